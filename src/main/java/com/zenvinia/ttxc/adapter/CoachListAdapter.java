/*
 * Renders coach ranking items as rows with avatar, name, training base, tag text, star rating and
 * a row of car type chips. Taps on the avatar, the phone area and the sign-up button go to a
 * MyClickListener. getView binds everything on each call and tags each clickable view with its row
 * position, so onClick can tell the row from the tag and the action from the view id. setData
 * swaps the list without notifying the list view, so a refresh has to follow it.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultCoachRank;
import com.zenvinia.ttxc.view.FlowRadioGroup;

import java.util.List;

public class CoachListAdapter extends BaseAdapter implements View.OnClickListener {

	private String titleName;
	private Context context;
	/**
	 * Shared by all rows: icon_bg_def_2 shows while loading, for an empty URI and on failure, with
	 * memory and disk caching and RGB_565 bitmaps.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.icon_bg_def_2)
			.showImageForEmptyUri(R.drawable.icon_bg_def_2)
			.showImageOnFail(R.drawable.icon_bg_def_2).cacheInMemory(true)
			.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	private List<ResultCoachRank.DataBean.ItemsBean> doorList;
	/**
	 * Public, but normally set through setMyClickLisener; until it is set, every tap is ignored.
	 */
	public MyClickListener myClickLisener ;

	public CoachListAdapter(Context context, List<ResultCoachRank.DataBean.ItemsBean> doorList) {
		this.doorList = doorList;
		titleName = titleName;
		this.context = context;
	}

	public List<ResultCoachRank.DataBean.ItemsBean> getCoachByStu(){
		return doorList;
	}

	/**
	 * Only replaces the reference; nothing is redrawn until notifyDataSetChanged or a new adapter
	 * binding.
	 */
	public void setData(List<ResultCoachRank.DataBean.ItemsBean> openList) {
		this.doorList = openList;
	}

	public void setMyClickLisener(MyClickListener myClickLisener) {
		this.myClickLisener = myClickLisener;
	}

	@Override
	public void onClick(View v) {
		// Each of the three clickable views carries its row position as an Integer tag set in
		// getView, so one handler serves every row.
		int position = (Integer) v.getTag();
		switch (v.getId()) {
			case R.id.id_img_goodsimg:
				if(myClickLisener != null){
					myClickLisener.photoView(position);
				}
				break;
			case R.id.ll_door_shop_item_phone:
				if(myClickLisener != null){
					myClickLisener.phoneClick(position);
				}
                break;
            case R.id.tv_sign_up:
                if (myClickLisener != null) {
                    myClickLisener.applyClick(position);
                }
                break;
			default:
				break;
		}
	}

	@Override
	public int getCount() {
		return doorList != null ? doorList.size() : 0;
	}

	@Override
	public ResultCoachRank.DataBean.ItemsBean getItem(int position) {
		return doorList != null ? doorList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Fetched before the convertView check so the new-row and recycled-row paths bind the same
		// item.
		ResultCoachRank.DataBean.ItemsBean item = getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_coach_list, null);
			holder = new ViewHolder();
			holder.reviewName = (TextView) convertView.findViewById(R.id.tv_coach_name);
			holder.address = (TextView) convertView.findViewById(R.id.tv_coach_address);
			holder.signUp = (TextView) convertView.findViewById(R.id.tv_sign_up);
			holder.specialty = (TextView) convertView.findViewById(R.id.tv_coach_specialty);
			holder.llPhone = (LinearLayout) convertView.findViewById(R.id.ll_door_shop_item_phone);
			holder.img = (ImageView) convertView.findViewById(R.id.id_img_goodsimg);
			holder.flowRadioGroup = (FlowRadioGroup) convertView.findViewById(R.id.flow_radiogroup);
			holder.rbRating = (RatingBar)convertView.findViewById(R.id.rb_coach_list_rating);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The avatar load is restarted on each bind, so a recycled image view shows the new row's
		// picture or the default one.
		ImageLoaderUtil.display(context, item.getAvatar(), holder.img, options);
		holder.reviewName.setText(item.getName());
		holder.address.setText(item.getTrainingBaseName());
		holder.specialty.setText((item.getTag()));
		// Tags and listeners are set on every bind because a recycled row's views still hold the
		// previous row's position.
		holder.img.setTag(position);
		holder.img.setOnClickListener(this);
		holder.signUp.setTag(position);
		holder.signUp.setOnClickListener(this);
		holder.llPhone.setTag(position);
		holder.llPhone.setOnClickListener(this);
		// The star count from the item goes directly to the RatingBar, which shows it as filled
		// stars.
		holder.rbRating.setRating(item.getStarCount());
		// A recycled group still holds the chips of its previous row, so they are cleared before
		// new ones are added.
		holder.flowRadioGroup.removeAllViews();
		if (!TextUtils.isEmpty(item.getDriverCarTypeDescribe())){
			// Example: the description "C1, C2" splits into "C1" and " C2", and trim makes the
			// second chip read "C2"; a null or empty description adds no chips at all.
			String[] driverCarType = item.getDriverCarTypeDescribe().split(",");
			for (int i = 0; i < driverCarType.length; i++) {
				// Each chip is inflated from its own layout with no parent, so the FlowRadioGroup
				// places it through addView.
				RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(
						R.layout.view_radiobutton_buy_class, null);
				radioButton.setText(driverCarType[i].trim());
				// Chips only display values; making them unclickable keeps the user from checking
				// one.
				radioButton.setClickable(false);
				holder.flowRadioGroup.addView(radioButton);
			}
		}
		holder.flowRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

			}

		});

		return convertView;
	}

	/**
	 * A plain holder whose fields getView fills one by one right after inflating the row.
	 */
	private final class ViewHolder {

		TextView reviewName;
		TextView address;
		TextView signUp;
		FlowRadioGroup flowRadioGroup;
		TextView specialty;
		LinearLayout llPhone;
		ImageView img;
        RatingBar rbRating;
	}

	/**
	 * Callbacks get only the row position; the listener finds the item itself, for instance
	 * through getCoachByStu.
	 */
	public interface MyClickListener {
        void applyClick(int position);
        void phoneClick(int position);
		void photoView(int position);
	}

}
