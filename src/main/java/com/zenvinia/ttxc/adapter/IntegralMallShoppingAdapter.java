package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultGetPointShopSkuList;
import com.zenvinia.ttxc.util.PriceUtils;

import java.util.List;

/**
 * 积分商城商品格子：每格显示兑换所需积分
 */
public class IntegralMallShoppingAdapter extends ArrayAdapter<ResultGetPointShopSkuList.Data.Items> {

    private final Context context;

    public IntegralMallShoppingAdapter(Context context, List<ResultGetPointShopSkuList.Data.Items> list) {
        super(context, 0, list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvPoint;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_integral_mall_goods, null);
            tvPoint = (TextView) convertView.findViewById(R.id.item_integral_mall_tv_point);
            convertView.setTag(tvPoint);
        } else {
            tvPoint = (TextView) convertView.getTag();
        }
        tvPoint.setText(PriceUtils.formatTwoDecimals(getItem(position).getRedeemPoint()) + "积分");
        return convertView;
    }
}
