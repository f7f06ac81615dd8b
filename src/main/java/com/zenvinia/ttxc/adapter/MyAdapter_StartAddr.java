package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.PoiSearchResults;

import java.util.List;

/**
 * 地址搜索结果：地点名称和详细地址
 */
public class MyAdapter_StartAddr extends ArrayAdapter<PoiSearchResults> {

    private final Context context;

    public MyAdapter_StartAddr(Context context, List<PoiSearchResults> list) {
        super(context, 0, list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address_search, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PoiSearchResults item = getItem(position);
        holder.tvName.setText(item.getMname());
        holder.tvAddress.setText(item.getMaddress());
        return convertView;
    }

    private static class ViewHolder {
        TextView tvName;
        TextView tvAddress;

        ViewHolder(View v) {
            tvName = (TextView) v.findViewById(R.id.item_address_search_tv_name);
            tvAddress = (TextView) v.findViewById(R.id.item_address_search_tv_address);
        }
    }
}
