/*
 * Lists accident records in item_repair_accident rows, showing the accident number, creation time
 * and status text, plus change and delete actions whose visibility follows each record's
 * permission flags. getView reuses rows through a ViewHolder and writes the current position onto
 * both action views, with the adapter as their click listener. onClick reads the position back,
 * fetches that record, and uses the clicked view's id to call changePosition or delPosition on
 * onChangeListener, passing both the record and its position so the caller can act on either.
 * Clicks do nothing until setOnChangeListener has been called.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultGetAccidentListForSecurityDept;

import java.util.List;

public class RepairAccidentAdapter extends ArrayAdapter<ResultGetAccidentListForSecurityDept.Data.Items> implements View.OnClickListener{

    private Context context;
    private DisplayImageOptions options;

    public RepairAccidentAdapter(Context context, List<ResultGetAccidentListForSecurityDept.Data.Items> objects) {
        super(context, 0, objects);

        this.context = context;

        // Uses the banner default image for loading, empty and failed states, with memory and disc
        // caching and 2-byte RGB_565 pixels.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_banner_default)
                .showImageForEmptyUri(R.mipmap.ic_banner_default)
                .showImageOnFail(R.mipmap.ic_banner_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Package-private field that stays null until setOnChangeListener is called.
     */
    onChangeListener onChangeListener;

    public void setOnChangeListener(RepairAccidentAdapter.onChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    @Override
    public void onClick(View v) {
        // Only the two action views are given a tag and this listener in getView, so the cast
        // holds here.
        int position = (Integer) v.getTag();
        // The record is looked up before the switch so that both branches receive the same item.
        final ResultGetAccidentListForSecurityDept.Data.Items data = getItem(position);

        switch (v.getId()) {
            case R.id.tv_super_change:
                if (onChangeListener != null) {
                    onChangeListener.changePosition(data, position);
                }
                break;
            case R.id.tv_del:
                if (onChangeListener != null) {
                    onChangeListener.delPosition(data, position);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_repair_accident, null);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.setContent(getItem(position));

        // Both tags are rewritten on every bind because recycled rows would otherwise report the
        // position they held before.
        holder.tv_super_change.setTag(position);
        holder.tv_super_change.setOnClickListener(this);

        holder.tv_del.setTag(position);
        holder.tv_del.setOnClickListener(this);


        return convertView;
    }

    private final class ViewHolder {

        TextView time_accident;
        TextView num_accident;
        TextView status_accident;
        TextView tv_super_change;
        TextView tv_del;
        RelativeLayout layout_delect;

        public ViewHolder(View v) {
            time_accident = (TextView) v.findViewById(R.id.time_accident);
            num_accident = (TextView) v.findViewById(R.id.num_accident);
            status_accident = (TextView) v
                    .findViewById(R.id.status_accident);
            tv_super_change = (TextView) v
                    .findViewById(R.id.tv_super_change);
            tv_del = (TextView) v.findViewById(R.id.tv_del);
            layout_delect = (RelativeLayout) v.findViewById(R.id.layout_delect);

        }

        public void setContent(ResultGetAccidentListForSecurityDept.Data.Items data) {
            num_accident.setText(data.getAccidentNum());
            // A fixed "creation time:" label followed by the raw created value.
            time_accident.setText("创建时间：" + data.getCreated());
            status_accident.setText(data.getProcessStatusTxt());

            // Each action shows only when its flag allows it, and is removed from layout
            // otherwise.
            tv_super_change.setVisibility(data.isCanUpdateDuty() ? View.VISIBLE: View.GONE);
            tv_del.setVisibility(data.isCanDelete() ? View.VISIBLE: View.GONE);
            // The container is hidden only when both flags are false; for example, canDelete true
            // and canUpdateDuty false keeps it visible with only the delete action showing.
            layout_delect.setVisibility((!data.isCanDelete() && !data.isCanUpdateDuty()) ? View.GONE: View.VISIBLE);

        }
    }

    /**
     * Implemented by the screen that owns the list: changePosition is called for the change action
     * and delPosition for the delete action.
     */
    public interface onChangeListener {
        void changePosition(ResultGetAccidentListForSecurityDept.Data.Items data, int position);

        void delPosition(ResultGetAccidentListForSecurityDept.Data.Items data, int position);
    }

}
