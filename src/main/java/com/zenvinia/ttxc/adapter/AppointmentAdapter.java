/*
 * Lists lessons as rows with a date and a from-to time range cut from each lesson's start and end
 * strings, plus one tappable view per row. getView binds through a ViewHolder cached in the row's
 * tag, then tags that view with the row position and makes the adapter its click listener. onClick
 * reads the position back and passes it to OnDatePlanListener.onDatePlan when the view id is
 * item_evaluate and a listener is set.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.LadderLesson;

import java.util.List;

public class AppointmentAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<LadderLesson> items;
    private OnDatePlanListener listener;
    private OnDateCancel cancelListener;

    public AppointmentAdapter(Context context, List<LadderLesson> objects) {
        this.context = context;
        items = objects;
    }

    /**
     * Replaces the list reference only; notifyDataSetChanged is needed afterwards.
     */
    public void setAppointmentAdapter(List<LadderLesson> items) {
        this.items = items;
    }

    public List<LadderLesson> getAppointmentAdapter() {
        return this.items;
    }

    public void setOnDatePlanListener(OnDatePlanListener listener) {
        this.listener = listener;
    }

    public void setOnDateCancelListener(OnDateCancel listener) {
        cancelListener = listener;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public LadderLesson getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_appointment_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LadderLesson item = getItem(position);
        holder.setContent(item);
        // The position is tagged again on each bind since a recycled row would still hold its
        // previous position.
        holder.btnOrder.setTag(position);
        holder.btnOrder.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        switch (v.getId()) {
            // The only handled id; btnOrder is looked up under item_evaluate, so its clicks land
            // here.
            case R.id.item_evaluate:
                if (listener != null) {
                    listener.onDatePlan(position);
                }
                break;
            default:
                break;
        }
    }

    public interface OnDatePlanListener {
        void onDatePlan(int position);
    }

    public interface OnDateCancel {
        void onCancelAppointment(int position);
    }

    private final class ViewHolder {

        TextView tvDate;
        TextView tvTime;

        TextView btnOrder;

        TextView cancelAppointment;

        TextView alertAppointMnet;

        public ViewHolder(View v) {
            tvDate = (TextView) v.findViewById(R.id.tv_date);
            tvTime = (TextView) v.findViewById(R.id.tv_timer);
            btnOrder = (TextView) v.findViewById(R.id.item_evaluate);
        }

        public void setContent(LadderLesson item) {

            String fromTime = item.getFromTime();
            String toTime = item.getToTime();
            // Needs strings of at least 16 characters: characters 11 to 15 give the clock text for
            // each end, and characters 0 to 9 of the end time give the date.
            String fromClock = fromTime.substring(11,16);
            String toClock = toTime.substring(11,16);
            String date  = toTime.substring(0,10);
            tvDate.setText(date);
            tvTime.setText(fromClock+"-"+toClock);
        }

    }
}
