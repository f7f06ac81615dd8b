/*
 * Lists vehicles that can be booked, each row showing the coach name, vehicle number, plate,
 * vehicle type and the coach's avatar, with a book button and a see-more button. getView binds the
 * row through a ViewHolder kept as its tag, then tags both buttons with the row position and makes
 * the adapter their click listener. onClick chooses the callback by view id and passes the
 * position to the OnDatePlanListener set through setOnDatePlanListener.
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

import com.meg7.widget.CustomShapeImageView;
import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultCarApptVehicleList;

import java.util.List;

public class AvailableCanPlanAdapter extends ArrayAdapter<ResultCarApptVehicleList.Data.Items> implements View.OnClickListener {

    private Context context;
    /**
     * Shared by all rows. The logo stands in while loading and for an empty or failed avatar URL,
     * with memory and disk caching and RGB_565 decoding.
     */
    private DisplayImageOptions options;
    private OnDatePlanListener listener;

    public AvailableCanPlanAdapter(Context context, List<ResultCarApptVehicleList.Data.Items> objects) {
        // Resource id 0 is passed since getView inflates item_can_available itself.
        super(context, 0, objects);
        this.context = context;

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.logo)
                .showImageForEmptyUri(R.mipmap.logo)
                .showImageOnFail(R.mipmap.logo)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void setOnDatePlanListener(OnDatePlanListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_can_available, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ResultCarApptVehicleList.Data.Items item = getItem(position);
        holder.setContent(item);
        // Both buttons are tagged and given the listener again on each call because recycled rows
        // keep the tag of the item they last showed.
        holder.btnPlan.setTag(position);
        holder.btnPlan.setOnClickListener(this);

        holder.lookMore.setTag(position);
        holder.lookMore.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Either button's tag is the Integer position set in getView.
        int position = (Integer) v.getTag();
        switch (v.getId()) {
            // One listener serves both buttons, so an OnDatePlanListener implementation must
            // provide both callbacks.
            case R.id.btn_look_more:
                if (listener != null) {
                    listener.lookMore(position);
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

    /**
     * Callbacks get the adapter position, which getItem maps back to the vehicle item.
     */
    public interface OnDatePlanListener {
        void onDatePlan(int position);
        void lookMore(int position);
    }

    private final class ViewHolder {

        TextView item_name;
        TextView btnPlan;
        TextView lookMore;
        TextView item_car_num;
        TextView item_vehicle_num;
        TextView item_vehicle_type_name;
        LinearLayout layout_vehicle_type_name;
        CustomShapeImageView item_img_avatar;

        public ViewHolder(View v) {
            item_name = (TextView) v.findViewById(R.id.item_name);
            item_vehicle_num = (TextView) v.findViewById(R.id.item_vehicle_num);
            item_car_num = (TextView) v.findViewById(R.id.item_car_num);
            btnPlan = (TextView) v.findViewById(R.id.item_student_available_plan_btn_date);
            lookMore = (TextView) v.findViewById(R.id.btn_look_more);
            item_img_avatar = (CustomShapeImageView) v.findViewById(R.id.item_img_avatar);
            item_vehicle_type_name = (TextView) v.findViewById(R.id.item_vehicle_type_name);
            layout_vehicle_type_name = (LinearLayout) v.findViewById(R.id.layout_vehicle_type_name);
        }

        public void setContent(ResultCarApptVehicleList.Data.Items item) {
            item_name.setText(item.getCoachName());
            item_vehicle_num.setText(item.getVehicleNum());
            item_car_num.setText(item.getVehiclePlateNum());
            item_vehicle_type_name.setText(item.getVehicleTypeName());
            // Loads the coach avatar into the shaped image view with the logo-based options; this
            // overload takes no Context, unlike the calls in the other adapters.
            ImageLoaderUtil.display(item.getCoachAvatar(), item_img_avatar, options);
        }
    }
}
