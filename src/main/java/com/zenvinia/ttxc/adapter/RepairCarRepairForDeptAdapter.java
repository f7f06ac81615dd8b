package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultGetCarRepairListForDept;

import java.util.List;

/**
 * 保卫部门的车辆维修预约列表：预约单号、事故编号、维修状态，已排期时显示预约时间
 */
public class RepairCarRepairForDeptAdapter extends ArrayAdapter<ResultGetCarRepairListForDept.Data.Items> {

    private final Context context;

    public RepairCarRepairForDeptAdapter(Context context, List<ResultGetCarRepairListForDept.Data.Items> objects) {
        super(context, 0, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_repair_car_repair_for_dept, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ResultGetCarRepairListForDept.Data.Items item = getItem(position);
        holder.numOrder.setText(item.getApptNum());
        holder.numAccident.setText(item.getAccidentNum());
        holder.statusAccident.setText(item.getRepairStatusTxt());
        boolean scheduled = !TextUtils.isEmpty(item.getScheduleTime());
        holder.layoutAppointmentTime.setVisibility(scheduled ? View.VISIBLE : View.GONE);
        holder.timeOrder.setText(scheduled ? item.getScheduleTime() : "");
        return convertView;
    }

    private static class ViewHolder {
        TextView numOrder;
        TextView numAccident;
        TextView statusAccident;
        TextView timeOrder;
        LinearLayout layoutAppointmentTime;

        ViewHolder(View v) {
            numOrder = (TextView) v.findViewById(R.id.num_order);
            numAccident = (TextView) v.findViewById(R.id.num_accident);
            statusAccident = (TextView) v.findViewById(R.id.status_accident);
            timeOrder = (TextView) v.findViewById(R.id.time_order);
            layoutAppointmentTime = (LinearLayout) v.findViewById(R.id.layout_appointment_time);
        }
    }
}
