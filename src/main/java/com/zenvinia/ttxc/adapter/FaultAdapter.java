package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultGetQuotationList;
import com.zenvinia.ttxc.util.PriceUtils;

import java.util.List;

/**
 * 定损报价中一类配件的只读列表：名称、单价、数量、小计
 */
public class FaultAdapter extends ArrayAdapter<ResultGetQuotationList.Data.Quotations> {

    private final Context context;

    public FaultAdapter(Context context, List<ResultGetQuotationList.Data.Quotations> list) {
        super(context, 0, list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fault, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ResultGetQuotationList.Data.Quotations item = getItem(position);
        holder.tvName.setText(item.getPartName());
        holder.tvPrice.setText("￥" + PriceUtils.formatTwoDecimals(item.getPartPrice()));
        holder.tvCount.setText("x" + item.getPartCount());
        holder.tvSubtotal.setText("￥" + PriceUtils.formatTwoDecimals(item.getPartPrice() * item.getPartCount()));
        return convertView;
    }

    private static class ViewHolder {
        TextView tvName;
        TextView tvPrice;
        TextView tvCount;
        TextView tvSubtotal;

        ViewHolder(View v) {
            tvName = (TextView) v.findViewById(R.id.item_fault_tv_name);
            tvPrice = (TextView) v.findViewById(R.id.item_fault_tv_price);
            tvCount = (TextView) v.findViewById(R.id.item_fault_tv_count);
            tvSubtotal = (TextView) v.findViewById(R.id.item_fault_tv_subtotal);
        }
    }
}
