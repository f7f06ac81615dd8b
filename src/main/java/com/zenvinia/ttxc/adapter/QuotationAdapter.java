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
 * 定损报价中一类配件（更换/修复/喷漆/其它）的可编辑列表：名称、单价、数量、小计，
 * 每行的"修改""删除"交给 delectListener。
 */
public class QuotationAdapter extends ArrayAdapter<ResultGetQuotationList.Data.Quotations> {

    /** 行内按钮回调 */
    public interface delectListener {
        void delectPosition(int mySideQuotationId);

        void changePosition(ResultGetQuotationList.Data.Quotations items);
    }

    private final Context context;
    private delectListener listener;

    public QuotationAdapter(Context context, List<ResultGetQuotationList.Data.Quotations> list) {
        super(context, 0, list);
        this.context = context;
    }

    public void setDelectListener(delectListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_quotation_edit, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ResultGetQuotationList.Data.Quotations item = getItem(position);
        holder.tvName.setText(item.getPartName());
        holder.tvPrice.setText("￥" + PriceUtils.formatTwoDecimals(item.getPartPrice()));
        holder.tvCount.setText("x" + item.getPartCount());
        holder.tvSubtotal.setText("￥" + PriceUtils.formatTwoDecimals(item.getPartPrice() * item.getPartCount()));
        holder.tvChange.setOnClickListener(v -> {
            if (listener != null) {
                listener.changePosition(item);
            }
        });
        holder.tvDelete.setOnClickListener(v -> {
            if (listener != null) {
                listener.delectPosition(item.getMySideQuotationId());
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView tvName;
        TextView tvPrice;
        TextView tvCount;
        TextView tvSubtotal;
        TextView tvChange;
        TextView tvDelete;

        ViewHolder(View v) {
            tvName = (TextView) v.findViewById(R.id.item_quotation_tv_name);
            tvPrice = (TextView) v.findViewById(R.id.item_quotation_tv_price);
            tvCount = (TextView) v.findViewById(R.id.item_quotation_tv_count);
            tvSubtotal = (TextView) v.findViewById(R.id.item_quotation_tv_subtotal);
            tvChange = (TextView) v.findViewById(R.id.item_quotation_tv_change);
            tvDelete = (TextView) v.findViewById(R.id.item_quotation_tv_delete);
        }
    }
}
