/*
 * Shows ResultGoodsList2 goods as item_trainprice rows. Prices, goods name and SKU name come from
 * each item's first SKU, and the image comes from its goods info. getView reuses rows through a
 * ViewHolder kept in the tag and makes the adapter the click listener of each row's car layout.
 * onClick turns the stored position into a call on the MyClickLisener set through
 * setMyClickLisener.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultGoodsList2;
import com.zenvinia.ttxc.view.IconFontTextView;

import java.util.List;

public class MarketingActivityAdapter2 extends BaseAdapter implements  View.OnClickListener{
	private Context mContext;
	private List<ResultGoodsList2.DataBean.ItemsBean> enrollmentTrainPrice;
	private DisplayImageOptions options;

	/**
	 * Builds only the image options, so the context and list stay null and getCount and getView
	 * rely on the two-argument constructor.
	 */
	public MarketingActivityAdapter2(){
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.ic_avatar_default)
				.showImageForEmptyUri(R.mipmap.ic_avatar_default)
				.showImageOnFail(R.mipmap.ic_avatar_default)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	@Override
	public void onClick(View v) {
		// The tag holds the position that getView stored as an Integer. Only clicks on layout_car
		// are forwarded, and only when a listener has been set.
		int index = (int)v.getTag();
		if(v.getId() == R.id.layout_car){
			if (myClickLisener != null)
				myClickLisener.imageClick(index);
		}
	}

	public interface MyClickLisener {
		void imageClick(int selectCar);
	}
	public void setMyClickLisener(MyClickLisener myClickLisener) {
		this.myClickLisener = myClickLisener;
	}
	public MyClickLisener myClickLisener;
	
	public MarketingActivityAdapter2(Context context, List<ResultGoodsList2.DataBean.ItemsBean> enrollmentTrainPrice){
		this.options = new DisplayImageOptions.Builder()        
				.showImageOnLoading(R.mipmap.ic_avatar_default)
				.showImageForEmptyUri(R.mipmap.ic_avatar_default)
				.showImageOnFail(R.mipmap.ic_avatar_default)
				.cacheInMemory(true)                              
				.cacheOnDisc(true)                                
				.bitmapConfig(Bitmap.Config.RGB_565)                     
				.build();     
		this.mContext = context;
		this.enrollmentTrainPrice = enrollmentTrainPrice;
	}

	@Override
	public int getCount() {
		return enrollmentTrainPrice.size();
	}

	@Override
	public Object getItem(int position) {
		return enrollmentTrainPrice.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and view lookup happen once per new row; a recycled row gets its holder back
		// from the tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_trainprice, null);
			holder = new ViewHolder();
			holder.text_lessontypename = (TextView)convertView.findViewById(R.id.text_lessontypename);
			holder.text_cartypename = (TextView)convertView.findViewById(R.id.text_cartypename);
			holder.text_realprice = (TextView)convertView.findViewById(R.id.text_realprice);
			holder.text_preferentialamount = (TextView)convertView.findViewById(R.id.text_preferentialamount);
			holder.text_price = (TextView)convertView.findViewById(R.id.text_price);
			holder.image_car = (ImageView)convertView.findViewById(R.id.image_car);
			holder.showIcon = (IconFontTextView)convertView.findViewById(R.id.show_icon);
			holder.layout_car = (RelativeLayout)convertView.findViewById(R.id.layout_car);
			holder.iv_play_video = (ImageView)convertView.findViewById(R.id.iv_play_video);
			holder.layout_prices = (LinearLayout)convertView.findViewById(R.id.layout_prices);
			convertView.setTag(holder);			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the first SKU is read, so an item with an empty SKU list throws
		// IndexOutOfBoundsException here.
		holder.text_price.setText("￥"+enrollmentTrainPrice.get(position).getSkus().get(0).getOrginalPrice());
		holder.text_lessontypename.setText(enrollmentTrainPrice.get(position).getSkus().get(0).getGoodsName());
		holder.text_cartypename.setText(enrollmentTrainPrice.get(position).getSkus().get(0).getSkuName());
		holder.text_realprice.setText("实付：￥"+enrollmentTrainPrice.get(position).getSkus().get(0).getPrice());
		// An original price of 1500 and a price of 1200 give 300.0, shown as "立减300.0". A zero or
		// negative difference falls to the else branch below.
		double preferentialamount = enrollmentTrainPrice.get(position).getSkus().get(0).getOrginalPrice()-enrollmentTrainPrice.get(position).getSkus().get(0).getPrice();
		holder.text_preferentialamount.setVisibility(View.GONE);
		holder.text_preferentialamount.setText("立减"+preferentialamount);
		holder.text_price.setVisibility(View.VISIBLE);
		// A positive discount shows the original price, the discount and the paid price. Otherwise
		// the last two become INVISIBLE, which keeps their space in the row.
		if(preferentialamount > 0){
			holder.text_price.setVisibility(View.VISIBLE);
			holder.text_preferentialamount.setVisibility(View.VISIBLE);
			holder.text_realprice.setVisibility(View.VISIBLE);
		}else{
			holder.text_price.setVisibility(View.VISIBLE);
			holder.text_preferentialamount.setVisibility(View.INVISIBLE);
			holder.text_realprice.setVisibility(View.INVISIBLE);
		}
		holder.iv_play_video.setVisibility(View.GONE);
		// Here the price block is shown for every item, and setting it on each call undoes any
		// state left on a recycled row.
		holder.layout_prices.setVisibility(View.VISIBLE);

		// The position tag is refreshed on every bind because onClick reads it to name the row
		// that was tapped.
		holder.layout_car.setTag(position);
		holder.layout_car.setOnClickListener(this);
		// The image comes from the goods info rather than the SKU. Loading, an empty URI and a
		// failed load all show the default avatar.
		ImageLoaderUtil.display(mContext, enrollmentTrainPrice.get(position).getGoodsInfo().getIcon(), holder.image_car,options);
		return convertView;
	}
	class ViewHolder {
		TextView text_lessontypename;
		TextView text_cartypename;
		TextView text_realprice;
		TextView text_preferentialamount;
		TextView text_price;
		ImageView image_car;
		IconFontTextView showIcon;
		RelativeLayout layout_car;
		ImageView iv_play_video;
		LinearLayout layout_prices;
	}
}
