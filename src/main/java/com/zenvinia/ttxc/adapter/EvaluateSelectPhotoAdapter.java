/*
 * Shows a list of local photo paths as rows, each with a zoomable image loaded through an
 * SDCardImageLoader sized to the display, plus a delete button. Tapping an image reports
 * onSelectPhotoZoomIn straight away. Tapping delete first opens a CustomAlertDialog, and only its
 * right button reports onSelectPhotoDelete. The row position reaches the shared onClick through
 * the delete button's tag, and the adapter itself never changes the list, so removal is left to
 * the listener.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.view.photoview.PhotoView;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.util.SDCardImageLoader;

import java.util.List;

public class EvaluateSelectPhotoAdapter extends ArrayAdapter<String> implements View.OnClickListener {

	public static final String IMAGE_ADD_URL = "image_add_url";

	private Context context;

	private SDCardImageLoader loader;

	private OnSelectPhotoActionListener listener;

	public EvaluateSelectPhotoAdapter(Context context,  List<String> objects) {
		super(context, 0, objects);
		this.context = context;
		// One loader serves every row; it is built once here from the screen width and height held
		// in F.
		loader = new SDCardImageLoader(F.mDisplayWidth, F.mDisplayHeight);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_tenancy_select_photo, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Content, tag and listener are reapplied on every bind because convertView may be a
		// recycled row; a stale position tag would make a confirmed delete report the wrong row.
		holder.setContent(position);
		holder.btnDelete.setTag(position);
		holder.btnDelete.setOnClickListener(this);

		return convertView;
	}

	public void setOnSelectPhotoActionListener(OnSelectPhotoActionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// The position comes from the tag set in getView and is captured as final so the dialog
		// callback, which runs later, still sees it.
		final int position = (Integer) v.getTag();
		switch (v.getId()) {
			case R.id.iv_tenancy_photo_btn_delete:
				CustomAlertDialog dialog = new CustomAlertDialog(context);
				dialog.setLeftButton("返回修改");
				dialog.setRightButton("确定删除");

				TextView textView = new TextView(context);
				textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				textView.setTextSize(16.0F);
				textView.setText("是否确定删除");
				textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				dialog.addContentView(textView);
				dialog.setOnNewClickListener(new OnNewClickListener() {
					// The left button reports nothing, so declining leaves the list untouched.
					@Override
					public void onLeftClick() {

					}

					@Override
					public void onRightClick() {
						if (listener != null) {
							listener.onSelectPhotoDelete(position);
						}
					}
				});
				dialog.show();
				break;
		}

	}

	private final class ViewHolder {
		public ViewHolder(View convertView) {
			imageView = (PhotoView) convertView.findViewById(R.id.pv_tenancy_photo_img);
			btnDelete = (ImageView) convertView.findViewById(R.id.iv_tenancy_photo_btn_delete);
		}

		PhotoView imageView;

		ImageView btnDelete;

		public void setContent(final int position) {
			String item = getItem(position);
			imageView.setTag(item);
			loader.loadImage(3,item,imageView);
			// A fresh listener is set on each bind so it captures this row's position rather than
			// the one the recycled view last showed.
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onSelectPhotoZoomIn(position);
				}
			});
		}
	}

	public interface OnSelectPhotoActionListener {

		void onSelectPhotoZoomIn(int position);

		void onSelectPhotoDelete(int position);
	}
}
