/*
 * Renders group-buy order records as list rows showing order id, name, phone, user name, creation
 * time, group state text and first amount. The numeric state picks the row style. State 7 gets a
 * highlighted background and a visible submit button that opens OnlinePayAllActivity with the
 * order's details, while state 1 and every other state use a white background and hide the cancel,
 * pay, submit and delete buttons. After styling, the action bar layout_submit is shown only if
 * Utils.isViewHide reports some action button as not hidden. Cancel taps are passed to
 * OnMarketingClickListener.onDelete with the order id and position.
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
import com.zenvinia.ttxc.result.ResultGroupBuyList;
import com.zenvinia.ttxc.util.Utils;

import java.util.List;

public class GroupBuyOrderAdapter extends BaseAdapter {

	private Context mContext;

	/**
	 * The caller's list is kept by reference, so getCount and getView always read its current
	 * contents; after changing it, the caller must call notifyDataSetChanged for the list to
	 * redraw.
	 */
	private List<ResultGroupBuyList.DataBean.ItemsBean> enrollmentHistory;
	/**
	 * Shared scratch value overwritten by each pay or cancel click with the tapped row's order id;
	 * it holds whichever order was clicked last.
	 */
	private String orderId;

    private OnMarketingClickListener listener;

    public void setOnMarketingClickListener(OnMarketingClickListener listener) {
        this.listener = listener;
    }

	public GroupBuyOrderAdapter(Context context,
			List<ResultGroupBuyList.DataBean.ItemsBean> enrollmentHistory) {
		this.mContext = context;
		this.enrollmentHistory = enrollmentHistory;
	}

	@Override
	public int getCount() {
		// The list must be non-null; an empty list yields no rows.
		return enrollmentHistory.size();
	}

	@Override
	public Object getItem(int position) {
		return enrollmentHistory.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_order_group_buy, null);
			holder = new ViewHolder();
			holder.text_orderid = (TextView) convertView
					.findViewById(R.id.text_orderid);
			holder.text_name = (TextView) convertView
					.findViewById(R.id.text_name);
			holder.text_phone_num = (TextView) convertView
					.findViewById(R.id.text_phone_num);
			holder.text_user_name = (TextView) convertView
					.findViewById(R.id.text_user_name);
            holder.text_need_pay_price = (TextView) convertView
					.findViewById(R.id.text_need_pay_price);
			holder.text_trainpricename = (TextView) convertView
					.findViewById(R.id.text_trainpricename);
			holder.text_statustxt = (TextView) convertView
					.findViewById(R.id.text_statustxt);
			holder.text_pintuan_state = (TextView) convertView
					.findViewById(R.id.text_pintuan_state);
            holder.btn_delete = (TextView) convertView
                    .findViewById(R.id.btn_delete);
            holder.btn_submit = (TextView) convertView
                    .findViewById(R.id.btn_submit);
            holder.btn_cancel = (TextView) convertView
                    .findViewById(R.id.btn_cancel);
            holder.btn_up_photo = (TextView) convertView
                    .findViewById(R.id.btn_up_photo);
			holder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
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
			holder = (ViewHolder) convertView.getTag();
		}

        // All text is rewritten on every bind, since a recycled row still shows the previous
        // order's values.
        holder.text_pintuan_state.setText(enrollmentHistory.get(position).getStateStr());

		holder.text_trainpricename.setText(enrollmentHistory.get(position).getTimeoutTime());
		holder.text_orderid.setText(enrollmentHistory.get(position).getOrderId());
		holder.text_name.setText(enrollmentHistory.get(position).getLicName());
		holder.text_phone_num.setText(enrollmentHistory.get(position).getUserTel());
		holder.text_user_name.setText(enrollmentHistory.get(position).getUserName());
		holder.tv_time.setText(enrollmentHistory.get(position).getCreateTime());
        int state = enrollmentHistory.get(position).getState();

        holder.text_pintuan_state = (TextView) convertView
                .findViewById(R.id.text_pintuan_state);
        // These are reset on each bind so a recycled row never keeps them visible from an earlier
        // use.
        holder.btn_update_info.setVisibility(View.GONE);
		holder.btn_sign_name.setVisibility(View.GONE);
		holder.layout_pay_type.setVisibility(View.GONE);

		// The pay type row is visible only when getPayTypeStr is non-empty; TextUtils.isEmpty
		// counts both null and the empty string as empty.
		holder.layout_pay_type.setVisibility(TextUtils.isEmpty(enrollmentHistory.get(position).getPayTypeStr())?View.GONE:View.VISIBLE);
		holder.text_pay_type.setText(enrollmentHistory.get(position).getPayTypeStr());
        // State 1 gives a plain white row with black status text, the listed action buttons hidden
        // and the first amount shown.
        if (state == 1) {
			holder.btn_cancel.setVisibility(View.GONE);
			holder.btn_pay_second.setVisibility(View.GONE);
			holder.layout_need_pay_price.setVisibility(View.VISIBLE);
            holder.layout_content.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.text_statustxt.setTextColor(mContext.getResources().getColor(R.color.order_text_black));
			// Status text comes from getPayStateStr, separate from the group state text set above.
			holder.text_statustxt.setText(enrollmentHistory.get(position).getPayStateStr());
			holder.btn_submit.setVisibility(View.GONE);
			holder.btn_delete.setVisibility(View.GONE);
			holder.layout_submit.setVisibility(View.GONE);
			holder.text_need_pay_price.setVisibility(View.VISIBLE);
            holder.text_need_pay_price.setText("￥" + enrollmentHistory.get(position).getFirstAmount());
        }  else if (state == 7) {
          // State 7 gives a highlighted background, title-coloured status text and a visible
          // submit button that leads to payment.
          holder.btn_cancel.setVisibility(View.GONE);
          holder.btn_pay_second.setVisibility(View.GONE);
          holder.layout_need_pay_price.setVisibility(View.VISIBLE);
          holder.text_need_pay_price.setVisibility(View.VISIBLE);
          holder.text_need_pay_price.setText("￥" + enrollmentHistory.get(position).getFirstAmount());
          holder.layout_content.setBackgroundColor(mContext.getResources().getColor(R.color.online_order_item_bg));
          holder.text_statustxt.setTextColor(mContext.getResources().getColor(R.color.tvTitle));
          holder.text_statustxt.setText(enrollmentHistory.get(position).getPayStateStr());
          holder.btn_delete.setVisibility(View.GONE);
          holder.btn_submit.setVisibility(View.VISIBLE);
          holder.layout_submit.setVisibility(View.GONE);
          // The submit listener is attached only in this branch; the other branches hide the
          // button.
          holder.btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Reads the order from the list at click time, using the position captured when the
              // row was bound.
              orderId = enrollmentHistory.get(position).getOrderId();
              // 将订单信息传给支付页
              Intent intent = new Intent();
              intent.setClass(mContext, OnlinePayAllActivity.class);
              // The extras carry the order id, the fixed ints pay=1 and payfrom=2, the getLicName
              // value as title, the first amount as price and an empty img string.
              Bundle bundle = new Bundle();
              bundle.putString("orderId", orderId);
              bundle.putInt("pay", 1);
              bundle.putInt("payfrom", 2);
              bundle.putString("title", enrollmentHistory.get(position).getLicName());
              bundle.putDouble("price", enrollmentHistory.get(position).getFirstAmount());
              bundle.putString("img", "");
              intent.putExtras(bundle);
              mContext.startActivity(intent);
            }
          });
        } else {//其他状态隐藏
            // Every other state, including any unknown value, is styled like state 1.
            holder.btn_cancel.setVisibility(View.GONE);
			holder.layout_need_pay_price.setVisibility(View.VISIBLE);
			holder.btn_pay_second.setVisibility(View.GONE);
            holder.layout_content.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.text_statustxt.setText(enrollmentHistory.get(position).getPayStateStr());
            holder.text_statustxt.setTextColor(mContext.getResources().getColor(R.color.order_text_black));
			holder.btn_submit.setVisibility(View.GONE);
			holder.btn_delete.setVisibility(View.GONE);
			holder.layout_submit.setVisibility(View.GONE);
			holder.text_need_pay_price.setVisibility(View.VISIBLE);
            holder.text_need_pay_price.setText("￥" + enrollmentHistory.get(position).getFirstAmount());
        }
		// layout_submit is recomputed here, overriding what the branch set: in state 7 btn_submit
		// is visible, so the bar is shown even though the branch just hid it.
		if (Utils.isViewHide(holder.btn_delete)
				&& Utils.isViewHide(holder.btn_submit)
				&& Utils.isViewHide(holder.btn_cancel)
				&& Utils.isViewHide(holder.btn_up_photo)
				&& Utils.isViewHide(holder.btn_update_info)
				&& Utils.isViewHide(holder.btn_pay_second)
                && Utils.isViewHide(holder.btn_sign_name)) {
			holder.layout_submit.setVisibility(View.GONE);
		} else {
            holder.layout_submit.setVisibility(View.VISIBLE);
        }
        // Attached on every bind regardless of state; the null check lets rows work before a
        // listener is registered.
        holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderId = enrollmentHistory.get(position).getOrderId();
                if (listener != null) {
                    listener.onDelete(orderId, position);
                }
            }
        });
		return convertView;
	}

	/**
	 * One holder is stored in each inflated row's tag and reused whenever that row is recycled, so
	 * the findViewById lookups run only once per row.
	 */
	class ViewHolder {
		TextView text_orderid;
		TextView text_name;
		TextView text_phone_num;
		TextView text_user_name;
		TextView text_need_pay_price;
		TextView text_trainpricename;
		TextView text_statustxt;
		TextView text_pintuan_state;
        TextView btn_delete;
		TextView btn_submit;
		TextView btn_cancel;
		TextView btn_up_photo;
		TextView tv_time;
		LinearLayout layout_submit;
		LinearLayout layout_content;
		LinearLayout layout_allAmount;
		LinearLayout layout_need_pay_price;
        LinearLayout layout_real_price;
		TextView btn_update_info;
        TextView btn_sign_name;
		TextView btn_pay_second;
		LinearLayout layout_pay_type;
		TextView text_pay_type;
	}

    /**
     * Receives cancel taps with the tapped row's order id and list position.
     */
    public interface OnMarketingClickListener {
        void onDelete(String orderId, int position);
    }

}
