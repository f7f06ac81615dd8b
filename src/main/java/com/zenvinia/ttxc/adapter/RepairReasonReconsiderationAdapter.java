package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.CoachConfirmDuty;

import java.util.List;

/**
 * 复议理由列表：未认可责任的教练（姓名、工号）及其理由
 */
public class RepairReasonReconsiderationAdapter extends ArrayAdapter<CoachConfirmDuty> {

    private final Context context;

    public RepairReasonReconsiderationAdapter(Context context, List<CoachConfirmDuty> objects) {
        super(context, 0, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_repair_reason_reconsideration, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CoachConfirmDuty duty = getItem(position);
        holder.tvName.setText(duty.getCoachName());
        holder.tvEmployeeNum.setText(duty.getCoachEmployeeNum());
        holder.tvReason.setText(duty.getReason());
        return convertView;
    }

    private static class ViewHolder {
        TextView tvName;
        TextView tvEmployeeNum;
        TextView tvReason;

        ViewHolder(View v) {
            tvName = (TextView) v.findViewById(R.id.item_reason_tv_coach_name);
            tvEmployeeNum = (TextView) v.findViewById(R.id.item_reason_tv_employee_num);
            tvReason = (TextView) v.findViewById(R.id.item_reason_tv_reason);
        }
    }
}
