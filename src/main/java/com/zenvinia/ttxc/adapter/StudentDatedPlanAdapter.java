/*
 * Binds a student's booked training plans to rows of item_student_dated_plan, filling each row's
 * text from one StudentDatedPlan and showing or hiding its action views by that plan's flags.
 * getView recycles rows through a ViewHolder kept in the row's tag, then writes the row position
 * onto each of the four action views and points their clicks at the adapter itself. onClick reads
 * that position back and forwards it, chosen by the clicked view's id, to the single
 * OnCancelDateListener set through setOnCancelDateListener. While no listener is set, clicks do
 * nothing.
 */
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
import com.zenvinia.ttxc.model.StudentDatedPlan;

import java.util.List;

public class StudentDatedPlanAdapter extends ArrayAdapter<StudentDatedPlan> implements View.OnClickListener {
    /**
     * The single receiver for all four row actions. It may stay null, and then onClick drops every
     * click.
     */
    private OnCancelDateListener listener;
    private Context context;

    public StudentDatedPlanAdapter(Context context, List<StudentDatedPlan> objects) {
        super(context, 0, objects);
        this.context = context;
    }

    public void setOnCancelDateListener(OnCancelDateListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflation and the findViewById lookups run only for a fresh row. The holder stored
            // in the tag lets a recycled row skip both.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_student_dated_plan, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setContent(getItem(position));
        // Position tags and click targets are rewritten on every bind, not only on inflation,
        // because a recycled row may now show a different plan. A stale tag would report the click
        // for the wrong item.
        holder.btnCancel.setTag(position);
        holder.btnCancel.setOnClickListener(this);
        holder.btnEva.setTag(position);
        holder.btnEva.setOnClickListener(this);
        holder.btn_change.setTag(position);
        holder.btn_change.setOnClickListener(this);
        holder.btn_ordering.setTag(position);
        holder.btn_ordering.setOnClickListener(this);

        return convertView;

    }

    /**
     * Caches the row's child views once per inflated row. setContent must set every text and
     * visibility, because a recycled row still carries the previous plan's values.
     */
    private final class ViewHolder {
        TextView tvDate;
        TextView tvTime;
        TextView tvLessonName;
        TextView item_vehicle_type_name;
        TextView item_student_dated_week;
        TextView tvCarNum;
        TextView tvCoachName;
        TextView tvAddress;
        TextView btnCancel;
        TextView btnEva;
        TextView btnEvaShow;    //评价后显示的按钮

        TextView btn_change;
        TextView btn_ordering;
        TextView item_schoolBusLineName;

        LinearLayout layout_vehicle_type_name;
        LinearLayout layout_plan_ordering;
        TextView tv_msg;

        public ViewHolder(View v) {
            tv_msg = (TextView) v.findViewById(R.id.tv_msg);
            item_schoolBusLineName = (TextView) v.findViewById(R.id.item_schoolBusLineName);
            tvDate = (TextView) v.findViewById(R.id.item_student_dated_plan_date);
            item_student_dated_week =(TextView) v.findViewById(R.id.item_student_dated_week);
            tvTime = (TextView) v.findViewById(R.id.item_student_dated_plan_time);
            tvLessonName = (TextView) v.findViewById(R.id.item_student_dated_plan_lesson_name);
            tvCarNum = (TextView) v.findViewById(R.id.item_student_dated_plan_car_num);
            tvCoachName = (TextView) v.findViewById(R.id.item_student_dated_plan_coach_name);
            tvAddress = (TextView) v.findViewById(R.id.item_student_dated_plan_address);
            btnCancel = (TextView) v.findViewById(R.id.item_student_date_plan_btn_cancel);
            btnEva = (TextView) v.findViewById(R.id.item_student_date_plan_btn_eva);
            btnEvaShow = (TextView) v.findViewById(R.id.item_student_date_plan_eva);
            btn_change = (TextView) v.findViewById(R.id.btn_change);
            btn_ordering = (TextView) v.findViewById(R.id.item_student_date_plan_ordering);

            item_vehicle_type_name = (TextView) v.findViewById(R.id.item_vehicle_type_name);
            layout_vehicle_type_name = (LinearLayout) v.findViewById(R.id.layout_vehicle_type_name);
            layout_plan_ordering = (LinearLayout) v.findViewById(R.id.layout_plan_ordering);
        }

        public void setContent(StudentDatedPlan item) {
            item_schoolBusLineName.setText(item.getSchoolBusLineName());
            // The message may hold the two characters backslash and n, which are turned into real
            // line breaks, so "a\nb" shows as two lines. A null or empty message is set as it is.
            if(!TextUtils.isEmpty(item.getMsg())){
                tv_msg.setText(item.getMsg().replace("\\n","\n"));
            } else {
                tv_msg.setText(item.getMsg());
            }

            tvDate.setText(item.getDatingCarDate());
            item_student_dated_week.setText(item.getDayOfWeek());
            tvTime.setText(item.getTrainingTimeSlotName());
            tvLessonName.setText(item.getLessonName());
            tvCarNum.setText(item.getCardNum());
            tvCoachName.setText(item.getCoachName());
            tvAddress.setText(item.getAddress());
            btnCancel.setVisibility(item.isCanCancel() ? View.VISIBLE : View.GONE);
            // isEvaled 0 shows the evaluate button and 1 shows the already-evaluated view instead.
            // Any other value hides both.
            btnEva.setVisibility(item.getIsEvaled() == 0 ? View.VISIBLE : View.GONE);
            btnEvaShow.setVisibility(item.getIsEvaled() == 1 ? View.VISIBLE : View.GONE);
            btn_change.setVisibility(item.isCanChangeSchoolBus() ? View.VISIBLE : View.GONE);

            // The ordering layout is shown only when isCanSetVipMeal is true.
            layout_plan_ordering.setVisibility(!item.isCanSetVipMeal() ? View.GONE : View.VISIBLE);
            item_vehicle_type_name.setText(item.getVehicleTypeName());
        }
    }

    @Override
    public void onClick(View v) {
        // getView stored the tag as an autoboxed int, so the cast holds for the four wired views.
        // The switch then maps each view id to one listener method.
        int position = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.item_student_date_plan_btn_cancel:
                if (listener != null)
                    listener.onCancelDate(position);
                break;
            case R.id.item_student_date_plan_btn_eva:
                if (listener != null)
                    listener.onEva(position);
                break;
            case R.id.btn_change:
                if (listener != null)
                    listener.onChangeBusLine(position);
                break;
            case R.id.item_student_date_plan_ordering:
                if (listener != null)
                    listener.onOrdering(position);
                break;
        }
    }

    /**
     * Each callback receives the adapter position of the tapped row, which the caller can pass to
     * getItem to find the plan.
     */
    public interface OnCancelDateListener {
        void onCancelDate(int position);

        void onEva(int position);

        void onChangeBusLine(int position);

        void onOrdering(int position);

    }
}
