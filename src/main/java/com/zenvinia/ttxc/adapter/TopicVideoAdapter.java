/*
 * Builds square grid cells for a list of Photo items, each showing the item's thumbnail cropped to
 * fill the cell with a play or examine marker over it. The cell side comes from the display width
 * less two dimensions, divided by three. Every getView call builds a new PhotoView and inflates a
 * new item_topic_video row; convertView is not reused. The marker depends only on the item's audit
 * status.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.Photo;

import java.util.List;

public class TopicVideoAdapter extends ArrayAdapter<Photo> {

	private Context context;
	private DisplayImageOptions options;

	public TopicVideoAdapter(Context context, List<Photo> datas) {
		super(context, 0, datas);
		this.context = context;

		// Loading, an empty URI and a failure all fall back to the same default image, and RGB_565
		// uses 2 bytes per pixel where ARGB_8888 uses 4.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.bg_default_image)
				.showImageForEmptyUri(R.mipmap.bg_default_image)
				.showImageOnFail(R.mipmap.bg_default_image).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoView photoView = new PhotoView(context);
		// Example: with F.mDisplayWidth at 1080 and the two dimensions at 60 and 20 px, the side
		// is (1080 - 60 - 20) / 3 = 333, and integer division drops any remainder.
		int size = (F.mDisplayWidth - context.getResources()
				.getDimensionPixelSize(R.dimen.x60) - context.getResources()
				.getDimensionPixelSize(R.dimen.y20)) / 3;
		photoView.setLayoutParams(new AbsListView.LayoutParams(size, size));
		photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoaderUtil.display(context, getItem(position).getThumbnail(),
				photoView, options);
		photoView.disenable();

		View itemView = LayoutInflater.from(context).inflate(
				R.layout.item_topic_video, null);
		// Inflating with a null parent drops the root's layout params, so the square size is set
		// here explicitly.
		itemView.setLayoutParams(new AbsListView.LayoutParams(size, size));
		RelativeLayout rlContainer = (RelativeLayout) itemView
				.findViewById(R.id.layout_container);
		rlContainer.addView(photoView);

		ImageView ivPlay = (ImageView) itemView.findViewById(R.id.iv_play);
		ImageView ivExamine = (ImageView) itemView.findViewById(R.id.iv_examine);
		ImageView ivExamineText = (ImageView) itemView.findViewById(R.id.iv_examine_text);
		ivPlay.setVisibility(View.GONE);
		ivExamine.setVisibility(View.GONE);
		ivExamineText.setVisibility(View.GONE);

		// Status 1 shows the play icon, and any other value shows both examine images instead.
		if(getItem(position).getAuditStatus() == 1){
			ivPlay.setVisibility(View.VISIBLE);
			ivExamine.setVisibility(View.GONE);
			ivExamineText.setVisibility(View.GONE);
		}else{
			ivPlay.setVisibility(View.GONE);
			ivExamine.setVisibility(View.VISIBLE);
			ivExamineText.setVisibility(View.VISIBLE);
		}
		return itemView;
	}
}
