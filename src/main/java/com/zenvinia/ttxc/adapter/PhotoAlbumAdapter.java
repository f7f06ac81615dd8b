/*
 * Lists photo albums: each row shows a thumbnail of the album's first image, then the album's
 * folder name and its file count. getView reuses rows through a ViewHolder stored in the row's
 * tag. The holder fills itself from the item and passes thumbnail loading to the adapter's single
 * SDCardImageLoader.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.PhotoAlbumItem;
import com.zenvinia.ttxc.util.SDCardImageLoader;

import java.io.File;
import java.util.List;

public class PhotoAlbumAdapter extends ArrayAdapter<PhotoAlbumItem> {
	
	private Context context;

	private SDCardImageLoader loader;

	public PhotoAlbumAdapter(Context context, List<PhotoAlbumItem> lits) {
		super(context, 0, lits);
		this.context = context;
		// Created once per adapter and shared by every row's holder, so all thumbnails go through
		// one loader.
		this.loader = new SDCardImageLoader(F.mDisplayWidth, F.mDisplayHeight);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_album, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PhotoAlbumItem item = getItem(position);
		holder.setContent(item);
		return convertView;
	}

	private final class ViewHolder {
		ImageView firstImageIV;
		TextView pathNameTV;

		public ViewHolder(View v) {
			firstImageIV = (ImageView) v.findViewById(R.id.select_img_gridView_img);
			pathNameTV = (TextView) v.findViewById(R.id.select_img_gridView_path);
		}

		public void setContent(PhotoAlbumItem item) {
			String firstImagePath = item.getFirstImagePath();
			// The view is tagged with the path it should show before the loader is asked for it,
			// so a reused view always carries its current path.
			firstImageIV.setTag(firstImagePath);
			loader.loadImage(4, firstImagePath, firstImageIV);
			pathNameTV.setText(getPathNameToShow(item));
		}
	}

	private String getPathNameToShow(PhotoAlbumItem item) {
		String pathNameAll = item.getPathName();
		// Keeps only the text after the last separator. For example, /sdcard/DCIM/Camera with 12
		// files reads Camera(12). With no separator, lastIndexOf gives -1 and the whole name is
		// kept.
		String pathNameToShow = pathNameAll.substring(pathNameAll.lastIndexOf(File.separator) + 1);
		return pathNameToShow + "(" + item.getFileCount() + ")";
	}
}
