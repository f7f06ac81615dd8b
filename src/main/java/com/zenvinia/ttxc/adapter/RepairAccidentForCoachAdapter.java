package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultGetAccidentListForCoach;

import java.util.List;

/**
 * 教练的事故列表：事故编号、事故时间、创建时间和处理状态
 */
public class RepairAccidentForCoachAdapter extends ArrayAdapter<ResultGetAccidentListForCoach.Data.Items> {

    private final Context context;

    public RepairAccidentForCoachAdapter(Context context, List<ResultGetAccidentListForCoach.Data.Items> objects) {
        super(context, 0, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_repair_accident_for_coach, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ResultGetAccidentListForCoach.Data.Items item = getItem(position);
        holder.numAccident.setText(item.getAccidentNum());
        holder.timeAccident.setText("事故时间：" + item.getAccidentTime());
        holder.timeCreated.setText("创建时间：" + item.getCreated());
        holder.statusAccident.setText(item.getProcessStatusTxt());
        return convertView;
    }

    private static class ViewHolder {
        TextView numAccident;
        TextView timeAccident;
        TextView timeCreated;
        TextView statusAccident;

        ViewHolder(View v) {
            numAccident = (TextView) v.findViewById(R.id.num_accident);
            timeAccident = (TextView) v.findViewById(R.id.time_accident);
            timeCreated = (TextView) v.findViewById(R.id.time_created);
            statusAccident = (TextView) v.findViewById(R.id.status_accident);
        }
    }
}
