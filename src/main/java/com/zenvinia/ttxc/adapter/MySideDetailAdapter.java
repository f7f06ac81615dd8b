/*
 * Shows a list of MySides records, one row each with the accident department, the plate number and
 * the duty. getView builds a ViewHolder that fills the three text fields, stores the row position
 * as the tag of the row's detail layout and makes the adapter that layout's click listener.
 * onClick reads the position back from the tag and passes it to the detailListener, if one is set,
 * so the caller decides what a tap does.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.MySides;

import java.util.List;

public class MySideDetailAdapter extends ArrayAdapter<MySides> implements
		View.OnClickListener {
	/**
	 * Optional callback for taps on a row's detail layout; it stays null until setDetailListener
	 * is called.
	 */
	private detailListener detailListener;

	public void setDetailListener(detailListener detailListener) {
		this.detailListener = detailListener;
	}

	private Context context;
	private DisplayImageOptions options;

	public MySideDetailAdapter(Context context, List<MySides> objects) {
		super(context, 0, objects);
		this.context = context;

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.bg_default_head)
				// 加载图片时的图片
				.showImageForEmptyUri(R.mipmap.bg_default_head)
				// 没有图片资源时的图片
				.showImageOnFail(R.mipmap.bg_default_head)
				// 加载失败时的图片
				.cacheInMemory(true)
				// 启用内存缓存
				.cacheOnDisc(true)
				// 启用外存缓存
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MySides item = getItem(position);
		// A new row is inflated on every call and replaces the passed convertView, so each row
		// gets its own ViewHolder and no holder is stored as a tag.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.item_myside_detail, null);
		ViewHolder viewHolder = new ViewHolder(convertView);
		viewHolder.setContent(item);

		// onClick casts this tag back to Integer, so every view that uses this adapter as its
		// listener must carry an Integer position tag.
		viewHolder.layout_detail.setTag(position);
		viewHolder.layout_detail.setOnClickListener(this);
		return convertView;
	}

	private final class ViewHolder {
		private LinearLayout layout_detail;
		private TextView tv_1;
		private TextView tv_2;
		private TextView tv_3;

		/**
		 * Looks up the four child views once; it assumes the item_myside_detail layout provides
		 * all of these ids.
		 */
		public ViewHolder(View view) {
			layout_detail = (LinearLayout) view.findViewById(R.id.layout_detail);
			tv_1 = (TextView) view.findViewById(R.id.tv_1);
			tv_2 = (TextView) view.findViewById(R.id.tv_2);
			tv_3 = (TextView) view.findViewById(R.id.tv_3);
		}

		public void setContent(MySides item) {
			tv_1.setText(item.getAccidentDepartment());
			tv_2.setText(item.getVehiclePlateNum());
			tv_3.setText(item.getDuty());

		}

	}

	/**
	 * Receives the list position of the tapped row, which the caller can pass to getItem.
	 */
	public interface detailListener {
		public void detailPosition(int position);
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		MySides item = getItem(position);
		switch (v.getId()) {
		case R.id.layout_detail:
			// With no listener registered, taps on the detail layout are ignored.
			if (detailListener != null) {
				detailListener.detailPosition(position);
			}
			break;
		}
	}
}
