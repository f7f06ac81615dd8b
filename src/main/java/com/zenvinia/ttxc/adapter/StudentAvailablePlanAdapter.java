/*
 * Lists the training slots a student can book, each showing date, weekday, time slot, lesson name
 * and a morning marker. ArrayAdapter stores the items, so count and getItem come from the
 * superclass. A tap on a row's layout_item reports that row's position to an OnDatePlanListener.
 * getView inflates its own layout, so the resource id passed to the superclass is never used to
 * build rows.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.StudentAvailablePlan;

import java.util.List;

public class StudentAvailablePlanAdapter extends ArrayAdapter<StudentAvailablePlan> implements View.OnClickListener{

    private Context context;

    public StudentAvailablePlanAdapter(Context context, List<StudentAvailablePlan> objects) {
        // Resource 0 is accepted because getView is overridden and never relies on ArrayAdapter's
        // default row view.
        super(context, 0, objects);
        this.context = context;
    }

    /**
     * May stay null; onClick checks for null, so taps are ignored until a listener is set.
     */
    private OnDatePlanListener listener;

    public void setOnDatePlanListener(OnDatePlanListener listener){
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Inflate and bind a holder only when no recycled row is offered; otherwise reuse the
        // holder stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_student_available_plan, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // setContent rewrites every text and the morning marker's visibility, so nothing carries
        // over from a recycled row.
        holder.setContent(getItem(position));

        // The position is stored on the clickable layout on each bind so onClick can tell which
        // row was tapped.
        holder.layoutItem.setTag(position);
        holder.layoutItem.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The position is read back from the tag set in getView; clicks from other ids fall
        // through the switch unhandled.
        int position = (int) v.getTag();
        switch (v.getId()){
            case R.id.layout_item:
                if(listener != null){
                    listener.onDatePlan(position);
                }
                break;
        }
    }

    private final class ViewHolder {
        LinearLayout layoutItem;
        TextView tvDate;
        TextView item_student_available_is_morning;
        TextView item_student_available_week;
        TextView tvTime;
        TextView tvLessonName;

        public ViewHolder(View convertView) {
            tvDate = (TextView) convertView.findViewById(R.id.item_student_available_plan_date);
            item_student_available_is_morning = (TextView) convertView.findViewById(R.id.item_student_available_is_morning);
            item_student_available_week = (TextView) convertView.findViewById(R.id.item_student_available_week);
            tvTime = (TextView) convertView.findViewById(R.id.item_student_available_plan_time);
            tvLessonName = (TextView) convertView.findViewById(R.id.item_student_available_plan_lesson_name);
            layoutItem = (LinearLayout) convertView.findViewById(R.id.layout_item);
        }

        public void setContent(StudentAvailablePlan item){
            tvDate.setText(item.getDatingCarDate());
            tvTime.setText(item.getTrainingTimeSlotName());
            tvLessonName.setText(item.getLessonName());
            item_student_available_week.setText(item.getDayOfWeek());
            // Visibility is set in both cases, so a recycled morning row is hidden again for an
            // afternoon slot.
            item_student_available_is_morning.setVisibility(
                    item.isMorning() ?  View.VISIBLE : View.GONE);
        }

    }

    /**
     * The position is an index into this adapter, usable with getItem to fetch the chosen plan.
     */
    public interface OnDatePlanListener{
        void onDatePlan(int position);
    }

}
