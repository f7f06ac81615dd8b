/*
 * Lists a user's rescue requests with contact phone, location and creation time, and opens a
 * detail screen when a row's state button is tapped. getView reuses rows through a ViewHolder kept
 * in the view tag and writes the row index into its buttons' tags. One shared listener reads that
 * index back to fetch the item. A second button is shown only for entries whose current status is
 * 1.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.MyCarRescueDetailActivity;
import com.zenvinia.ttxc.result.ResultRescueList;

import java.util.List;

public class MyRescueListAdapter extends ArrayAdapter<ResultRescueList.Data.Items> {

    private List<ResultRescueList.Data.Items> list;
    private Context context;
    private ResultRescueList.Data.Items rescue;

    public MyRescueListAdapter(Context context, List<ResultRescueList.Data.Items> objects) {
        super(context, 0, objects);
        this.context = context;
        // The same list object backs both this field and ArrayAdapter, so list.get(i) and
        // getItem(i) return the same entry.
        this.list = objects;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if( view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_my_rescue_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        holder.tvPhone.setText(list.get(i).getContactPhone());
        holder.tvAddress.setText(list.get(i).getLocation());
        holder.tvDate.setText(list.get(i).getCreated());
        // The separator is hidden only on the last row; with 4 entries that is index 3. The else
        // branch makes it visible again when a recycled view lands on another row.
        if(i == list.size()-1)
            holder.cuttingLine.setVisibility(View.GONE);
        else
            holder.cuttingLine.setVisibility(View.VISIBLE);
        // The listener and index tag are set on every bind, so a recycled view reports the row it
        // currently shows.
        holder.btnState.setOnClickListener(listener);
        holder.btnState.setTag(i);

        // The extra button gets its listener and index only when it is made visible.
        if(list.get(i).getCurrentStatus() == 1){
            holder.item_btn_eve.setVisibility(View.VISIBLE);
            holder.item_btn_eve.setOnClickListener(listener);
            holder.item_btn_eve.setTag(i);
        }else{
            holder.item_btn_eve.setVisibility(View.GONE);
        }

        return view;
    }


    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the Integer index written in getView, which getItem maps back to the
            // entry.
            int tag = (int) view.getTag();
            ResultRescueList.Data.Items rescueInfo = getItem(tag);
            switch (view.getId()){
                case R.id.item_btn_state:
                    Bundle bundle = new Bundle();
                    // Only the rescue id is passed to the detail activity, under the key
                    // "carRescueInfoId".
                    bundle.putInt("carRescueInfoId", rescueInfo.getCarRescueInfoId());
                    Intent intent = new Intent(context, MyCarRescueDetailActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    break;
            }
        }
    };


    private class ViewHolder{
        private TextView tvPhone,tvAddress,tvDate,btnState,item_btn_eve;
        private View cuttingLine;

        public ViewHolder(View v){
            tvPhone = (TextView)v.findViewById(R.id.tv_phone_num);
            tvAddress = (TextView)v.findViewById(R.id.tv_address);
            tvDate = (TextView)v.findViewById(R.id.tv_date);
            cuttingLine = v.findViewById(R.id.item_cutting_line);
            btnState = (TextView)v.findViewById(R.id.item_btn_state);
            item_btn_eve = (TextView) v.findViewById(R.id.item_btn_eve);
        }
    }
}
