/*
 * Binds a list of Baidu bus-line stations to numbered timeline rows, one per station, inflated
 * from item_busline_child and recycled through a ViewHolder kept in the row's tag. getView sets
 * the number and the connector lines from the position, then hands the station to
 * ViewHolder.setContent, which picks the title's color and suffix; ferryStation, given at
 * construction, marks one station by its title.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.busline.BusLineResult;
import com.zenvinia.ttxc.R;

import java.util.List;

public class BusLineResultAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<BusLineResult.BusStation> mStations;

    private List<BusLineResult> busLineList;

    private String ferryStation;


    public BusLineResultAdapter(Context context, List<BusLineResult.BusStation> mStations, String ferryStation) {
        this.context = context;
        this.mStations = mStations;
        this.ferryStation = ferryStation;
    }

    public List<BusLineResult.BusStation> getStations() {
        return mStations;
    }

    public void setStations(List<BusLineResult.BusStation> stations) {
        this.mStations = stations;
    }

    @Override
    public int getCount() {
        return mStations.size() > 0 ? mStations.size() : 0;
    }

    @Override
    public BusLineResult.BusStation getItem(int position) {
        return mStations != null ? mStations.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; a recycled row gets its holder
        // back from the tag set below, so the view lookups run once per inflated row.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_busline_child, null);
            holder = new ViewHolder(convertView);
            holder.mStationName = convertView.findViewById(R.id.bus_station_name);
            holder.count = convertView.findViewById(R.id.text_count);
            holder.view_up = convertView.findViewById(R.id.view_up);
            holder.view_down = convertView.findViewById(R.id.view_down);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Numbers are 1-based, and the connector above is hidden on the first row and the one
        // below on the last: with 5 stations, row 0 reads 1 with no upper line and row 4 reads 5
        // with no lower line. Both branches set visibility because a recycled row keeps the state
        // of its previous position.
        holder.count.setText((position+1)+"");
        if (position ==0){
            holder.view_up.setVisibility(View.GONE);
        }else{
            holder.view_up.setVisibility(View.VISIBLE);
        }
        if (position == mStations.size()-1){
            holder.view_down.setVisibility(View.GONE);
        }else{
            holder.view_down.setVisibility(View.VISIBLE);
        }
        holder.setContent(getItem(position));
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        int id = v.getId();

    }

    private final class ViewHolder{

        private TextView mStationName;
        private TextView count;
        private View view_up;
        private View view_down;

        public ViewHolder(View view){
            mStationName = view.findViewById(R.id.bus_station_name);
            count = view.findViewById(R.id.text_count);
            view_up = view.findViewById(R.id.view_up);
            view_down = view.findViewById(R.id.view_down);
        }

        public void setContent(BusLineResult.BusStation busStation){
            // && binds tighter than ||, so red is used when the title equals the literal in the
            // equals call (its indexOf test then holds too) or contains the second substring.
            // Every other title is set back to black, which recycled rows need.
            if (busStation.getTitle().indexOf("天天学车") >=0 &&
                    busStation.getTitle().equals("天天学车驾校南门") || busStation.getTitle().indexOf("高米店北") >=0 ) {
                mStationName.setTextColor(Color.rgb(0xff, 0x00, 0x00));
            }else{
                mStationName.setTextColor(Color.rgb(0x00, 0x00, 0x00));
            }
            // The branches are tried in order, so a title equal to either fixed literal gets that
            // literal's suffix even if it also equals ferryStation, which must match a title
            // exactly.
            if (busStation.getTitle().equals("天天学车驾校北门"))
                mStationName.setText(busStation.getTitle()+"( 距训练场较远 )");
            else if (busStation.getTitle().equals("天天学车驾校南门"))
                mStationName.setText(busStation.getTitle()+"( 推荐 )");
            else if(busStation.getTitle().equals(ferryStation))
                mStationName.setText(ferryStation+"（摆渡站点）");
            else
                mStationName.setText(busStation.getTitle());
        }
    }
}
