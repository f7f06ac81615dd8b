/*
 * Binds ResultPostMyOrder item records to rows of the item_order_marketing layout. Order fields
 * come from each item's getOrderInfo, and product fields come from the first SKU of its first
 * merchant order. getView reuses recycled rows through a tagged ViewHolder, then picks colours and
 * buttons from the integer status. Status 1 shows the cancel button. Status 2 shows a pay button
 * that opens OnlinePayAllActivity with only the order id and fixed flags. Any other status hides
 * both buttons. Cancel clicks go to the OnMarketingClickListener, if one has been set.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.OnlinePayAllActivity;
import com.zenvinia.ttxc.result.ResultPostMyOrder;
import com.zenvinia.ttxc.util.Utils;

import java.util.List;

public class MarketingOrderAdapter2 extends BaseAdapter {

	private Context mContext;
	/**
	 * Kept as passed in, so every adapter method reads the list at call time; changes to it need
	 * BaseAdapter's notify methods.
	 */
	private List<ResultPostMyOrder.Data.Items> enrollmentHistory;
	private OnMarketingClickListener listener;
	/**
	 * Scratch value overwritten with the clicked row's order id right before it is sent or passed
	 * to the listener.
	 */
	private String orderId;
	public MarketingOrderAdapter2(Context mContext, List<ResultPostMyOrder.Data.Items> enrollmentHistory) {
		this.mContext = mContext;
		this.enrollmentHistory = enrollmentHistory;
	}

	public void setOnMarketingClickListener(OnMarketingClickListener listener){
		this.listener = listener;
	}
	@Override
	public int getCount() {
		return enrollmentHistory.size();
	}

	@Override
	public Object getItem(int position) {
		return enrollmentHistory.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the id, so ids shift when the list changes.
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// With no recycled row, one is inflated and its child views are cached in a ViewHolder on
		// the tag; this holder does not look up the pay type views.
		if (null == convertView) {
			LayoutInflater inflate = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflate.inflate(R.layout.item_order_marketing, null);
			holder = new ViewHolder();
			holder.text_orderid = (TextView) convertView.findViewById(R.id.text_orderid);
			holder.text_name = (TextView) convertView.findViewById(R.id.text_name);
			holder.text_realPrice = (TextView) convertView.findViewById(R.id.text_realPrice);
			holder.text_allAmount = (TextView) convertView.findViewById(R.id.text_allAmount);
			holder.text_need_pay_price = (TextView) convertView.findViewById(R.id.text_need_pay_price);
			holder.text_trainpricename = (TextView) convertView.findViewById(R.id.text_trainpricename);
			holder.text_statustxt = (TextView) convertView.findViewById(R.id.text_statustxt);
			holder.btn_delete = (TextView) convertView.findViewById(R.id.btn_delete);
			holder.btn_submit = (TextView) convertView.findViewById(R.id.btn_submit);
			holder.btn_cancel = (TextView) convertView.findViewById(R.id.btn_cancel);
			holder.btn_up_photo = (TextView) convertView.findViewById(R.id.btn_up_photo);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.layout_submit = (LinearLayout) convertView.findViewById(R.id.layout_submit);
			holder.layout_content = (LinearLayout) convertView.findViewById(R.id.layout_content);
			holder.layout_allAmount = (LinearLayout) convertView.findViewById(R.id.layout_allAmount);
			holder.layout_need_pay_price = (LinearLayout) convertView.findViewById(R.id.layout_need_pay_price);
			holder.layout_real_price = (LinearLayout) convertView.findViewById(R.id.layout_real_price);
			holder.btn_update_info = (TextView) convertView.findViewById(R.id.btn_update_info);
			holder.btn_sign_name = (TextView) convertView.findViewById(R.id.btn_sign_name);
			holder.btn_pay_second = (TextView) convertView.findViewById(R.id.btn_pay_second);
			convertView.setTag(holder);
		} else {
			// A reused row keeps the previous item's visibility, so each status branch below
			// resets every button and panel.
			holder = (ViewHolder) convertView.getTag();
		}


		// Every product field reads getMerchantOrders().get(0).getOrderSkus().get(0), so each item
		// needs at least one merchant order holding at least one SKU, or get(0) throws; later
		// orders and SKUs never appear.
		holder.text_trainpricename.setText(enrollmentHistory.get(position)
				.getMerchantOrders().get(0).getOrderSkus().get(0)
				.getSkuName());
		holder.text_orderid.setText(enrollmentHistory.get(position)
				.getOrderInfo().getOrderId());
		holder.text_name.setText(enrollmentHistory.get(position)
				.getMerchantOrders().get(0).getOrderSkus().get(0)
				.getGoodsName());
		// The yuan sign is prefixed to whatever the getter returns, so a payment amount of 120.0
		// shows as ￥120.0.
		holder.text_realPrice.setText("￥" + enrollmentHistory.get(position)
				.getOrderInfo().getPaymentAmount());
        holder.text_allAmount.setText("￥" + enrollmentHistory.get(position)
                .getMerchantOrders().get(0).getOrderSkus().get(0)
                .getPrice());
		// The status comes from getOrderInfo, not from the item; only 1 and 2 get their own
		// branches.
		int state = enrollmentHistory.get(position).getOrderInfo().getStatus();
		holder.btn_update_info.setVisibility(View.GONE);
		holder.btn_sign_name.setVisibility(View.GONE);		//签字确认
		// Status 1 makes the cancel button visible, so the layout_submit GONE set here is decided
		// again by the check after the branches.
		if (state==1){
			holder.btn_cancel.setVisibility(View.VISIBLE);
			holder.btn_pay_second.setVisibility(View.GONE);
			holder.layout_need_pay_price.setVisibility(View.GONE);
			holder.layout_content.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			holder.text_statustxt.setTextColor(mContext.getResources().getColor(R.color.order_text_black));
			holder.text_statustxt.setText(enrollmentHistory.get(position)
					.getOrderInfo().getStatusTxt());
			holder.btn_submit.setVisibility(View.GONE);
			holder.btn_delete.setVisibility(View.GONE);
			holder.layout_submit.setVisibility(View.GONE);

			holder.text_need_pay_price.setVisibility(View.GONE);
		}else if (state==2) {
			holder.btn_cancel.setVisibility(View.GONE);
			holder.btn_pay_second.setVisibility(View.GONE);
			holder.layout_need_pay_price.setVisibility(View.VISIBLE);
			holder.text_need_pay_price.setVisibility(View.VISIBLE);
			// Only this status shows the amount due, and it repeats the order's payment amount.
			holder.text_need_pay_price.setText("￥" + enrollmentHistory.get(position)
					.getOrderInfo().getPaymentAmount());
			holder.layout_content.setBackgroundColor(mContext.getResources().getColor(R.color.online_order_item_bg));
			holder.text_statustxt.setTextColor(mContext.getResources().getColor(R.color.tvTitle));
			holder.text_statustxt.setText(enrollmentHistory.get(position)
					.getOrderInfo().getStatusTxt());
			holder.btn_delete.setVisibility(View.GONE);
			holder.btn_submit.setVisibility(View.VISIBLE);
			holder.layout_submit.setVisibility(View.VISIBLE);
			// Replaced on every bind so the captured position matches the current item; in other
			// states the button is hidden, but an earlier listener stays attached.
			holder.btn_submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					orderId = enrollmentHistory.get(position)
							.getOrderInfo().getOrderId();
					Intent intent = new Intent();
					intent.setClass(mContext, OnlinePayAllActivity.class);
					Bundle bundle = new Bundle();
					// Only the order id and the fixed flags pay 1 and payfrom 2 are sent; no
					// title, price or image goes with them.
					bundle.putString("orderId", orderId);
					bundle.putInt("pay", 1);
					bundle.putInt("payfrom", 2);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			});
		}
		else{
			holder.btn_cancel.setVisibility(View.GONE);
			holder.layout_need_pay_price.setVisibility(View.GONE);
			holder.btn_pay_second.setVisibility(View.GONE);
			holder.layout_content.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			holder.text_statustxt.setText(enrollmentHistory.get(position).getOrderInfo().getStatusTxt());
			holder.text_statustxt.setTextColor(mContext.getResources().getColor(R.color.order_text_black));
			holder.btn_submit.setVisibility(View.GONE);
			holder.btn_delete.setVisibility(View.GONE);
			holder.layout_submit.setVisibility(View.GONE);

			holder.text_need_pay_price.setVisibility(View.GONE);
		}

		// Final visibility of the button panel: GONE only when Utils.isViewHide returns true for
		// all seven buttons, otherwise VISIBLE, overriding the state branches.
		if(Utils.isViewHide(holder.btn_delete)&&Utils.isViewHide(holder.btn_submit)&&Utils.isViewHide(holder.btn_cancel)
				&&Utils.isViewHide(holder.btn_up_photo)&&Utils.isViewHide(holder.btn_update_info)
				&&Utils.isViewHide(holder.btn_pay_second)&& Utils.isViewHide(holder.btn_sign_name) ){
			holder.layout_submit.setVisibility(View.GONE);
		}else{
			holder.layout_submit.setVisibility(View.VISIBLE);
		}
		// Rebound each call so the click reports this row's order id and position; nothing happens
		// when no listener is set.
		holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				orderId = enrollmentHistory.get(position).getOrderInfo().getOrderId();
				if(null!=listener){
					listener.onDelete(orderId, position);
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches the row's child views once at inflation; reached through the row's tag on reuse.
	 */
	class ViewHolder {
		TextView text_orderid;
		TextView text_name;
		TextView text_realPrice;
		TextView text_allAmount;
        TextView text_need_pay_price;
		TextView text_trainpricename;
		TextView text_statustxt;
		TextView btn_delete;
		TextView btn_submit;
		TextView btn_cancel;

		TextView tv_time;
		LinearLayout layout_content;
		LinearLayout layout_allAmount;
		LinearLayout layout_submit;
		LinearLayout layout_need_pay_price;
		LinearLayout layout_real_price;

		TextView btn_up_photo;
		TextView btn_update_info;
		TextView btn_sign_name;
		TextView btn_pay_second;
	}
	
	/**
	 * Receives the clicked row's order id and adapter position from the cancel button.
	 */
	public interface OnMarketingClickListener {
		void onDelete(String orderid, int position);		//取消订单
	}
}
