/*
 * Backs a ListView of school bus lines. getView inflates or reuses an item_bus_line row, keeps its
 * views in a ViewHolder stored as the view tag, wires the review button and the see-more toggle,
 * then fills the row through ViewHolder.setContent. The list is held by reference and can be
 * swapped with setBusLinesAdapter, and getCount and getItem treat a null list as empty. Tapping
 * the review button opens ReviewListActivity with the line id and F.drivingSchoolId in a Bundle.
 * Tapping the see-more area flips the isExpanded flag, which decides whether the description shows
 * one line or many.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.ReviewListActivity;
import com.zenvinia.ttxc.model.SchoolBusLine;

import java.util.List;

public class BusLinesAdapter extends BaseAdapter implements View.OnClickListener {
    private List<SchoolBusLine> lines;
    private Context context;
    private DisplayImageOptions options;
    /**
     * Expanded state for the description toggle. It is one field on the adapter, so the click
     * handlers of all rows read and write the same value.
     */
    private Boolean isExpanded = false;

    public BusLinesAdapter(Context context, List<SchoolBusLine> mLines) {
        lines = mLines;
        this.context = context;
    }
    /**
     * Replaces the backing list by reference only. Nothing here calls notifyDataSetChanged, so the
     * caller must do that for the ListView to redraw.
     */
    public void setBusLinesAdapter(List<SchoolBusLine> mLines) {
        lines = mLines;
    }
    public List<SchoolBusLine> getCoachByStu() {
        return lines;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // views are looked up once. Otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_bus_line, null);
            holder = new ViewHolder(convertView);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.see_more);
            holder.showMore = (TextView) convertView.findViewById(R.id.tv_desc_short);
            holder.appraise = (Button) convertView.findViewById(R.id.appraise);
            holder.routName = (TextView) convertView.findViewById(R.id.rout_name);
            holder.descText = (TextView) convertView.findViewById(R.id.tv_desc_short);
            holder.text_icon = (ImageView) convertView.findViewById(R.id.text_icon);
            holder.icon_up = (ImageView) convertView.findViewById(R.id.text_icon_up);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Listeners are set again on every call because a recycled row may now show a different
        // position. Each closure captures the current position and holder.
        holder.appraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, ReviewListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title","班车");
                // The bus line id is appended to an empty string so it can be passed as a String
                // extra under fchrBusLineID.
                bundle.putString("fchrBusLineID",getItem(position).getSchoolBusId()+"");
                // F.drivingSchoolId is narrowed to int because the extra is stored with putInt.
                bundle.putInt("drivingSchoolId", (int) F.drivingSchoolId);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the text is expanded, this collapses it: it shows the down icon, hides the
                // up icon and clamps the description to one line. When collapsed, it does the
                // reverse and raises the line limit.
                if (isExpanded == true) {
                    isExpanded = false;
                    holder.text_icon.setVisibility(View.VISIBLE);
                    holder.icon_up.setVisibility(View.GONE);
                    holder.showMore.setMaxLines(1);
                } else {
                    holder.text_icon.setVisibility(View.GONE);
                    holder.icon_up.setVisibility(View.VISIBLE);
                    holder.showMore.setMaxLines(78);
                    isExpanded = true;
                }
            }
        });
        holder.setContent(getItem(position));
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int currentIndex = (Integer) v.getTag();
        int id = v.getId();
    }

    /**
     * Caches the row's views. descText and showMore are found by the same id, so both refer to the
     * one TextView. That lets the toggle resize the text that setContent writes.
     */
    private final class ViewHolder {
        TextView routName;
        TextView descText;
        Button appraise;
        TextView showMore;
        LinearLayout linearLayout;
        private ImageView text_icon;
        private ImageView icon_up;

        public ViewHolder(View v) {
            init();
            linearLayout = (LinearLayout) v.findViewById(R.id.see_more);
            routName = (TextView) v.findViewById(R.id.rout_name);
            descText = (TextView) v.findViewById(R.id.tv_desc_short);
            appraise = (Button) v.findViewById(R.id.appraise);
            showMore = (TextView) v.findViewById(R.id.tv_desc_short);
            text_icon = (ImageView) v.findViewById(R.id.text_icon);
            icon_up = (ImageView) v.findViewById(R.id.text_icon_up);
        }

        private void init() {

        }

        /**
         * Builds the stop text by adding each station name followed by an arrow. There are two
         * exceptions: a last station equal to the literal "返回" adds nothing, and any station equal
         * to "训练场" adds its name with no arrow. Example: stations A, "训练场", "返回" give the prefix
         * followed by A->训练场.
         */
        public void setContent(SchoolBusLine item) {
            routName.setText(item.getLineName());
            String str = "途经站点：";
                for (int i = 0; i<item.getStations().size();i++) {
                    if ( i== item.getStations().size() - 1 && item.getStations().get(i).getStation().equals("返回")) {
                        str += "";
                    }else if (item.getStations().get(i).getStation().equals("训练场")) {
                        str += item.getStations().get(i).getStation();
                    } else {
                        str += item.getStations().get(i).getStation() +"->";
                    }
                }
            descText.setText(str);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows until a list is set.
        return lines != null ? lines.size() : 0;
    }

    @Override
    public SchoolBusLine getItem(int position) {
        // Returns null only when the list is null. A position outside a non-null list throws from
        // List.get.
        return lines != null ? lines.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id refers to a slot in the list, not to a
        // particular bus line.
        return position;
    }
}
