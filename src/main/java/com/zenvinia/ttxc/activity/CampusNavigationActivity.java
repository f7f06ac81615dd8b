/*
 * Lists the driving school's campus locations for one area type, lets the user filter them by
 * name, and opens one in AppointmentActivity. The area type and title come from the intent extras.
 * The nav map request, sent from initView, adds the school id and the stored coordinates. mData is
 * shared state: after the load it mirrors the server list, and after each edit it holds the name
 * matches and becomes the adapter's list. On item click it is passed along with the tapped
 * position, so the position indexes the list on screen.
 */
package com.zenvinia.ttxc.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.fragment.ClubSearchFragment;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.NavMap;
import com.zenvinia.ttxc.model.NavMap.Data.Item;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CampusNavigationActivity extends DataLoadActivity implements View.OnClickListener,TextWatcher{
	private int areaType;
	private TextView tv_title_name;
	private ListView listview_campus;
	private NavMap navMap;
	private CampusAdapter campusAdapter;
	private Button club_search_btn_cancel;
	private EditText editText;
	 private ClubSearchFragment.OnCancelClickListener listener;
	private List<NavMap.Data.Item> mData = new ArrayList<NavMap.Data.Item>();
	/**
	 * Shows the same placeholder while loading, for empty URLs and on failure; caches in memory
	 * and on disk; decodes as RGB_565, which uses two bytes per pixel.
	 */
	private DisplayImageOptions options;
	@Override
	protected void init() {
		initView();
		setListener();
	}

	private void initView() {
		
	    //初始化options
	    options = new DisplayImageOptions.Builder()
	    		.showImageOnLoading(R.mipmap.east_fashion) 
	    		.showImageForEmptyUri(R.mipmap.east_fashion) 
	    		.showImageOnFail(R.mipmap.east_fashion) 
	    		.cacheInMemory(true) 
	    		.cacheOnDisc(true)
	    		.bitmapConfig(Bitmap.Config.RGB_565) 
	    		.build();
		listview_campus = (ListView) findViewById(R.id.listview_campus);
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		club_search_btn_cancel = (Button) findViewById(R.id.club_search_btn_cancel);
		club_search_btn_cancel.setVisibility(View.INVISIBLE);
		editText = (EditText) findViewById(R.id.club_search_et_input);
		// The extras must be present, because getInt is called on the result without a null check;
		// a missing areaType keeps the field's default of 0.
		Bundle mBundle = getIntent().getExtras();
		areaType = mBundle.getInt("areaType", areaType);
		tv_title_name.setText(mBundle.getString("name"));
		loadData(API.GET_DRIVINGSCHOOL_NAVMAP, true);
	}
	
	@Override
	protected void initParams(MParam param) {
		switch (param.getApi()) {
		case GET_DRIVINGSCHOOL_NAVMAP:
			param.addParam("drivingSchoolId", F.drivingSchoolId);
			param.addParam("areaType", areaType);
			param.addParam("lbsLongitude",F.longitude);
			param.addParam("lbsLatitude",F.latitude);
			break;
		default:
			break;
		}
		loadData(param);
	}

	@Override
	protected void disposeResult(API api, String data) {
		// A null response is ignored, and the list stays empty.
		if (data==null) {
			return;
		}
		switch (api) {
		case GET_DRIVINGSCHOOL_NAVMAP:
			navMap = fromJson(data,NavMap.class);
			// The adapter starts on the server list itself, while mData receives the same entries
			// in the same order. A tapped position therefore matches mData until the first filter
			// switches the adapter to mData.
			campusAdapter = new CampusAdapter(CampusNavigationActivity.this,navMap.getData().getItems());
			for (NavMap.Data.Item almNav:navMap.getData().getItems()) {
				mData.add(almNav);
			}
			listview_campus.setAdapter(campusAdapter);
			listview_campus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					Bundle bundle = new Bundle();
					// Both calls use the same key, so the second one replaces the first in the
					// bundle; AppointmentActivity reads the list back with getSerializable.
					bundle.putSerializable("mData", (Serializable) mData);
					bundle.putParcelableArrayList("mData", (ArrayList) mData);
					bundle.putInt("position",position);
					switchActivity(AppointmentActivity.class, bundle);
				}
			});
			break;
		default:
			break;
		}
	}

	private void setListener() {
		int[] ids = {R.id.company_profile_back,R.id.club_search_btn_cancel};
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
		editText.addTextChangedListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.company_profile_back:
			onBackPressed();
			break;
		case R.id.club_search_btn_cancel:
			if (listener != null) {
				listener.onCancelSearch();
			}
			// Clearing the text triggers afterTextChanged, which refills the full list and shows
			// this button; hiding the button afterwards keeps it hidden.
			editText.setText("");
			closeInputMethod();
			if (campusAdapter != null) campusAdapter.notifyDataSetChanged();
			club_search_btn_cancel.setVisibility(View.INVISIBLE);
			break;
		}
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_campus_navigation;
	}
	public class CampusAdapter extends BaseAdapter{
		private List<Item> items;
		private Context mContext;
		public CampusAdapter(Context context,List<Item> items){
			this.items = items;
			this.mContext = context;
		}
		
		

		public void setItems(List<Item> items) {
			this.items = items;
		}
		public List<Item> getItems() {
			return items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public NavMap.Data.Item getItem(int p) {
			return items.get(p);
		}

		@Override
		public long getItemId(int p) {
			return p;
		}
		class ViewHolder {
			TextView text_mapname;
			TextView text_distace;
			ImageView image_mapimg;
		}
		@Override
		public View getView(int p, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a new row is inflated and its views are cached in a ViewHolder
			// tag only when no old row is handed back.
			if (convertView==null) {
				LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.item_navmap, null);
				holder = new ViewHolder();
				holder.image_mapimg = (ImageView)convertView.findViewById(R.id.image_mapimg);
				holder.text_mapname = (TextView)convertView.findViewById(R.id.text_mapname);
				holder.text_distace = (TextView)convertView.findViewById(R.id.text_distace);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.text_mapname.setText(items.get(p).getName());
			holder.text_distace.setText(items.get(p).getDistance());
			// Uses the activity's options, so failed or empty URLs show the placeholder.
			ImageLoaderUtil.display(mContext, items.get(p).getCoverImgUrl(), holder.image_mapimg,options);
			return convertView;
		}
	}

	private void closeInputMethod() {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// isActive with no argument reports whether any view is active for the input method; only
		// then is the keyboard toggled with HIDE_NOT_ALWAYS.
		boolean isOpen=imm.isActive();
		if(isOpen){
			imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Appends to mData every item whose name contains str. The caller clears mData first,
	 * otherwise matches would pile up. It does nothing until navMap is loaded, and every item name must
	 * be non-null.
	 */
	private void getmDataSub(String str) {
		if (navMap == null || campusAdapter == null) {
			return;
		}
		// contains with an empty string is true, so clearing the box restores every item. The
		// match is case-sensitive: searching "East" keeps only names that contain "East" exactly.
		int size = navMap.getData().getItems().size();
		for(int i=0;i<size;i++){
			if(navMap.getData().getItems().get(i).getName().contains(str)){
				NavMap.Data.Item map = navMap.getData().getItems().get(i);
				mData.add(map);
			}
		}
		// From here on, the adapter and mData share one list, so the clear in afterTextChanged
		// also empties the adapter until this refill.
		campusAdapter.setItems(mData);
		listview_campus.setAdapter(campusAdapter);
		campusAdapter.notifyDataSetChanged();
	}



	@Override
	public void afterTextChanged(Editable s) {
		// Shows the cancel button on every edit, including the edit made by the cancel handler
		// itself.
		club_search_btn_cancel.setVisibility(View.VISIBLE);
		String name = s.toString();
		mData.clear();
		 getmDataSub(name);
	}



	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}



	@Override
	public void onTextChanged(CharSequence s, int start, int before,int count) {
	}
}
