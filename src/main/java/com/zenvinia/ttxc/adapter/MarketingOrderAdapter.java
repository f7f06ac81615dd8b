/*
 * Binds a list of ResultMyCoupons item records to rows of the item_order_marketing layout. getView
 * reuses a recycled row through the ViewHolder kept in its tag and fills the text fields. It then
 * picks colours and button visibility from the item's integer state. Only state 0 wires a pay
 * button, which opens OnlinePayAllActivity with the order's details. The cancel button reports the
 * row's order id and position to the OnMarketingClickListener given to
 * setOnMarketingClickListener, if one is set. The orderId field is scratch space that the click
 * handlers write just before use.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.OnlinePayAllActivity;
import com.zenvinia.ttxc.result.ResultMyCoupons;
import com.zenvinia.ttxc.util.Utils;

import java.util.List;

public class MarketingOrderAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Kept as passed in, so getCount, getItem and getView read the list at call time; callers that
	 * change it must tell the adapter through BaseAdapter's notify methods.
	 */
	private List<ResultMyCoupons.DataBean.ItemsBean> enrollmentHistory;
	/**
	 * Null until setOnMarketingClickListener is called; the cancel handler checks for null before
	 * using it.
	 */
	private OnMarketingClickListener listener;
	/**
	 * Overwritten on each pay or cancel click with the clicked row's order id; no value carries
	 * over from one click to the next.
	 */
	private String orderId;
	public MarketingOrderAdapter(Context mContext, List<ResultMyCoupons.DataBean.ItemsBean> enrollmentHistory) {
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
		// The position itself serves as the id, so an item's id changes when items before it are
		// added or removed.
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available, so one is inflated and every
		// child lookup is cached in a ViewHolder on its tag; later reuse then skips findViewById.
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
			holder.layout_pay_type = (LinearLayout) convertView.findViewById(R.id.layout_pay_type);
			holder.text_pay_type = (TextView) convertView.findViewById(R.id.text_pay_type);
			convertView.setTag(holder);
		} else {
			// A recycled row still shows the previous item's text and visibility, which is why
			// each branch below sets every button and panel again.
			holder = (ViewHolder) convertView.getTag();
		}


		// Joins the start and end times with two spaces on each side of the dash, so a start of
		// 08:00 and an end of 10:00 read "08:00  -  10:00".
		holder.text_trainpricename.setText(enrollmentHistory.get(position).getStartTime()+"  -  "+enrollmentHistory.get(position).getEndTime());
		holder.text_orderid.setText(enrollmentHistory.get(position).getOrderId());
		holder.text_name.setText(enrollmentHistory.get(position).getSkuName());
		// Each amount is the yuan sign followed by the getter's value as string concatenation
		// renders it, so a value of 99.5 shows as ￥99.5.
		holder.text_realPrice.setText("￥" + enrollmentHistory.get(position).getPaymentAmount());
        holder.text_allAmount.setText("￥" + enrollmentHistory.get(position).getPrice());
        holder.tv_time.setText(enrollmentHistory.get(position).getCreateTime());

		int state = enrollmentHistory.get(position).getState();
		// These two buttons stay hidden for every state, because no branch below shows them.
		holder.btn_update_info.setVisibility(View.GONE);
		holder.btn_sign_name.setVisibility(View.GONE);
		//支付方式
		holder.layout_pay_type.setVisibility(View.GONE);
		// TextUtils.isEmpty treats null and "" alike, so the pay type panel shows only when
		// getPayTypeStr has text; this line overrides the GONE set just above.
		holder.layout_pay_type.setVisibility(TextUtils.isEmpty(enrollmentHistory.get(position).getPayTypeStr()) ? View.GONE : View.VISIBLE);
		holder.text_pay_type.setText(enrollmentHistory.get(position).getPayTypeStr());
		// State 1 and the fallback branch give the same look: white background, black status text,
		// action buttons hidden, and the getBoundsAmount value shown.
		if (state==1){
			holder.btn_cancel.setVisibility(View.GONE);
			holder.btn_pay_second.setVisibility(View.GONE);
			holder.layout_need_pay_price.setVisibility(View.VISIBLE);
			holder.layout_content.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			holder.text_statustxt.setTextColor(mContext.getResources().getColor(R.color.order_text_black));
			holder.text_statustxt.setText(enrollmentHistory.get(position).getStateStr());
			holder.btn_submit.setVisibility(View.GONE);
			holder.btn_delete.setVisibility(View.GONE);
			holder.layout_submit.setVisibility(View.GONE);

			holder.text_need_pay_price.setVisibility(View.VISIBLE);
			holder.text_need_pay_price.setText("￥" + enrollmentHistory.get(position).getBoundsAmount());
		}else if (state==0) {	//待支付，显示支付按钮
			holder.btn_cancel.setVisibility(View.GONE);
			holder.btn_pay_second.setVisibility(View.GONE);
			holder.layout_need_pay_price.setVisibility(View.VISIBLE);
			holder.text_need_pay_price.setVisibility(View.VISIBLE);
			holder.text_need_pay_price.setText("￥" + enrollmentHistory.get(position).getBoundsAmount());
			holder.layout_content.setBackgroundColor(mContext.getResources().getColor(R.color.online_order_item_bg));
			holder.text_statustxt.setTextColor(mContext.getResources().getColor(R.color.tvTitle));
			holder.text_statustxt.setText(enrollmentHistory.get(position).getStateStr());
			holder.btn_delete.setVisibility(View.GONE);
			holder.btn_submit.setVisibility(View.VISIBLE);
			holder.layout_submit.setVisibility(View.VISIBLE);
			// The handler captures this call's final position and is replaced each time the row is
			// bound, so a recycled row always pays for its current item. In other states the
			// button is hidden, but a listener left over from an earlier binding stays attached.
			holder.btn_submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					orderId = enrollmentHistory.get(position).getOrderId();
					Intent intent = new Intent();
					intent.setClass(mContext, OnlinePayAllActivity.class);
					Bundle bundle = new Bundle();
					// The pay screen receives the order id, the fixed flags pay 1 and payfrom 2,
					// and the item's name, price and image under these keys.
					bundle.putString("orderId", orderId);
					bundle.putInt("pay", 1);
					bundle.putInt("payfrom", 2);
					bundle.putString("title", enrollmentHistory.get(position).getSkuName());
					bundle.putDouble("price", enrollmentHistory.get(position).getPrice());
					bundle.putString("img", enrollmentHistory.get(position).getImg());
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			});
		}
		else{
			holder.btn_cancel.setVisibility(View.GONE);
			holder.layout_need_pay_price.setVisibility(View.VISIBLE);
			holder.btn_pay_second.setVisibility(View.GONE);
			holder.layout_content.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			holder.text_statustxt.setText(enrollmentHistory.get(position).getStateStr());
			holder.text_statustxt.setTextColor(mContext.getResources().getColor(R.color.order_text_black));
			holder.btn_submit.setVisibility(View.GONE);
			holder.btn_delete.setVisibility(View.GONE);
			holder.layout_submit.setVisibility(View.GONE);

			holder.text_need_pay_price.setVisibility(View.VISIBLE);
			holder.text_need_pay_price.setText("￥" + enrollmentHistory.get(position).getBoundsAmount());
		}

		// This check decides the panel's final visibility, overriding whatever the state branches
		// set. It hides the panel only when Utils.isViewHide returns true for all seven buttons,
		// including btn_up_photo, which getView never sets; otherwise it shows the panel.
		if(Utils.isViewHide(holder.btn_delete)&&Utils.isViewHide(holder.btn_submit)&&Utils.isViewHide(holder.btn_cancel)
				&&Utils.isViewHide(holder.btn_up_photo)&&Utils.isViewHide(holder.btn_update_info)
				&&Utils.isViewHide(holder.btn_pay_second)&& Utils.isViewHide(holder.btn_sign_name) ){
			holder.layout_submit.setVisibility(View.GONE);
		}else{
			holder.layout_submit.setVisibility(View.VISIBLE);
		}
		// Rebound on every call so the captured position matches the current item; a click does
		// nothing when no listener is registered.
		holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				orderId = enrollmentHistory.get(position).getOrderId();
				if(null!=listener){
					listener.onDelete(orderId, position);
				}
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's child views, found once at inflation and reached later through the row's
	 * tag.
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
		LinearLayout layout_pay_type;
		TextView text_pay_type;
	}
	
	/**
	 * Called from the cancel button with the clicked row's order id and adapter position.
	 */
	public interface OnMarketingClickListener {
		void onDelete(String orderid, int position);		//取消订单
	}
}
