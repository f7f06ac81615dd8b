/*
 * Lays out Photo items as grid cells that show either a loaded picture or, when an item's URL
 * equals IMAGE_ADD_URL, an add-photo placeholder whose hint names the maximum count. setEditable
 * turns the delete buttons on or off and redraws every cell. Each cell's delete button, picture
 * and add placeholder all carry the cell's position as a tag and share one onClick, which
 * dispatches by view id to OnGalleryPhotoEditActionListener. photoMaxCount only feeds the hint
 * text; nothing here limits how many items the list holds.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.Photo;

import java.util.List;

public class GalleryPhotoEditAdapter extends ArrayAdapter<Photo> implements View.OnClickListener {

	/**
	 * Sentinel URL: an item whose getUrl equals this string is drawn as the add-photo cell instead
	 * of a picture.
	 */
	public static final String IMAGE_ADD_URL = "image_add_url";

	private int photoMaxCount = 6;

	private Context context;

	private boolean isEdit;

	private DisplayImageOptions photoOptions;

	private OnGalleryPhotoEditActionListener listener;

	public GalleryPhotoEditAdapter(Context context, List<Photo> objects) {
		super(context, 0, objects);
		this.context = context;
		// Every load state falls back to the same default image, results are cached in memory and
		// on disc, and RGB_565 stores two bytes per pixel instead of the four used by ARGB_8888.
		photoOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.mipmap.bg_default_image)
			.showImageForEmptyUri(R.mipmap.bg_default_image)
			.showImageOnFail(R.mipmap.bg_default_image)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
	}

	/**
	 * No redraw is triggered here, so the hint text changes only on the next bind.
	 */
	public void setPhotoMaxCount(int photoMaxCount) {
		this.photoMaxCount = photoMaxCount;
	}

	public void setEditable(boolean isEdit){
		this.isEdit = isEdit;
		// A redraw is needed because delete button visibility is decided only in setContent.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gallery_photo, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.setContent(position);
		holder.btnDelete.setTag(position);
		holder.btnDelete.setOnClickListener(this);
		holder.imageView.setTag(position);
		holder.imageView.setOnClickListener(this);

		holder.addImageContainer.setTag(position);
		holder.addImageContainer.setOnClickListener(this);
		return convertView;
	}

	public void setOnGalleryPhotoEditActionListener(OnGalleryPhotoEditActionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Every view registered with this listener carries an Integer position tag, so the cast
		// holds for all three ids.
		int position = (Integer) v.getTag();
		switch (v.getId()) {
			case R.id.item_gallery_photo_btn_delete:
				if (listener != null) {
					listener.onPhotoDelete(position);
				}
				break;
			case R.id.item_gallery_photo_add_img_container:
				if (listener != null) {
					listener.onAddPhoto();
				}
				break;
			case R.id.item_gallery_photo_img:
				if (listener != null) {
					listener.onViewPhoto(position);
				}
				break;
		}
	}

	private final class ViewHolder {
		View imageContainer;
		View addImageContainer;
		PhotoView imageView;
		ImageView btnDelete;

		TextView tvPhotoMaxCount;

		public ViewHolder(View convertView) {
			imageContainer = convertView.findViewById(R.id.item_gallery_photo_img_container);
			addImageContainer = convertView.findViewById(R.id.item_gallery_photo_add_img_container);
			imageView = (PhotoView) convertView.findViewById(R.id.item_gallery_photo_img);
			btnDelete = (ImageView) convertView.findViewById(R.id.item_gallery_photo_btn_delete);

			tvPhotoMaxCount = (TextView) addImageContainer.findViewById(R.id.item_gallery_photo_tv_max_count);
		}

		public void setContent(int position) {
			Photo item = getItem(position);
			// getUrl must not return null, since equals is called on its result.
			boolean isAddImage = item.getUrl().equals(IMAGE_ADD_URL);
			if (isAddImage) {
				imageContainer.setVisibility(View.GONE);
				addImageContainer.setVisibility(View.VISIBLE);
				// With the default count of 6 the hint reads （最多6张）.
				tvPhotoMaxCount.setText(String.format("（最多%s张）", photoMaxCount));
			} else {
				imageContainer.setVisibility(View.VISIBLE);
				addImageContainer.setVisibility(View.GONE);
				ImageLoaderUtil.display(item.getUrl(), imageView, photoOptions);
			}

			// INVISIBLE keeps the button's space, so cells keep the same layout when edit mode
			// toggles; the add cell follows the same rule.
			btnDelete.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
		}
	}

	public interface OnGalleryPhotoEditActionListener {
		void onAddPhoto();

		void onViewPhoto(int position);

		void onPhotoDelete(int position);
	}
}
