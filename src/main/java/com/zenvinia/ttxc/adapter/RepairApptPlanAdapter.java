/*
 * Shows dated repair-appointment slots as rows with a date, its day of the week and a button, and
 * forwards a button tap to an OnDatePlanListener as the row position. getView binds recycled rows
 * through a cached ViewHolder, stores the position in the button's tag and registers the adapter
 * itself as the click handler. onClick reads that tag back to know which row was tapped.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultGetRepairApptDatedPlan;

import java.util.List;

public class RepairApptPlanAdapter extends ArrayAdapter<ResultGetRepairApptDatedPlan.Data.Items> implements View.OnClickListener {

    private Context
            context;


    public void setOnDatePlanListener(OnDatePlanListener listener) {
        this.listener = listener;
    }

    private OnDatePlanListener
            listener;

    public interface OnDatePlanListener {

        public void onDatePlan(int position);
    }

    public RepairApptPlanAdapter(Context context, List<ResultGetRepairApptDatedPlan.Data.Items> objects) {
        super(context, 0, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_repair_appt_plan, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.setContent(getItem(position));
        // The position is re-tagged on every bind because recycled rows move between positions.
        // onClick casts the tag back to Integer, so it has to be set here before any tap arrives.
        holder.btnOrder.setTag(position);
        holder.btnOrder.setOnClickListener(this);
        return convertView;
    }


    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();

        // Only the date button id is handled; taps from other views are ignored, and nothing is
        // sent while no listener is set.
        switch (v.getId()) {

            case R.id.item_repair_appt_plan_btn_date:

                if (listener != null)
                    listener.onDatePlan(position);
                break;
        }

    }


    private final class ViewHolder {

        TextView
                tvDate,
                item_student_available_week,
                btnOrder;

        public ViewHolder(View v) {

            tvDate = (TextView) v.findViewById(R.id.item_repair_appt_plan_date);
            item_student_available_week = (TextView) v.findViewById(R.id.item_repair_appt_week);
            btnOrder = (TextView) v.findViewById(R.id.item_repair_appt_plan_btn_date);
        }

        public void setContent(ResultGetRepairApptDatedPlan.Data.Items item) {

            tvDate.setText(item.getScheduleTime());
            item_student_available_week.setText(item.getScheduleTimeDayOfWeek());
        }

    }
}
