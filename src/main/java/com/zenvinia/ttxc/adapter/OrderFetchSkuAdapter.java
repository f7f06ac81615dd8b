/*
 * Shows a list of OrderFetchSku items, one row each, with an icon, the goods name and the SKU
 * name. getView inflates a row only when there is no convertView, keeps the row's views in a
 * ViewHolder stored as the tag, and rebinds the holder to the current item on every call. Icons
 * load through ImageLoaderUtil, using display options built once in the constructor.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.OrderFetchSku;

import java.util.List;

public class OrderFetchSkuAdapter extends BaseAdapter implements View.OnClickListener {

	private List<OrderFetchSku> skuList;
	// 构造函数传入
	private Context context;

	private DisplayImageOptions options;

	public List<OrderFetchSku> GetStadyStatuAdapter() {
		return skuList;
	}

	public void setOrderFetchSkuAdapter(List<OrderFetchSku> orderFetchSku) {
		skuList = orderFetchSku;
	}

	public OrderFetchSkuAdapter(Context context, List<OrderFetchSku> skuList) {

		this.context = context;
		this.skuList = skuList;

		// default_goods is shown while loading, for an empty URI and on failure. Images are cached
		// in memory and on disk, and RGB_565 uses two bytes per pixel, half of ARGB_8888.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.default_goods).showImageForEmptyUri(R.mipmap.default_goods)
				.showImageOnFail(R.mipmap.default_goods).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		if (null != skuList) {
			return skuList.size();
		} else {
			return 0;
		}
	}

	@Override
	public OrderFetchSku getItem(int position) {
		if (null != skuList) {
			return skuList.get(position);
		} else {
			return null;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// 在给View绑定显示的数据时，我们通常一般采用convertView来进行判断是否进行重用
		if (convertView == null) {
			// 用layout文件的形式布局一个View，作为ListView的Item项
			convertView = LayoutInflater.from(context).inflate(R.layout.item_car_tenancy, null);

			viewHolder = new ViewHolder(convertView);
			// These lookups repeat the ones done in the ViewHolder constructor, so both steps end
			// up on the same views.
			viewHolder.courseName = (TextView) convertView.findViewById(R.id.tv_car_tenancy_name);
			viewHolder.totalHours = (TextView) convertView.findViewById(R.id.tv_car_tenancy_price);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		// The item is bound on both new and recycled rows, so a recycled view never keeps the
		// previous item's text or icon.
		viewHolder.setContent(this.getItem(position));
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private final class ViewHolder {
		TextView courseName;
		TextView totalHours;
		ImageView carIcon;

		OrderFetchSku iStatus;

		public ViewHolder(View convertView) {

			init();
			courseName = (TextView) convertView.findViewById(R.id.tv_car_tenancy_name);
			totalHours = (TextView) convertView.findViewById(R.id.tv_car_tenancy_price);
			carIcon = (ImageView) convertView.findViewById(R.id.iv_car_tenancy_icon);
		}

		private void init() {
		}

		public void setContent(OrderFetchSku sku) {
			com.neusmart.common.util.ImageLoaderUtil.display(context, sku.getIcon(), carIcon, options);
			// The field names do not match what is shown: courseName shows the goods name and
			// totalHours shows the SKU name.
			courseName.setText(sku.getGoodsName());
			totalHours.setText(sku.getSkuName());
		}
	}

}
