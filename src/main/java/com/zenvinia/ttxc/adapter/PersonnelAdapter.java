package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.PersonAss;

import java.util.List;

/**
 * 人员考核文章列表：标题和发布时间
 */
public class PersonnelAdapter extends ArrayAdapter<PersonAss> {

    private final Context context;

    public PersonnelAdapter(Context context, List<PersonAss> list) {
        super(context, 0, list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_personnel, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PersonAss item = getItem(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvDate.setText(item.getCreated());
        return convertView;
    }

    private static class ViewHolder {
        TextView tvTitle;
        TextView tvDate;

        ViewHolder(View v) {
            tvTitle = (TextView) v.findViewById(R.id.item_personnel_tv_title);
            tvDate = (TextView) v.findViewById(R.id.item_personnel_tv_date);
        }
    }
}
