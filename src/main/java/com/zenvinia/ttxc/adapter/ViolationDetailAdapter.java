/*
 * Feeds a list widget with traffic violation records. getCount and getItem read the list given to
 * the constructor or to setData. getView inflates item_violation_detail only for a fresh row,
 * keeps its text views in a ViewHolder stored as the row's tag, and fills them from the item at
 * that position. The list is held by reference, so a caller that replaces it with setData must
 * then call notifyDataSetChanged for the widget to redraw.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultAutoViolationQuery;

import java.util.List;

public class ViolationDetailAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private List<ResultAutoViolationQuery.Data.Items> carInfoList;

    /**
     * Registers the callback that receives edit and delete requests, identified by row position;
     * the field stays null until this is called.
     */
    public void setOnAddClickListener(OnAddClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }
    OnAddClickListener onAddClickListener;
    /**
     * Receives the position of the row whose item should be edited or deleted.
     */
    public interface OnAddClickListener{
        void editItem(int position);
        void deleteItem(int position);
    }
    public ViolationDetailAdapter(Context context, List<ResultAutoViolationQuery.Data.Items> carInfoList) {
		this.context = context;
		this.carInfoList = carInfoList;
	}

	/**
	 * Swaps the list reference without notifying observers; passing null makes the adapter report
	 * zero rows.
	 */
	public void setData(List<ResultAutoViolationQuery.Data.Items> carInfoList) {
        this.carInfoList = carInfoList;
	}

	@Override
	public void onClick(View v) {
		int pos = (Integer) v.getTag();
		switch (v.getId()) {
		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the widget draws no rows instead of failing.
		return carInfoList != null ? carInfoList.size() : 0;
	}

	@Override
	public ResultAutoViolationQuery.Data.Items getItem(int position) {
		// Position must be in 0..size-1, because List.get throws for any other index.
		return carInfoList != null ? carInfoList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot rather than the record when
		// the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;  
        // Only a fresh row is inflated and searched for its children; a recycled convertView
        // already carries its holder in its tag.
        if(convertView == null) { 
            // With a null parent the inflated root gets no layout params from the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_violation_detail, null);
            holder = new ViewHolder(convertView);
			holder.tv_point = (TextView) convertView.findViewById(R.id.tv_point);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_fault = (TextView) convertView.findViewById(R.id.tv_fault);
			holder.tv_true = (TextView) convertView.findViewById(R.id.tv_true);
			holder.tv_violation_type = (TextView) convertView.findViewById(R.id.tv_violation_type);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            // Storing the holder as the tag is what lets the else branch reuse it; without this,
            // getTag would return null and setContent would throw.
            convertView.setTag(holder);
        } else {  
            holder = (ViewHolder)convertView.getTag();  
        }
        holder.setContent(getItem(position));
		return convertView;
	}
	
	private final class ViewHolder {
        TextView tv_point;
        TextView tv_price;
        TextView tv_fault;
    	TextView tv_true;
    	TextView tv_violation_type;
    	TextView tv_address;
    	TextView tv_time;
        ImageView deleteItem;
        ImageView editItem;
        public ViewHolder(View view) {
            tv_point = (TextView) view.findViewById(R.id.tv_point);
			tv_price = (TextView) view.findViewById(R.id.tv_price);
			tv_fault = (TextView) view.findViewById(R.id.tv_fault);
			tv_true = (TextView) view.findViewById(R.id.tv_true);
			tv_violation_type = (TextView) view.findViewById(R.id.tv_violation_type);
			tv_address = (TextView) view.findViewById(R.id.tv_address);
			tv_time = (TextView) view.findViewById(R.id.tv_time);
        }
        public void setContent(ResultAutoViolationQuery.Data.Items item) {
			// The literal status 未处理 shows tv_fault and hides tv_true, and any other status does
			// the reverse, so exactly one of the two is visible. getHandleStatus must not return
			// null.
			if (item.getHandleStatus().equals("未处理")){
				tv_fault.setVisibility(View.VISIBLE);
				tv_true.setVisibility(View.GONE);
			}else {
				tv_true.setVisibility(View.VISIBLE);
				tv_fault.setVisibility(View.GONE);
			}
			tv_point.setText(item.getViolationScore());
			tv_price.setText(item.getViolationFine());
			tv_violation_type.setText(item.getViolationBehavior());
			tv_address.setText(item.getViolationLocation());
			tv_time.setText(item.getViolationTime());
        }
    }
}
