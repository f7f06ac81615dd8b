/*
 * Lists zones as rows of item_zone, each showing one ZoneItem's area type name. Inflated rows are
 * reused through a ViewHolder kept as the view's tag. The list comes from the constructor or
 * setZone and may be null, which the adapter treats as zero rows.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.ZoneItem;

import java.util.List;

public class ZoneAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private List<ZoneItem> items;
	
	
	public List<ZoneItem> getZone() {
		return items;
	}

	/**
	 * Replaces the list reference without notifying observers.
	 */
	public void setZone(List<ZoneItem> items) {
		this.items = items;
	}


	public ZoneAdapter(Context context, List<ZoneItem> items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public void onClick(View v) {
		int pos = (Integer) v.getTag();
		switch (v.getId()) {
		}
	}

	@Override
	public int getCount() {
		// A null list yields zero rows rather than an exception.
		return items != null ? items.size() : 0;
	}

	@Override
	public ZoneItem getItem(int position) {
		// Position must be within the list's bounds; List.get throws otherwise.
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        
        ViewHolder holder=null;
        // Inflation and view lookup happen only for a fresh row; a recycled row reuses the holder
        // stored in its tag.
        if(convertView == null) {  
            convertView = LayoutInflater.from(context).inflate(R.layout.item_zone, null);
            holder = new ViewHolder(convertView);
			holder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
            convertView.setTag(holder);
        } else {  
            holder = (ViewHolder)convertView.getTag();  
        }
        holder.setContent(getItem(position));
		return convertView;
	}
	
	private final class ViewHolder {
		TextView content_tv;
        public ViewHolder(View view) {
			content_tv = (TextView) view.findViewById(R.id.content_tv);
        }
        public void setContent(ZoneItem item) {
        	// String concatenation turns the name into text whatever its type; a null name is
        	// rendered as the text null.
        	content_tv.setText(""+item.getAreaTypeName());
        }
    }
}
