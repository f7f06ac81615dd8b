package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultGetGeoDistrict;

import java.util.List;

/**
 * 地区选择的省份列表，每行显示名称
 */
public class GeoProvinceAdapter extends ArrayAdapter<ResultGetGeoDistrict.DataBean> {

    private final Context context;

    public GeoProvinceAdapter(Context context, List<ResultGetGeoDistrict.DataBean> objects) {
        super(context, 0, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvName;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_geo_region, parent, false);
            tvName = (TextView) convertView.findViewById(R.id.item_geo_region_tv_name);
            convertView.setTag(tvName);
        } else {
            tvName = (TextView) convertView.getTag();
        }
        tvName.setText(getItem(position).getClass_name());
        return convertView;
    }
}
