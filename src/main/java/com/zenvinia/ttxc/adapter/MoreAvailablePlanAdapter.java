/*
 * Shows a list of StudentAvailablePlan entries in item_more_available_plan rows and reports which
 * row's date button was tapped. The adapter itself is the one click listener for every row's
 * button. It recovers the row from the position stored in the button's tag and forwards it to the
 * OnDatePlanListener, if one is set.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.StudentAvailablePlan;

import java.util.List;

public class MoreAvailablePlanAdapter extends ArrayAdapter<StudentAvailablePlan> implements View.OnClickListener {

    private Context context;
    private OnDatePlanListener listener;

    public MoreAvailablePlanAdapter(Context context, List<StudentAvailablePlan> objects) {
        // Resource id 0 is passed because getView inflates its own layout, so ArrayAdapter's
        // default row view is never used.
        super(context, 0, objects);
        this.context = context;
    }

    public void setOnDatePlanListener(OnDatePlanListener listener){
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(null==convertView){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_more_available_plan,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Read from the tag on both paths, so new and recycled rows are then handled by the same
        // code.
        holder = (ViewHolder) convertView.getTag();
        holder.setContent(getItem(position));
        // The position is stored on the button at every bind, so a recycled button always reports
        // the row it now shows.
        holder.btn.setTag(position);
        holder.btn.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Unboxes the Integer position that getView stored in the tag.
        int position = (int) view.getTag();
        switch (view.getId()){
            case R.id.item_more_available_plan_btn_date:
                if(null!=listener){
                    listener.onDatePlan(position);
                }
                break;
        }
    }

    private final class ViewHolder {
        TextView tvDate, tvLessonName, tvTime, btn, item_student_available_week, item_student_available_is_morning;

        public ViewHolder(View root) {
            tvDate = (TextView) root.findViewById(R.id.item_student_available_plan_date);
            item_student_available_week = (TextView) root.findViewById(R.id.item_student_available_week);
            tvTime = (TextView) root.findViewById(R.id.item_student_available_plan_time);
            tvLessonName = (TextView) root.findViewById(R.id.item_student_available_plan_lesson_name);
            btn = (TextView) root.findViewById(R.id.item_more_available_plan_btn_date);
            item_student_available_is_morning = (TextView) root.findViewById(R.id.item_student_available_is_morning);
        }

        public void setContent(StudentAvailablePlan item) {
            tvDate.setText(item.getDatingCarDate());
            tvTime.setText(item.getTrainingTimeSlotName());
            tvLessonName.setText(item.getLessonName());
            item_student_available_week.setText(item.getDayOfWeek());
            // The morning label appears only when isMorning is true; otherwise GONE removes it
            // from the row's layout.
            item_student_available_is_morning.setVisibility(item.isMorning() ? View.VISIBLE : View.GONE);
        }
    }

    public interface OnDatePlanListener{
        void onDatePlan(int position);
    }
}
