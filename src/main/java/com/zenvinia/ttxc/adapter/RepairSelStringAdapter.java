package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenvinia.ttxc.R;

import java.util.List;

/**
 * 选择列表：每行一个可选的文字项
 */
public class RepairSelStringAdapter extends ArrayAdapter<String> {

    private final Context context;

    public RepairSelStringAdapter(Context context, List<String> objects) {
        super(context, 0, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvText;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_repair_sel_string, null);
            tvText = (TextView) convertView.findViewById(R.id.item_sel_string_tv);
            convertView.setTag(tvText);
        } else {
            tvText = (TextView) convertView.getTag();
        }
        tvText.setText(getItem(position));
        return convertView;
    }
}
