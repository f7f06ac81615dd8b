/*
 * Shows the stations of a nearest school bus line result, one row each with station name,
 * introduction, distance from the current location, the arrival times joined into one line and,
 * when present, the bus line name. The station list can be swapped through
 * setNearbyBusLineAdapter; a null list is treated as empty by getCount and makes getItem return
 * null. Rows are recycled through a ViewHolder stored as the view's tag, and getView binds each
 * row from getItem.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meg7.widget.CustomShapeImageView;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.ResultGetSchoolBusNearestLine.Data.Station;

import java.util.List;

public class NearbyBusLineAdapter extends BaseAdapter implements
        View.OnClickListener {

    private Context context;
    private List<Station> station;

    public NearbyBusLineAdapter(Context context,
                                List<Station> station) {
        this.context = context;
        this.station = station;
    }

    /**
     * Only swaps the list reference; it does not notify observers itself.
     */
    public void setNearbyBusLineAdapter(List<Station> station) {
        this.station = station;
    }

    public List<Station> getNearbyBusLineAdapter() {
        return station;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Child views are looked up when a row is inflated, and the holder is stored as the tag so
        // recycled rows skip the lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_nearby_bus_line, null);

            viewHolder = new ViewHolder(convertView);

            viewHolder.mBusName = (TextView) convertView.findViewById(R.id.bus_line_name);
            viewHolder.mBusDetailName = (TextView) convertView.findViewById(R.id.bus_line_detail_name);
            viewHolder.mBusDistance = (TextView) convertView.findViewById(R.id.bus_distance);
            viewHolder.mBusDetail = (TextView) convertView.findViewById(R.id.bus_line_detail);
            viewHolder.mBusTimer = (TextView) convertView.findViewById(R.id.bus_time);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        // getItem is used here, so binding relies on getCount having returned 0 when the list is
        // null.
        viewHolder.setContent(getItem(position));
        return convertView;
    }

    private final class ViewHolder {
        TextView mBusName;
        TextView mBusDetailName;
        TextView mBusDistance;
        TextView mBusDetail;
        TextView mBusTimer;
        CustomShapeImageView imgAvatar;

        public ViewHolder(View convertView) {
            init();

            mBusName = (TextView) convertView.findViewById(R.id.bus_line_name);
            mBusDistance = (TextView) convertView.findViewById(R.id.bus_distance);
            mBusDetail = (TextView) convertView.findViewById(R.id.bus_line_detail);
            mBusTimer = (TextView) convertView.findViewById(R.id.bus_time);
            mBusDetailName = (TextView) convertView.findViewById(R.id.bus_line_detail_name);
        }

        /**
         * Fills all five text fields from one station; every field is set on each bind, so nothing
         * from a recycled row remains.
         */
        public void setContent(Station item) {

            mBusDetail.setText(item.getIntroduction());
            mBusName.setText(item.getStation());

            mBusDistance.setText(item.getDisdanceFromCurrLoc());
            String stationTime = "";
            // Each arrival time is followed by two spaces; for times "07:10" and "07:40" the text
            // is "07:10  07:40  ", and an empty list gives an empty string.
            for (int i = 0; i < item.getStationTimes().size(); i++) {
                stationTime = stationTime + item.getStationTimes().get(i).getArrivalTime() + "  ";
            }
            mBusTimer.setText(stationTime);
            mBusDetailName.setText(item.getBusLineName());
            // A null or empty line name hides the field with GONE, so it takes no space in the
            // row.
            mBusDetailName.setVisibility(item.getBusLineName() == null || item.getBusLineName().isEmpty() ? View.GONE : View.VISIBLE);

        }

        private void init() {

        }

    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of an exception.
        if (station != null) {
            return station.size();
        } else {
            return 0;
        }
    }

    @Override
    public Station getItem(int position) {
        if (station != null) {
            return station.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions and follow the row order.
        return position;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        switch (v.getId()) {

        }
    }
}
