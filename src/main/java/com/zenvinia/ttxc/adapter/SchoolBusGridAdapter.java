/*
 * Supplies one grid cell per school bus line, showing the line's name. The count and items are
 * read live from the data's lines list in the shared result object. Cells are recycled through a
 * ViewHolder kept in the view tag, and the cell at position 0 is given an rgb(255, 195, 0)
 * background.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.ResultGetSchoolBusLines;

import java.util.List;
import java.util.Map;

public class SchoolBusGridAdapter extends BaseAdapter
{
    private Context mContext;
    private List<Map<String, String>> list;
    private int oldClickPosition = -1;

    private ResultGetSchoolBusLines BusLines;
    private ListView list_line;

    public SchoolBusGridAdapter(Context context, ResultGetSchoolBusLines mBusLines,ListView mlist_line)
    {
        this.mContext = context;
        this.BusLines=mBusLines;
        this.list_line=mlist_line;
    }

    @Override
    public int getCount()
    {
        // One cell per line; the count follows the lines list each time the grid asks.
        return BusLines.getData().getLines().size();
    }

    public Object getItem(int position)
    {
        return BusLines.getData().getLines().get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        ViewHolder holder;
        // A fresh cell is inflated only when there is no recycled one; the holder in the tag saves
        // repeated findViewById calls.
        if (convertView == null)
        {
            LayoutInflater mLayoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mLayoutInflater.inflate(R.layout.item_grid_line, null);
            holder = new ViewHolder();
            holder.text_schoolbus_type = (TextView) convertView
                    .findViewById(R.id.text_schoolbus_type);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Line names come straight from the result object, so changes to it show after the grid
        // redraws.
        holder.text_schoolbus_type.setText(BusLines.getData().getLines().get(position).getLineName());
        // Only the cell at position 0 gets this background colour.
        if (position == 0)
        {
            convertView.setBackgroundColor(Color.rgb(255, 195, 0));
        }

        return convertView;
    }

    class ViewHolder
    {
        TextView text_schoolbus_type;
    }
}
