/*
 * Lists bus lines, one item_busline row per BusLine, filling the name field with the line's
 * comment and the other two fields with its start and end stations. The list is held as passed.
 * setBusLines only replaces the reference, so the rows show the new data once the adapter is
 * notified or redrawn. Rows are recycled through a ViewHolder kept in the row tag.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.BusLine;

import java.util.List;

/**
 * 公交线路列表适配器
 */
public class TrafficTransferAdapter extends BaseAdapter implements
		View.OnClickListener {

	private List<BusLine> busLines;

	private Context context;

	public TrafficTransferAdapter(Context context, List<BusLine> busLines) {
		this.context = context;
		this.busLines = busLines;
	}

	public List<BusLine> getBusLines() {
		return busLines;
	}

	public void setBusLines(List<BusLine> busLines) {
		this.busLines = busLines;
	}

	@Override
	public int getCount() {
		// Needs a non-null busLines; an empty list yields a count of 0.
		return busLines.size() > 0 ? busLines.size() : 0;
	}

	@Override
	public BusLine getItem(int position) {
		// A null list yields null instead of an index lookup; otherwise the position must lie
		// within the list.
		return busLines != null ? busLines.get(position) : null;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		switch (v.getId()) {
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_busline, null);
			viewHolder = new ViewHolder(convertView);
			viewHolder.mBusName = (TextView) convertView
					.findViewById(R.id.text_bus_name);
			viewHolder.mStartStation = (TextView) convertView
					.findViewById(R.id.text_goto);
			viewHolder.mEndStation = (TextView) convertView
					.findViewById(R.id.text_back);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row already carries its holder in the tag, so the view lookups are not
			// repeated.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Binding happens on every call, recycled or not, so a row never keeps an earlier item's
		// text.
		viewHolder.setContent(getItem(position));

		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 每项ViewHolder
	 * 
	 */
	private final class ViewHolder {
		private TextView mBusName;
		private TextView mStartStation;
		private TextView mEndStation;
		private TextView mComment;

		public ViewHolder(View ConvertView) {
			mBusName = (TextView) ConvertView.findViewById(R.id.text_bus_name);
			mStartStation = (TextView) ConvertView.findViewById(R.id.text_goto);
			mEndStation = (TextView) ConvertView.findViewById(R.id.text_back);
		}

		public void setContent(BusLine item) {
			// The bus name field is filled from getComment().
			mBusName.setText(item.getComment());
			mStartStation.setText(item.getStartStation());
			mEndStation.setText(item.getEndStation());
		}
	}
}
