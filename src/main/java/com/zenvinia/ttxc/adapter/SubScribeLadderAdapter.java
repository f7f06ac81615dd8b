/*
 * Lists bookable ladder lessons from a LadderLesson list, showing each slot's date and its
 * start-to-end time next to an order button. It extends BaseAdapter and keeps its own list
 * reference, which setSubScribeLadderAdapter can swap and getSubScribeLadderAdapter returns.
 * getCount and getItem treat a null list as empty. A tap on the order button carries the row
 * position through onClick to the OnDatePlanListener.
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
import com.zenvinia.ttxc.model.LadderLesson;

import java.util.List;

public class SubScribeLadderAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<LadderLesson> items;
    private OnDatePlanListener listener;

    public SubScribeLadderAdapter(Context context, List<LadderLesson> objects) {
        this.context = context;
        this.items = objects;

    }

    /**
     * Replaces only the list reference and does not notify observers, so the caller must call
     * notifyDataSetChanged for the list to redraw.
     */
    public void setSubScribeLadderAdapter (List<LadderLesson> items){
        this.items = items;

    }

    public List<LadderLesson> getSubScribeLadderAdapter(){
        return items;
    }



    public void setOnDatePlanListener (OnDatePlanListener listener){
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view requests no items.
        return items != null ? items.size() : 0;
    }

    @Override
    public LadderLesson getItem(int position) {
        // Returns null for a null list, but getView is never asked for a row then, because
        // getCount reports zero.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable when the list changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_scbscribe,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setContent(getItem(position));
        // The tag is rewritten on each bind so that a recycled row reports its current position.
        holder.btnOrder.setTag(position);
        holder.btnOrder.setOnClickListener(this);
        return convertView;
    }


    private final class ViewHolder {
        TextView tvDate;
        TextView tvTime;
        TextView btnOrder;

        TextView ladderName;
        TextView ladderGenger;
        TextView ladderAge;
        RatingBar ratingBar;


        public ViewHolder(View v) {
            tvDate = (TextView) v.findViewById(R.id.item_student_available_plan_date);
            tvTime = (TextView) v.findViewById(R.id.item_student_available_plan_time);
            btnOrder = (TextView) v.findViewById(R.id.item_student_available_plan_btn_date);

        }

        /**
         * Expects fromTime and toTime shaped like yyyy-MM-dd HH:mm:ss. Characters 0–9 give the
         * date and characters 11–15 give hours and minutes, so times ending 08:30:00 and 10:00:00
         * show as 08:30-10:00. A string shorter than 16 characters throws
         * StringIndexOutOfBoundsException, and a null one throws NullPointerException.
         */
        public void setContent(LadderLesson item) {
            String fromTime = item.getFromTime();
            String toTime = item.getToTime();
            String timeSlot = fromTime.substring(11,16) + "-" + toTime.substring(11,16);
            String dateTime = item.getFromTime().substring(0, 10);
            tvDate.setText(dateTime);
            tvTime.setText(timeSlot);


        }
    }


    @Override
    public void onClick(View v) {
        // The position stored as the tag in getView. Only the order button's id triggers a
        // callback, and only while a listener is set.
        int position = (Integer) v.getTag();

        switch (v.getId()){
            case R.id.item_student_available_plan_btn_date:
                if (listener != null)
                    listener.onDatePlan(position);
                break;

        }

    }

    public interface OnDatePlanListener{
          void onDatePlan(int position);
    }
}
