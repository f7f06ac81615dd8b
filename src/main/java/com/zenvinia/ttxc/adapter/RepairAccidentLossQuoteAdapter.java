/*
 * Binds repair-department accident records to list rows. Each row shows the accident number, the
 * creation time and the process status text. A per-row button appears only when the record allows
 * its quotation to be updated. getView reuses recycled rows through a ViewHolder kept in the row
 * tag, and setContent fills the row and wires the button to report its position to an
 * assignListener set from outside. The listener is read at click time, so taps made while it is
 * null are dropped.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultGetAccidentListForRepairDept;

import java.util.List;

public class RepairAccidentLossQuoteAdapter extends ArrayAdapter<ResultGetAccidentListForRepairDept.Data.Items> {

    private Context
            context;

    /**
     * Callback for the row button, read when a tap happens rather than at bind time, so setting or
     * replacing it after rows are on screen still takes effect.
     */
    private assignListener assignListener;


    public assignListener getAssignListener() {
        return assignListener;
    }

    public void setAssignListener(assignListener assignListener) {
        this.assignListener = assignListener;
    }

    private DisplayImageOptions options;

    public RepairAccidentLossQuoteAdapter(Context context, List<ResultGetAccidentListForRepairDept.Data.Items> objects) {
        // Resource id 0 is passed because getView inflates its own layout; the superclass keeps
        // the list and supplies getItem and the row count.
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
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder cached in the tag. Otherwise the cached holder is reused and every field is
        // rebound below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_repair_loss_quote, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.setContent(getItem(position),position);
        return convertView;
    }


    private final class ViewHolder {

        TextView
                time_accident,
                num_accident,
                status_accident,
        tv_assign;

        public ViewHolder(View v) {

            time_accident = (TextView) v.findViewById(R.id.time_accident);
            num_accident = (TextView) v.findViewById(R.id.num_accident);
            status_accident = (TextView) v.findViewById(R.id.status_accident);
            tv_assign = (TextView) v.findViewById(R.id.tv_assign);
        }

        public void setContent(ResultGetAccidentListForRepairDept.Data.Items item,final  int position) {

            num_accident.setText(item.getAccidentNum());
            time_accident.setText("创建时间：" + item.getCreated());
            status_accident.setText(item.getProcessStatusTxt());
            // Visibility is set in both branches because a recycled row may still carry the state
            // of the item it showed before.
            if (item.isCanUpdateQuotation()) {
                tv_assign.setVisibility(View.VISIBLE);
            } else {
                tv_assign.setVisibility(View.GONE);
            }
            // A fresh click listener is attached on each bind so the captured position matches the
            // current item; a row first bound at position 0 and later reused for position 5
            // reports 5.
            tv_assign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (assignListener==null){
                        return;
                    }
                    assignListener.onAssignSelected(position);
                }
            });
            
        }

    }
    public   interface  assignListener{

        public  void  onAssignSelected(int position);
    }
}
