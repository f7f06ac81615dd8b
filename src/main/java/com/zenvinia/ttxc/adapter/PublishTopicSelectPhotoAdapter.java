/*
 * Turns a list of image path strings into item_select_photo rows. An entry equal to IMAGE_ADD_URL
 * shows the "add" tile, and every other entry shows a thumbnail from SDCardImageLoader with a
 * delete button. getView reuses each row through a ViewHolder kept as the row's tag, then writes
 * the current position onto the delete button and the add tile. onClick reads that position back
 * and passes it to the listener given to setOnSelectPhotoActionListener, and clicks are ignored
 * while no listener is set.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.util.SDCardImageLoader;

import java.util.List;

public class PublishTopicSelectPhotoAdapter extends ArrayAdapter<String> implements View.OnClickListener {

	/**
	 * Sentinel entry that setContent compares with equals, so any list item holding this exact
	 * string is drawn as the add tile and not as an image.
	 */
	public static final String IMAGE_ADD_URL = "image_add_url";
	private SDCardImageLoader loader;

	private Context context;

	public PublishTopicSelectPhotoAdapter(Context context, List<String> objects) {
		super(context, 0, objects);

		this.context = context;

		// One loader per adapter, built with the display size held in F and shared by every row
		// this adapter binds.
		loader = new SDCardImageLoader(F.mDisplayWidth, F.mDisplayHeight);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_select_photo, null);
			holder = new ViewHolder(convertView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.setContent(position);

		// The tag is rewritten on every bind because a recycled row still carries the position of
		// the row it showed before, and onClick relies on this value.
		holder.btnDelete.setTag(position);
		holder.btnDelete.setOnClickListener(this);

		holder.addImageContainer.setTag(position);
		holder.addImageContainer.setOnClickListener(this);

		return convertView;
	}

	private final class ViewHolder {
		View imageContainer;
		View addImageContainer;
		
		ImageView imageView;
		ImageView btnDelete;

		public ViewHolder(View rootView) {
			imageContainer = rootView.findViewById(R.id.item_select_photo_img_container);
			addImageContainer = rootView.findViewById(R.id.item_select_photo_add_img_container);
			
			imageView = (ImageView) rootView.findViewById(R.id.item_select_photo_img);
			btnDelete = (ImageView) rootView
					.findViewById(R.id.item_select_photo_btn_delete);
		}

		public void setContent(int position) {
			// Entries must be non-null, since equals is called on each one.
			String url = getItem(position);

			if(url.equals(IMAGE_ADD_URL)){
				imageContainer.setVisibility(View.GONE);
				addImageContainer.setVisibility(View.VISIBLE);
			}
			else{
				imageContainer.setVisibility(View.VISIBLE);
				addImageContainer.setVisibility(View.GONE);
				
				imageView.setTag(url);
				loader.loadImage(3, url, imageView);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the delete button and the add tile get an Integer tag and this listener in getView,
		// so the cast holds for both cases below.
		int position = (Integer)v.getTag(); 
		
		switch (v.getId()) {
		case R.id.item_select_photo_btn_delete:

			if(listener != null) {
				listener.onSelectPhotoDelete(position);
			}

			break;
		case R.id.item_select_photo_add_img_container:

			if(listener != null) {
				// The add action carries no position, so the position read above matters only for
				// deletes.
				listener.onAddPhoto();
			}

			break;
			
		default:
			break;
		}
	}
	
	private OnSelectPhotoActionListener listener;
	
	public interface OnSelectPhotoActionListener{
		void onSelectPhotoDelete(int position);
		void onAddPhoto();
	}
	
	public void setOnSelectPhotoActionListener(OnSelectPhotoActionListener listener){
		this.listener = listener;
	}
}
