/*
 * Lists the status-flow steps of a rescue, each row showing status text, description and creation
 * time, with rows reused through a ViewHolder kept in the view tag. The date line under a row is
 * hidden only on the last row.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultRescueDetail.Data.StatusFlow;
import com.zenvinia.ttxc.result.ResultRescueList;

import java.util.List;

public class MyRescueAdapter extends ArrayAdapter<StatusFlow>{

    private List<StatusFlow> list;
    private Context context;
    private ResultRescueList.Data.Items rescue;

    public MyRescueAdapter(Context context, List<StatusFlow> objects) {
        super(context, 0, objects);
        this.context = context;
        this.list = objects;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if( view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_my_rescue, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        // Each getItem(i) call reads the same entry from the list handed to ArrayAdapter.
        holder.tvState.setText(getItem(i).getStatusTxt());
        holder.tvStateText.setText(getItem(i).getDescription());
        holder.tvDate.setText(getItem(i).getCreated());
        // With 3 steps, i = 2 is the last row because the count 3 equals 2 + 1, so its line is
        // hidden. Setting VISIBLE in the other branch restores the line when a recycled last-row
        // view is reused higher up.
        if(getCount()== (i+1)){
            holder.dateLine.setVisibility(View.GONE);
        }else{
            holder.dateLine.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private class ViewHolder{
        private TextView tvState,tvStateText,tvDate;
        private View dateLine;

        public ViewHolder(View v){
            tvState = (TextView)v.findViewById(R.id.tv_state);
            tvStateText = (TextView) v.findViewById(R.id.tv_state_txt);
            tvDate = (TextView) v.findViewById(R.id.tv_date);
            dateLine = v.findViewById(R.id.date_line);
        }
    }
}
