/*
 * Lists school bus lines by name and highlights one selected line. The selection lives in
 * oldClickPosition. setChecked stores it and calls notifyDataSetChanged, so getView repaints the
 * visible rows: the matching row gets the yellow drawable with white text, and every other row
 * gets a white background with black text. Line data is read live from the shared result object on
 * each call.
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

public class SchoolBusListAdapter extends BaseAdapter
{
    private Context mContext;
    private List<Map<String, String>> list;
    /**
     * Selected row index; it starts at -1, which matches no row, so nothing is highlighted until
     * setChecked is called.
     */
    private int oldClickPosition = -1;

    private ResultGetSchoolBusLines BusLines;
    private ListView list_line;

    public SchoolBusListAdapter(Context context, ResultGetSchoolBusLines mBusLines, ListView mlist_line)
    {
        this.mContext = context;
        this.BusLines=mBusLines;
        this.list_line=mlist_line;
    }

    @Override
    public int getCount()
    {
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
        if (convertView == null)
        {
            LayoutInflater mLayoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mLayoutInflater.inflate(R.layout.item_list_line, null);
            holder = new ViewHolder();
            holder.text_schoolbus_type = (TextView) convertView
                    .findViewById(R.id.text_schoolbus_type);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text_schoolbus_type.setText(BusLines.getData().getLines().get(position).getLineName());
        // Both branches set the background and text colour because recycled rows would otherwise
        // keep an old highlight.
        if (position == oldClickPosition)
        {
            convertView.setBackgroundResource(R.drawable.list_line_yellow_bg);
            holder.text_schoolbus_type.setTextColor(Color.WHITE);
        }
        else
        {
            convertView.setBackgroundColor(Color.WHITE);
            holder.text_schoolbus_type.setTextColor(Color.BLACK);
        }

        return convertView;
    }

    //设置选中的线路并刷新
    public void setChecked(int position)
    {
            // Any int is accepted; a value outside 0..count-1 simply leaves every row
            // unhighlighted. notifyDataSetChanged is what makes the rows redraw with the new
            // selection.
            oldClickPosition=position;
        notifyDataSetChanged();
    }

    class ViewHolder
    {
        TextView text_schoolbus_type;
    }
}
