/*
 * Fills numbered timeline rows from a plain array of station names, using the same
 * item_busline_child layout, 1-based numbering and connector lines as the bus-line result list,
 * with a ViewHolder kept in each row's tag.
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

public class BusStationAdapter extends BaseAdapter {

    private Context mContext;
    private List<BusLineResult> busLineList;
    private String[] busline;

    public BusStationAdapter(Context context, List<BusLineResult> busLineList) {
        this.mContext = context;
        this.busLineList = busLineList;
    }

    public BusStationAdapter(Context context, String[] busline) {
        this.mContext = context;
        this.busline = busline;
    }

    @Override
    public int getCount() {
        return busline.length;
    }

    @Override
    public Object getItem(int position) {
        return busline[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Only a fresh row is inflated and has its four views looked up; a recycled row takes its
        // holder from the tag.
        if (convertView == null) {
            // 加载信息内容   // 填充布局
            LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.item_busline_child, null);
            holder = new ViewHolder();
            holder.bus_stationName =  convertView.findViewById(R.id.bus_station_name);
            holder.textCount = convertView.findViewById(R.id.text_count);
            holder.view_up = convertView.findViewById(R.id.view_up);
            holder.view_down = convertView.findViewById(R.id.view_down);
            convertView.setTag(holder);
        } else {
            // 获取holder
            holder = (ViewHolder) convertView.getTag();
        }

        // 公交
        holder.bus_stationName.setText(busline[position]);
        // A name turns red when it contains either substring anywhere, a looser test than the
        // exact-title match in the other adapter. All other names are set back to black because
        // recycled rows keep their last color.
        if (busline[position].indexOf("天天学车") >=0 || busline[position].indexOf("高米店南")>=0 ) {
            holder.bus_stationName.setTextColor(Color.rgb(0xff, 0x00, 0x00));
        }else{
            holder.bus_stationName.setTextColor(Color.rgb(0x00, 0x00, 0x00));
        }
        // Position 2 of a 4-name array shows 3 with both connector lines; position 0 drops the
        // upper line and position 3 the lower one.
        holder.textCount.setText((position+1)+"");
        if (position ==0){
            holder.view_up.setVisibility(View.GONE);
        }else{
            holder.view_up.setVisibility(View.VISIBLE);
        }
        if (position == busline.length-1){
            holder.view_down.setVisibility(View.GONE);
        }else{
            holder.view_down.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Holder for the four row views, stored in the row's tag so that lookups happen once per
     * inflated view.
     */
    class ViewHolder {
        TextView bus_stationName;
        TextView textCount;
        View view_up;
        View view_down;
    }
}
