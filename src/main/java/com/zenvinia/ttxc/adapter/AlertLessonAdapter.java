/*
 * Lists lesson appointments, each row showing a date and a time range cut from its lesson's start
 * and end strings, plus one of three controls chosen by the item's status. getView binds a row
 * through a cached ViewHolder, then stores the position as the tag of the order and cancel views
 * and makes the adapter their click listener. onClick reads that tag back and, depending on the
 * view id, passes the position to OnDatePlanListener or OnDateCancel if one was set. The list can
 * be swapped with setAlertLessonAdapter, and a null list counts as empty.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.AlertLesson;

import java.util.List;

public class AlertLessonAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<AlertLesson> items;
    private OnDatePlanListener listener;
    private OnDateCancel cancelListener;

    public AlertLessonAdapter(Context context, List<AlertLesson> objects) {
        this.context = context;
        items = objects;
    }

    /**
     * Only replaces the reference; the caller must call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setAlertLessonAdapter(List<AlertLesson> items) {
        this.items = items;
    }

    public List<AlertLesson> getAlertLessonAdapter() {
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
        // A null list reports zero rows, so the list has no position to ask getItem for.
        return items != null ? items.size() : 0;
    }

    @Override
    public AlertLesson getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the id, so ids change when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_alert_lesson, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AlertLesson item = getItem(position);
        holder.setContent(item);
        // Tags and listeners are set again on every bind because a recycled row still carries the
        // position of the item it showed before.
        holder.btnOrder.setTag(position);
        holder.btnOrder.setOnClickListener(this);
        holder.cancelAppointment.setTag(position);
        holder.cancelAppointment.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Both views the adapter listens to were tagged with an Integer position in getView.
        int position = (Integer) v.getTag();
        switch (v.getId()) {
            // A click with no registered listener is ignored.
            case R.id.cancel_appointment:
                if (cancelListener != null) {
                    cancelListener.onCancelAppointment(position);
                }
                break;
            case R.id.item_student_available_plan_btn_date:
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

    /**
     * Caches a row's views so each bind skips findViewById.
     */
    private final class ViewHolder {

        TextView tvDate;
        TextView tvTime;

        TextView btnOrder;

        TextView cancelAppointment;

        TextView ladderAge;

        TextView ladderName;

        TextView ladderGenger;

        RatingBar ratingBar;

        TextView alertAppointMnet;

        public ViewHolder(View v) {
            tvDate = (TextView) v.findViewById(R.id.item_student_available_plan_date);
            tvTime = (TextView) v.findViewById(R.id.item_student_available_plan_time);
            cancelAppointment = (TextView) v.findViewById(R.id.cancel_appointment);
            btnOrder = (TextView) v.findViewById(R.id.item_student_available_plan_btn_date);
            alertAppointMnet = (TextView) v.findViewById(R.id.alert_appointment);
        }

        public void setContent(AlertLesson item) {

            String fromTime = item.getLessonInfo().getFromTime();
            String toTime = item.getLessonInfo().getToTime();
            // Both strings must have at least 16 characters or substring throws. Characters 11 to
            // 15 of each become the clock text, and characters 0 to 9 of the end time become the
            // date.
            String fromClock = fromTime.substring(11,16);
            String toClock = toTime.substring(11,16);
            String date  = toTime.substring(0,10);
            tvDate.setText(date);
            tvTime.setText(fromClock+"-"+toClock);
            // Status 0 shows only the cancel control, 1 only the order button and 2 only the alert
            // text; any other status leaves all three as this recycled row last set them.
            if (item.getStatus() == 0) {
                cancelAppointment.setVisibility(View.VISIBLE);
                btnOrder.setVisibility(View.GONE);
                alertAppointMnet.setVisibility(View.GONE);
            } else if (item.getStatus() == 1) {
                cancelAppointment.setVisibility(View.GONE);
                btnOrder.setVisibility(View.VISIBLE);
                alertAppointMnet.setVisibility(View.GONE);
            } else if (item.getStatus() == 2) {
                cancelAppointment.setVisibility(View.GONE);
                btnOrder.setVisibility(View.GONE);
                alertAppointMnet.setVisibility(View.VISIBLE);
            }
        }

    }
}
