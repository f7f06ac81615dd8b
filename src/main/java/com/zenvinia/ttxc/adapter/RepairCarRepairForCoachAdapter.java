/*
 * Lists car-repair orders for a coach, showing accident number, appointment number, schedule time
 * and repair status text. Two actions are toggled by status: the appointment button shows when the
 * repair status is 1, and the evaluate button shows when the evaluation status is 1. getView fills
 * the row through a cached ViewHolder, tags both buttons with the row position and routes them to
 * this adapter's onClick. onClick looks up the item and hands both item and position to the
 * evaluateListener, and drops the tap while that listener is null.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultGetCarRepairListForCoach;

import java.util.List;

public class RepairCarRepairForCoachAdapter extends ArrayAdapter<ResultGetCarRepairListForCoach.Data.Items> implements View.OnClickListener {

    private Context
            context;

    /**
     * Package-private callback that receives both button actions; it may be null.
     */
    evaluateListener evaluateListener;

    public void setEvaluateListener(evaluateListener evaluateListener) {
        this.evaluateListener = evaluateListener;
    }

    @Override
    public void onClick(View v) {

        // The tag holds the row position written in getView, and getItem(position) turns it back
        // into the record shown in that row.
        int position = (Integer) v.getTag();

        ResultGetCarRepairListForCoach.Data.Items items = getItem(position);

        // Tapping the evaluate button on row 2 calls evaluatePosition(getItem(2), 2), and the
        // appointment button on the same row calls appointmentPosition with the same pair.
        switch (v.getId()) {
            case R.id.tv_evaluate:

                if (evaluateListener != null) {
                    evaluateListener.evaluatePosition(items, position);
                }
                break;
            case R.id.tv_appointment:
                if (evaluateListener != null) {
                    evaluateListener.appointmentPosition(items, position);
                }
                break;


        }
    }


    public interface  evaluateListener{
        public  void  evaluatePosition(ResultGetCarRepairListForCoach.Data.Items items,int position);
        public  void  appointmentPosition(ResultGetCarRepairListForCoach.Data.Items items,int position);
    }

    private DisplayImageOptions options;

    public RepairCarRepairForCoachAdapter(Context context, List<ResultGetCarRepairListForCoach.Data.Items> objects) {
        super(context, 0, objects);
        this.context = context;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_banner_default)
                .showImageForEmptyUri(R.mipmap.ic_banner_default)
                .showImageOnFail(R.mipmap.ic_banner_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_repair_car_repair_for_coach, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.setContent(getItem(position));
        // Both buttons get the position and the shared handler on every bind, since the same
        // button views are reused for other positions.
        holder.tv_appointment.setTag(position);
        holder.tv_appointment.setOnClickListener(this);
        holder.tv_evaluate.setTag(position);
        holder.tv_evaluate.setOnClickListener(this);
        return convertView;
    }


    private final class ViewHolder {

        TextView
                time_order,
                num_order,
                num_accident,
                status_accident,
                tv_appointment,
                tv_evaluate;
        LinearLayout
                layout_appointment_time;

        public ViewHolder(View v) {

            time_order = (TextView) v.findViewById(R.id.time_order);
            num_order = (TextView) v.findViewById(R.id.num_order);
            num_accident = (TextView) v.findViewById(R.id.num_accident);
            status_accident = (TextView) v.findViewById(R.id.status_accident);
            tv_appointment = (TextView) v.findViewById(R.id.tv_appointment);
            tv_evaluate = (TextView) v.findViewById(R.id.tv_evaluate);
            layout_appointment_time=(LinearLayout)v.findViewById(R.id.layout_appointment_time);
        }

        public void setContent(ResultGetCarRepairListForCoach.Data.Items item) {

            // String concatenation turns each value into text, so a null field is shown as the
            // word null instead of throwing.
            num_accident.setText( item.getAccidentNum()+"");
            num_order.setText(item.getApptNum()+"");
            time_order.setText(  item.getScheduleTime()+"");
            status_accident.setText(  item.getRepairStatusTxt()+"");
            // Repair status 1 shows the appointment button and hides the appointment-time block;
            // any other value does the reverse, so the two never show together.
            if (item.getRepairStatus()==1){
                tv_appointment.setVisibility(View.VISIBLE);
                layout_appointment_time.setVisibility(View.GONE);
            }else {
                tv_appointment.setVisibility(View.GONE);
                layout_appointment_time.setVisibility(View.VISIBLE);
            }
            // Evaluation status 1 shows the evaluate button and every other value hides it; both
            // branches set visibility so recycled rows keep no stale state.
            if (item.getEvaluationStatus() == 1) {

                tv_evaluate.setVisibility(View.VISIBLE);
            } else {
                tv_evaluate.setVisibility(View.GONE);

            }
        }

    }


}
