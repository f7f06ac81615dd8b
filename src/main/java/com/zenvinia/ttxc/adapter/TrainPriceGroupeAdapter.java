/*
 * Shows each training price of an enrollment as a row with lesson and car type, group price,
 * optional discount details, a car photo and a video marker, and forwards taps to a registered
 * MyClickLisener. All data is read from enrollmentTrainPrice.getData().getTrainPrices() on every
 * call, so the count, the items and the rows follow whatever that list holds at the time. getView
 * stores the row position in the tags of the car area and the whole row, and onClick reads it back
 * to tell the listener which entry was tapped. The enrollment template on the data also decides
 * whether the price area is visible.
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
import com.zenvinia.ttxc.model.EnrollmentTrainPrice;
import com.zenvinia.ttxc.view.IconFontTextView;

public class TrainPriceGroupeAdapter extends BaseAdapter implements View.OnClickListener {
	private Context mContext;
	private EnrollmentTrainPrice enrollmentTrainPrice;
	/**
	 * One options object serves every row: the default avatar covers loading, an empty URI and a
	 * failure, and images are cached in memory and on disk as RGB_565.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.mipmap.ic_avatar_default).showImageForEmptyUri(R.mipmap.ic_avatar_default)
			.showImageOnFail(R.mipmap.ic_avatar_default).cacheInMemory(true).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	/**
	 * imageClick fires for taps on the car area and itemClick for taps on the rest of the row, and
	 * both receive the row position.
	 */
	public interface MyClickLisener {
		void itemClick(int position);
		void imageClick(int position);
	}
	public MyClickLisener myClickLisener;

	public void setMyClickLisener(MyClickLisener myClickLisener) {
		this.myClickLisener = myClickLisener;
	}

	@Override
	public void onClick(View v) {
		// The tag holds the position set during the latest getView, so a recycled row reports its
		// current item, and with no listener registered the tap is dropped.
		int position = (Integer) v.getTag();
		switch (v.getId()) {
			case R.id.layout_car:
				if (myClickLisener != null){
					myClickLisener.imageClick(position);
				}
				break;
			case R.id.layout_item:
				if (myClickLisener != null){
					myClickLisener.itemClick(position);
				}
				break;
		}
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
		LinearLayout layout_prices;
		LinearLayout layout_item;
		ImageView iv_play_video;

	}

	/**
	 * Leaves the context and data null, and getCount and getView dereference both, so only the
	 * two-argument constructor yields a usable adapter.
	 */
	public TrainPriceGroupeAdapter() {
		super();
	}

	public TrainPriceGroupeAdapter(Context mContext,
									 EnrollmentTrainPrice enrollmentTrainPrice) {
		super();
		this.mContext = mContext;
		this.enrollmentTrainPrice = enrollmentTrainPrice;
	}

	@Override
	public int getCount() {
		return enrollmentTrainPrice.getData().getTrainPrices().size();
	}

	@Override
	public Object getItem(int position) {
		return enrollmentTrainPrice.getData().getTrainPrices().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_trainprice_group, null);

			holder = new ViewHolder();

			holder.text_lessontypename = (TextView) convertView.findViewById(R.id.text_lessontypename);
			holder.text_cartypename = (TextView) convertView.findViewById(R.id.text_cartypename);
			holder.text_realprice = (TextView) convertView.findViewById(R.id.text_realprice);
			holder.text_preferentialamount = (TextView) convertView.findViewById(R.id.text_preferentialamount);
			holder.text_price = (TextView) convertView.findViewById(R.id.text_price);
			holder.image_car = (ImageView) convertView.findViewById(R.id.image_car);
			holder.showIcon = (IconFontTextView) convertView.findViewById(R.id.show_icon);
			holder.layout_car = (RelativeLayout) convertView.findViewById(R.id.layout_car);
			holder.iv_play_video = (ImageView) convertView.findViewById(R.id.iv_play_video);
			holder.layout_prices = (LinearLayout) convertView.findViewById(R.id.layout_prices);
			holder.layout_item = (LinearLayout) convertView.findViewById(R.id.layout_item);

			convertView.setTag(holder);
		} else {
			// Reusing the holder keeps findViewById to once per inflated row, and every field
			// below is rebound because the row may have shown another price before.
			holder = (ViewHolder) convertView.getTag();
		}

		/** 设置数据 **/
		holder.text_lessontypename.setText(
				enrollmentTrainPrice.getData().getTrainPrices().get(position).getFchrLessonTypeName()
		);
		holder.text_cartypename.setText(
				enrollmentTrainPrice.getData().getTrainPrices().get(position).getFchrCarTypeName()
		);
		holder.text_realprice.setText(
				"￥" + enrollmentTrainPrice.getData().getTrainPrices().get(position).getGrouponPrice()
		);

		String fchrPreferentialAmount = enrollmentTrainPrice.getData().getTrainPrices().get(position).getFchrPreferentialAmount();//立减
		enrollmentTrainPrice.getData().getTrainPrices().get(position).getFlotPrice();//原价
		String vodVideoId = enrollmentTrainPrice.getData().getTrainPrices().get(position).getVodVideoId();
		// Null, empty or exactly "0" counts as no discount, so both price texts are hidden and the
		// icon is shown; any other string, including "0.00", takes the else branch.
		if (fchrPreferentialAmount == null || fchrPreferentialAmount.isEmpty() || fchrPreferentialAmount.equals("0")) {
			holder.text_preferentialamount.setVisibility(View.GONE);
			holder.text_price.setVisibility(View.GONE);
			// The icon is shown here and hidden in the other branch, so a recycled row does not
			// keep it visible.
			holder.showIcon.setVisibility(View.VISIBLE);
		}else {
			holder.text_preferentialamount.setText("立减：" + enrollmentTrainPrice.getData().getTrainPrices().get(position).getFchrPreferentialAmount());
			// Both texts are filled, but only the original price line is made visible here and the
			// discount text stays hidden.
			holder.text_price.setText("原价：￥" + enrollmentTrainPrice.getData().getTrainPrices().get(position).getFlotPrice());
			holder.text_preferentialamount.setVisibility(View.GONE);
			holder.text_price.setVisibility(View.VISIBLE);
			holder.showIcon.setVisibility(View.GONE);

		}

		// The play marker appears only when the item has a non-empty video id.
		if (vodVideoId == null || vodVideoId.isEmpty()){
			holder.iv_play_video.setVisibility(View.GONE);
		}else {
			holder.iv_play_video.setVisibility(View.VISIBLE);
		}

		// 模版为2时隐藏价格区域
		if (enrollmentTrainPrice.getData().getEnrollmentTemplate() == 2) {
			// INVISIBLE rather than GONE keeps the price area's space, so the row layout stays the
			// same in either template.
			holder.layout_prices.setVisibility(View.INVISIBLE);
		} else {
			holder.layout_prices.setVisibility(View.VISIBLE);
		}
		// Tags and listeners are reset on every bind because a recycled row still carries those of
		// its earlier position.
		holder.layout_car.setTag(position);
		holder.layout_car.setOnClickListener(this);
		holder.layout_item.setTag(position);
		holder.layout_item.setOnClickListener(this);

		// The photo is requested last, after all text and visibility are set, and the shared
		// options supply the default avatar while loading or on failure.
		ImageLoaderUtil.display(mContext,
				enrollmentTrainPrice.getData().getTrainPrices().get(position)
						.getFchrCarTypePhotoPath(),
				holder.image_car, options);
		return convertView;
	}
}
