package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultGetMerchantByType;

import java.util.List;

/**
 * 某类商家的列表，每行显示商家名称
 */
public class MerchantItemAdapter extends ArrayAdapter<ResultGetMerchantByType.Data> {

    private final Context context;

    public MerchantItemAdapter(Context context, List<ResultGetMerchantByType.Data> list) {
        super(context, 0, list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvName;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_merchant, null);
            tvName = (TextView) convertView.findViewById(R.id.item_merchant_tv_name);
            convertView.setTag(tvName);
        } else {
            tvName = (TextView) convertView.getTag();
        }
        tvName.setText(getItem(position).getMerchantName());
        return convertView;
    }
}
