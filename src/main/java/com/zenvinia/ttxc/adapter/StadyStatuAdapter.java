/*
 * Shows one row per course with the lesson name and its total, appointed and trained hours, and
 * opens ReviewDetailActivity when a row's evaluate button is tapped. The adapter is its own click
 * listener: getView tags the button with the row position, and onClick reads that tag back and
 * copies fields of that LearnStatus into a Bundle for the new activity. Display rules live in
 * ViewHolder.setContent. isEvaled picks which of three views is visible, and a false fintFlag
 * greys the row and replaces the hour figures with the exam result name.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.ReviewDetailActivity;
import com.zenvinia.ttxc.model.LearnStatus;

import java.util.List;

public class StadyStatuAdapter extends BaseAdapter implements View.OnClickListener{

    private Context context;
    private List<LearnStatus> learnStatus;

    public StadyStatuAdapter(Context context, List<LearnStatus> learnStatus) {
        this.context = context;
        this.learnStatus = learnStatus;
    }

    /**
     * Replaces the list only; the caller must call notifyDataSetChanged to redraw.
     */
    public void SetStadyStatuAdapter(List<LearnStatus> teachTypeList){
        this.learnStatus = teachTypeList;
    }

    public List<LearnStatus> GetStadyStatuAdapter(){
        return learnStatus;
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag that getView set on the evaluate button for this row.
        final int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.appointment_eva:
                // Keys given empty strings are present but blank, so getString in the receiving
                // activity yields "" rather than null.
                Bundle bundle = new Bundle();
                bundle.putString("fchrDatingCarID", "");
                bundle.putString("fchrEvalClass", getItem(position).getFchrEvalClass());//评价对象类型
                bundle.putString("fchrCoachName", getItem(position).getEvalObjName());//被评教练
                bundle.putString("fchrEvalTargetID", getItem(position).getFchrEvalTargetID());//被评价对象
                bundle.putString("fchrLessonName", getItem(position).getEvalServiceName());//被评服务
                bundle.putString("fdtmTraining", getItem(position).getEvalServiceTime());//被评预约日期
                bundle.putString("fchrPhoto", getItem(position).getFchrPhoto());//评价对象头像
                bundle.putString("fchrCoachID", "");//教练ID
                bundle.putString("fchrDepartmentName", getItem(position).getFchrDepartmentName());//服务类型
                bundle.putString("fchrEvalBaseName", "");//培训基地名称
                // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
                // fails, so the context passed in must be an Activity.
                Intent intent = new Intent(context, ReviewDetailActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        // A null list yields zero rows.
        if (learnStatus != null) {
            count = learnStatus.size();
        }
        return count;
    }

    @Override
    public LearnStatus getItem(int position) {
        // Returns null without a list; an out-of-range position throws from the list.
        return learnStatus != null ? learnStatus.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        LearnStatus item = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_stady_status, null);
            // The holder constructor looks up every child view, including both evaluate views that
            // setContent and the click wiring below rely on.
            holder = new ViewHolder(convertView);
            holder.courseName = (TextView) convertView.findViewById(R.id.course_name);
            holder.totalHours= (TextView) convertView.findViewById(R.id.total_hours);
            holder.appointmentHours= (TextView) convertView.findViewById(R.id.appointment_hours);
            holder.trainHours= (TextView) convertView.findViewById(R.id.train_hours);
            holder.iStatus = (LinearLayout) convertView.findViewById(R.id.it_statue);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // setContent sets every text, visibility and background, so nothing from a recycled row's
        // earlier item survives.
        holder.setContent(item);

        // Rewritten on each bind because a recycled row may now show a different position.
        holder.appointment_eva.setTag(position);
        holder.appointment_eva.setOnClickListener(this);

        return convertView;
    }

    private final class ViewHolder {
        TextView courseName;
        TextView totalHours;
        TextView appointmentHours;
        TextView trainHours;
        TextView appointment_eva;
        TextView appointment_finish_eva;
        LinearLayout iStatus;

        public ViewHolder(View convertView) {
            init();
            courseName = (TextView) convertView.findViewById(R.id.course_name);
            totalHours= (TextView) convertView.findViewById(R.id.total_hours);
            appointmentHours= (TextView) convertView.findViewById(R.id.appointment_hours);
            trainHours= (TextView) convertView.findViewById(R.id.train_hours);
            iStatus = (LinearLayout) convertView.findViewById(R.id.it_statue);
            appointment_eva= (TextView) convertView.findViewById(R.id.appointment_eva);
            appointment_finish_eva= (TextView) convertView.findViewById(R.id.appointment_finish_eva);

        }

        private void init(){

        }

        /**
         * Numeric counts are turned into text with +"", because setText(int) would treat the
         * number as a resource id.
         */
        public void setContent(LearnStatus item){
            courseName.setText(item.getFchrLessonName());
            totalHours.setText(item.getFintSumLesson()+"");
            appointmentHours.setText(item.getFintAppointmentLesson()+"");
            trainHours.setText(item.getFintTrainingLesson()+"");

            // isEvaled 0 shows the evaluate button, 1 shows the finished label, and any other
            // value, such as 2, shows the appointment hours instead.
            if(item.getIsEvaled()==0){
                appointment_eva.setVisibility(View.VISIBLE);
                appointmentHours.setVisibility(View.GONE);
                appointment_finish_eva.setVisibility(View.GONE);
            }else if(item.getIsEvaled()==1){
                appointmentHours.setVisibility(View.GONE);
                appointment_eva.setVisibility(View.GONE);
                appointment_finish_eva.setVisibility(View.VISIBLE);
            }else{
                appointment_eva.setVisibility(View.GONE);
                appointmentHours.setVisibility(View.VISIBLE);
                appointment_finish_eva.setVisibility(View.GONE);
            }

            // This runs after the hour texts are set so it can overwrite them: with fintFlag false
            // the row turns #E5E5E5, the total column shows the exam result name, and the other
            // two columns are cleared.
            if(item.isFintFlag() == true){
                iStatus.setBackgroundColor(Color.parseColor("#ffffff"));
            }else{
                iStatus.setBackgroundColor(Color.parseColor("#E5E5E5"));
                totalHours.setText(item.getFchrExamResultName());
                appointmentHours.setText("");
                trainHours.setText("");
            }
        }

    }
}
