/*
 * Lists coach items from a ResultCoachList as rows of the item_coach layout, each showing an
 * avatar loaded from its URL, the coach name and a line with vehicle number and training time.
 * getView creates one ViewHolder per inflated row and reuses it through the view tag. The holder
 * builds the adapter's shared image options when it is constructed, so options is set before
 * setContent first loads an image.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meg7.widget.CustomShapeImageView;
import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultCoachList;

import java.util.List;

public class CoachList1Adapter extends BaseAdapter implements View.OnClickListener {

	private String titleName;
	private Context context;
	private DisplayImageOptions options;
	/**
	 * The list shown, held by reference; null is allowed and reads as an empty list.
	 */
	private List<ResultCoachList.Data.Items> coachList;

	public CoachList1Adapter(Context context,List<ResultCoachList.Data.Items> list) {
		this.coachList = list;
		this.titleName = titleName;
		this.context = context;
	}

	/**
	 * Returns the same list the adapter displays, so a caller can find the coach behind a row
	 * position.
	 */
	public List<ResultCoachList.Data.Items> getCoachByStu(){
		return coachList;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		switch (v.getId()) {
			default:
				break;
		}
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return coachList != null ? coachList.size() : 0;
	}

	@Override
	public ResultCoachList.Data.Items getItem(int position) {
		return coachList != null ? coachList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as id; ids therefore change when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_coach, null);
			holder = new ViewHolder(convertView);
			holder.reviewName = (TextView) convertView.findViewById(R.id.review_name);
			holder.reviewDepartment = (TextView) convertView.findViewById(R.id.review_department);
			holder.imgAvatar = (CustomShapeImageView) convertView.findViewById(R.id.review_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.setContent(getItem(position));

		return convertView;
	}

	private final class ViewHolder {

		TextView reviewName;
		TextView reviewDepartment;

		CustomShapeImageView imgAvatar;

		/**
		 * init must run first because setContent passes options to the image loader; each new
		 * holder rebuilds the one options field that all rows share.
		 */
		public ViewHolder(View v) {
			init();
			reviewName = (TextView) v.findViewById(R.id.review_name);
			reviewDepartment = (TextView) v.findViewById(R.id.review_department);
			imgAvatar = (CustomShapeImageView) v.findViewById(R.id.review_img);
		}

		private void init() {
			// The east_fashion image shows while loading, for an empty URI and on failure; RGB_565
			// uses two bytes per pixel against four for ARGB_8888.
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.mipmap.east_fashion)
					.showImageForEmptyUri(R.mipmap.east_fashion)
					.showImageOnFail(R.mipmap.east_fashion)
					.cacheInMemory(true).cacheOnDisc(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}

		public void setContent(ResultCoachList.Data.Items item) {
			ImageLoaderUtil.display(context, item.getCoachAvatar(), imgAvatar, options);
			// Each label is a Chinese prefix: the name line, then a line with the vehicle number,
			// four spaces and the training time, whose label ends in a full-width colon.
			reviewName.setText("姓名:"+ item.getCoachName());
			reviewDepartment.setText("车号:"+ item.getVehicleNum()
					+"    训练时间："+
					item.getTrainingTime());
		}
	}

}
