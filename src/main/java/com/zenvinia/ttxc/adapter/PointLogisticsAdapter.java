/*
 * Lists logistics trace entries as a timeline in which the first entry has its own marker and text
 * view and later entries use another pair. Rows are reused through a ViewHolder kept in the view
 * tag, so every visibility is set again on each bind. Both text views receive the remark, and only
 * the one that suits the position is shown.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultGetOrderLogistics;

import java.util.List;

public class PointLogisticsAdapter extends ArrayAdapter<ResultGetOrderLogistics.Data.Traces> {

	private Context context;

	public PointLogisticsAdapter(Context context, List<ResultGetOrderLogistics.Data.Traces> list) {
		super(context, 0, list);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_logistics, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ResultGetOrderLogistics.Data.Traces item = getItem(position);

		// Position 0 shows the first-entry marker and text and hides the other pair; every later
		// position does the reverse.
		if (position == 0) {
			holder.iv_first_item_header.setVisibility(View.INVISIBLE);
			holder.ivFirstItem.setVisibility(View.VISIBLE);
			holder.ivOtherItem.setVisibility(View.GONE);
			holder.itemFirstItem.setVisibility(View.VISIBLE);
			holder.itemContent.setVisibility(View.GONE);
		} else {
			holder.iv_first_item_header.setVisibility(View.VISIBLE);
			holder.ivFirstItem.setVisibility(View.GONE);
			holder.ivOtherItem.setVisibility(View.VISIBLE);
			holder.itemFirstItem.setVisibility(View.GONE);
			holder.itemContent.setVisibility(View.VISIBLE);
		}

		// This check runs after the one above and decides the header view's final visibility: it
		// is hidden only on the last row. On row 0 of a longer list it therefore ends up visible,
		// and with a single trace, position 0 is also the last row, so the header is gone.
		if(position==getCount()-1){
			holder.iv_first_item_header.setVisibility(View.GONE);
		}else {
			holder.iv_first_item_header.setVisibility(View.VISIBLE);
		}
		// Both text views are filled so that whichever one is visible shows the remark.
		holder.itemContent.setText(item.getRemark());
		holder.itemFirstItem.setText(item.getRemark());
		holder.itemTime.setText(item.getAcceptTime());

		return convertView;
	}

	private final class ViewHolder {
		ImageView ivFirstItem,ivOtherItem;
		TextView itemContent, itemFirstItem, itemTime;
		View iv_first_item_header,iv_first_item_foot;

		public ViewHolder(View v) {
			ivOtherItem = (ImageView) v.findViewById(R.id.iv_other_item);
			iv_first_item_header = v.findViewById(R.id.iv_first_item_header);
			iv_first_item_foot = v.findViewById(R.id.iv_first_item_foot);
			ivFirstItem = (ImageView) v.findViewById(R.id.iv_first_item);
			itemContent = (TextView) v.findViewById(R.id.item_content);
			itemFirstItem = (TextView) v.findViewById(R.id.item_first_item);
			itemTime = (TextView) v.findViewById(R.id.item_time);
		}
	}

}
