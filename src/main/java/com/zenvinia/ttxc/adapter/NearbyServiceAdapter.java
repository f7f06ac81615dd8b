/*
 * Lists POI search results, one row each with name, address, a phone button and a button to go to
 * the place. The phone button is visible only when the entry has a phone number. Both buttons
 * carry the row position as their tag and use the adapter as their click listener; onClick reads
 * the position back and calls onPhoneClick or onAddressClick on the registered
 * OnViewItemClickListener, so the caller performs the action.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.PoiSearchResults;

import java.util.List;

public class NearbyServiceAdapter extends BaseAdapter implements View.OnClickListener {

    class ViewHolder {
        TextView address, name;
        LinearLayout layout_phone, layout_go_to_there;
    }

    private Context context;
    private List<PoiSearchResults> list;

    /**
     * Both methods receive the list position, which the caller can pass to getItem to read the
     * entry.
     */
    public interface OnViewItemClickListener {
        public void onPhoneClick(int position);

        public void onAddressClick(int position);
    }

    private OnViewItemClickListener mOnItemClickListener = null;

    public void setmOnItemClickListener(OnViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public NearbyServiceAdapter(Context context, List<PoiSearchResults> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Child views are looked up only for a newly inflated row; a recycled row reuses the
        // holder kept in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.nearby_service_item, null);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.layout_phone = (LinearLayout) convertView.findViewById(R.id.layout_phone);
            holder.layout_go_to_there = (LinearLayout) convertView.findViewById(R.id.layout_go_to_there);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.address.setText(list.get(position).getMaddress());
        holder.name.setText(list.get(position).getMname());
        // A null or empty phone number hides the button with INVISIBLE, which unlike GONE keeps
        // its space in the row.
        if (list.get(position).getmPhone() != null && !"".equals(list.get(position).getmPhone())) {
            holder.layout_phone.setVisibility(View.VISIBLE);
        } else {
            holder.layout_phone.setVisibility(View.INVISIBLE);
        }
        // Positions are written again on every bind because a recycled row still carries the tag
        // of the row it showed before.
        holder.layout_phone.setTag(position);
        holder.layout_phone.setOnClickListener(this);
        holder.layout_go_to_there.setTag(position);
        holder.layout_go_to_there.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag is always the Integer position set in getView, and the view id selects which
        // callback receives it.
        int position = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.layout_phone:
                // With no listener registered, taps on either button are ignored.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onPhoneClick(position);
                }
                break;
            case R.id.layout_go_to_there:
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onAddressClick(position);
                }
                break;
        }
    }

}
