/*
 * Lists the stations of one school bus line as numbered rows. The adapter keeps the whole lines
 * result plus the index of the chosen line. Each call to getCount, getItem and getView walks data,
 * then lines, then that index, then stations, so it always reads whatever the result object holds
 * at that moment. Rows are recycled through a ViewHolder stored in the view tag. The first row
 * hides its upper view and the last row hides its lower view, so those two views appear only
 * between stops.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.ResultGetSchoolBusLines;

import java.util.List;
import java.util.Map;

public class SchoolBusAdapter extends BaseAdapter
{
    private Context mContext;
    private List<Map<String, String>> list;
    /**
     * Index into the lines list that picks whose stations are shown; it is fixed at construction,
     * so showing another line needs a new adapter.
     */
    private int mposition;

    private ResultGetSchoolBusLines resultGetSchoolBusLines;

    public SchoolBusAdapter(Context context, ResultGetSchoolBusLines mResultGetSchoolBusLines,
                              int position)
    {
        this.mContext = context;
        this.resultGetSchoolBusLines=mResultGetSchoolBusLines;
        this.mposition=position;
    }

    @Override
    public int getCount()
    {
        // An mposition outside the lines list throws here, and also in getItem and getView.
        return resultGetSchoolBusLines.getData().getLines().get(mposition).getStations().size();
    }

    public Object getItem(int position)
    {
        return resultGetSchoolBusLines.getData().getLines().get(mposition).getStations().get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // Inflate and look up children only when no recycled row is offered; the tag lets later
        // reuse skip findViewById.
        if (convertView == null)
        {
            LayoutInflater mLayoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mLayoutInflater.inflate(R.layout.item_busline_child, null);
            holder = new ViewHolder();

            holder.bus_stationName = (TextView) convertView
                    .findViewById(R.id.bus_station_name);
            holder.textCount = (TextView) convertView
                    .findViewById(R.id.text_count);
            holder.view_up=convertView.findViewById(R.id.view_up);
            holder.view_down=convertView.findViewById(R.id.view_down);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bus_stationName.setText(resultGetSchoolBusLines.getData().getLines().
                get(mposition).getStations().get(position).getStation());

        // Numbering is 1-based: position 0 shows "1", position 4 shows "5".
        holder.textCount.setText(position+1+"");

        // Both branches set visibility because a recycled row may still carry the state of the row
        // it showed before.
        if (position == 0)
        {
            holder.view_up.setVisibility(View.GONE);
        }
        else
        {
            holder.view_up.setVisibility(View.VISIBLE);
        }

        // With 5 stations, position 4 hides view_down; with a single station, position 0 hides
        // both views.
        if (position == resultGetSchoolBusLines.getData().getLines().get(mposition).getStations().size()-1)
        {
            holder.view_down.setVisibility(View.GONE);
        }
        else
        {
            holder.view_down.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ViewHolder
    {
        TextView bus_stationName;
        TextView textCount;
        View view_up;
        View view_down;
    }
}
