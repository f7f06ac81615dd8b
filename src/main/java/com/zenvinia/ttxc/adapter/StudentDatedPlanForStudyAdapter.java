/*
 * Shows a student's booked study sessions as rows of item_student_dated_plan_for_study, each
 * filled from one StudentDatedPlan. getView recycles rows through a ViewHolder held in the row
 * tag, writes the row position onto the two action views and routes their clicks to onClick.
 * onClick hands that position to the listener set through setOnCancelDateListener. Visibility of
 * both action views follows the plan's isCanSign flag.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.StudentDatedPlan;

import java.util.List;

public class StudentDatedPlanForStudyAdapter extends ArrayAdapter<StudentDatedPlan> implements View.OnClickListener {
    /**
     * Receiver for row actions. While it is null, onClick ignores taps.
     */
    private OnCancelDateListener listener;
    private Context context;

    public StudentDatedPlanForStudyAdapter(Context context, List<StudentDatedPlan> objects) {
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
            // Only a fresh row is inflated and searched for its children. A recycled row reuses
            // the holder stored in its tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_student_dated_plan_for_study, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setContent(getItem(position));
        // Tags are rewritten on each bind because a recycled row may now stand for a different
        // position.
        holder.btnCancel.setTag(position);
        holder.btnCancel.setOnClickListener(this);
        holder.btnSign.setTag(position);
        holder.btnSign.setOnClickListener(this);

        return convertView;

    }

    private final class ViewHolder {
        TextView tvDate;
        TextView tvTime;
        TextView tvLessonName;
        TextView tvCarNum;
        TextView tvCoachName;
        TextView tvAddress;
        TextView btnCancel;
        TextView btnSign;

        public ViewHolder(View v) {
            tvDate = (TextView) v.findViewById(R.id.item_student_dated_plan_date);
            tvTime = (TextView) v.findViewById(R.id.item_student_dated_plan_time);
            tvLessonName = (TextView) v.findViewById(R.id.item_student_dated_plan_lesson_name);
            tvCarNum = (TextView) v.findViewById(R.id.item_student_dated_plan_car_num);
            tvCoachName = (TextView) v.findViewById(R.id.item_student_dated_plan_coach_name);
            tvAddress = (TextView) v.findViewById(R.id.item_student_dated_plan_address);
            btnCancel = (TextView) v.findViewById(R.id.item_student_date_plan_btn_cancel);
            btnSign = (TextView) v.findViewById(R.id.item_student_date_plan_btn_sign);
        }

        /**
         * Every field is set on each call so that no text or visibility from a recycled row's
         * earlier plan stays behind.
         */
        public void setContent(StudentDatedPlan item) {
            tvDate.setText(item.getDatingCarDate());
            tvTime.setText(item.getTrainingTimeSlotName());
            tvLessonName.setText(item.getLessonName());
            tvCarNum.setText(item.getCardNum());
            tvCoachName.setText(item.getCoachName());
            tvAddress.setText(item.getAddress());
            btnSign.setVisibility(item.isCanSign() ? View.VISIBLE : View.GONE);
            btnCancel.setVisibility(item.isCanSign() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // getView stored the position as the tag. Clicks from views whose ids are not matched
        // below fall through without a callback.
        int position = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.item_student_date_plan_btn_cancel:
                if (listener != null) {
                    listener.onSignByQRcord(position);
                }
                break;
            case R.id.item_student_date_plan_btn_sign:
                if (listener != null)
                    listener.onSign(position);
                break;
        }
    }

    public interface OnCancelDateListener {
        void onSignByQRcord(int position);

        void onCancelDate(int position);
        void onSign(int position);

    }
}
