/*
 * Binds TenancyInfo records to list rows that show an image, a name, a lowest-price description, a
 * label and a brief introduction. getView reuses recycled rows through a ViewHolder kept in the
 * row's tag, then passes each item to the holder's setContent, which loads the icon through
 * ImageLoaderUtil with the shared display options.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.TenancyInfo;

import java.util.List;

public class CarTenancyAdapter extends ArrayAdapter<TenancyInfo> {
	private Context context;
	private DisplayImageOptions options; // 加载图片
	
	/**
	 * Resource id 0 goes to the superclass because getView inflates its own layout. The options
	 * show the default goods image while loading, for an empty URI and on failure; they cache in
	 * memory and on disk, and decode as RGB_565 at two bytes per pixel.
	 */
	public CarTenancyAdapter(Context context, List<TenancyInfo> objects) {
		super(context, 0, objects);
		this.context = context;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.default_goods)
				.showImageForEmptyUri(R.mipmap.default_goods)
				.showImageOnFail(R.mipmap.default_goods).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		// A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
		// run only once per inflated row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_car_tenancy_content, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.setContent(getItem(position));
		// Each child view is tagged with the row's current position on every call, because a
		// recycled row may now show a different item.
		holder.carName.setTag(position);
		holder.carPrice.setTag(position);
		holder.carIcon.setTag(position);
		holder.briefIntroduction.setTag(position);
		return convertView;
	}

	final private class ViewHolder {

		TextView carName;
		TextView carPrice;
		ImageView carIcon;
		TextView favorable;
		TextView briefIntroduction;

		public ViewHolder(View v) {
			carName = (TextView) v.findViewById(R.id.tv_car_tenancy_name);
			carPrice = (TextView) v.findViewById(R.id.tv_car_tenancy_price);
			carIcon = (ImageView) v.findViewById(R.id.iv_car_tenancy_icon);
			favorable = (TextView) v.findViewById(R.id.tv_favorable);
			briefIntroduction = (TextView) v
					.findViewById(R.id.tv_car_tenancy_briefIntroduction);
		}

		public void setContent(TenancyInfo item) {
			ImageLoaderUtil.display(context, item.getIcon(), carIcon, options);			 
			carName.setText(item.getGoodsName());
			carPrice.setText(item.getLowestPriceDescription());			
			if (item.getLabel() != null || item.getLabel() != "") {
				favorable.setText(item.getLabel());
			}
			if (item.getBriefIntroduction() != null
					|| item.getBriefIntroduction() != "") {
				briefIntroduction.setText(item.getBriefIntroduction());
			}
 		}

	}
}
