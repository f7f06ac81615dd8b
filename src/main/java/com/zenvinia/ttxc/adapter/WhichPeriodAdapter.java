/*
 * Shows a list of Journals as grid cells from item_grid_text, each cell holding one journal title.
 * Cells are reused through a ViewHolder kept in the view tag. Positions 1 and 2 of every run of
 * four get a light gray background, which forms a checkerboard when the grid has two columns.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.Journals;

import java.util.List;

public class WhichPeriodAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private List<Journals> journalList;

	public List<Journals> getWhichPeriodAdapter() {
		return journalList;
	}

	/**
	 * Replaces the list reference without notifying the widget, so a redraw must be requested
	 * separately.
	 */
	public void setWhichPeriodAdapter(List<Journals> journalList) {
		this.journalList = journalList;
	}

	public WhichPeriodAdapter(Context context, List<Journals> journalList) {
		this.context = context;
		this.journalList = journalList;
	}
	
	@Override
	public void onClick(View v) {
		int pos = (Integer) v.getTag();
		switch (v.getId()) {
		}
	}

	@Override
	public int getCount() {
		// A null list is reported as empty.
		return journalList != null ? journalList.size() : 0;
	}

	@Override
	public Journals getItem(int position) {
		return journalList != null ? journalList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only a fresh cell is inflated; a recycled one supplies its holder from the tag set
        // below.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_text, null);
            holder = new ViewHolder(convertView);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_grid);
			convertView.setTag(holder);
        } else {  
            holder = (ViewHolder) convertView.getTag();
        }

		// position % 4 picks the tint. For position 5 the remainder is 1, so the cell turns gray.
		// For 4 or 7 the remainder is 0 or 3, and no color is set at all.
		switch (position%4){
			case 1:
				holder.tvTitle.setBackgroundColor(Color.rgb(235,235,235));
				break;
			case 2:holder.tvTitle.setBackgroundColor(Color.rgb(235,235,235));
				break;
		}

		// The title is filled after the tint, from the journal at this position.
		holder.setContent(getItem(position));
		return convertView;
	}
	
	private final class ViewHolder {
		TextView tvTitle;

        public ViewHolder(View view) {
			init();
			tvTitle = (TextView) view.findViewById(R.id.tv_grid);
        }
        public void setContent(Journals item) {
			tvTitle.setText(item.getTitle());
        }

		private void init() {
		}
    }
}
