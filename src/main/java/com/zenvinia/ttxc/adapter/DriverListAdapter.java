/*
 * Lists saved driver records. Each row shows the name, region and two masked numbers, along with a
 * score-query text and edit and delete icons. Taps on those three controls are passed as the row
 * position to an optional ComponentListener, so the screen holding the list decides what to do.
 * The list may be null, in which case the adapter reports no rows.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.DriverInfo;

import java.util.List;

public class DriverListAdapter extends BaseAdapter {

    private Context context;

    private List<DriverInfo> driverInfoList;

    public ComponentListener componentListener;

    /**
     * May be left unset; clicks are then ignored, because each handler checks for null before
     * calling it.
     */
    public void setComponentListener(ComponentListener componentListener) {
        this.componentListener = componentListener;
    }

    public DriverListAdapter(Context context, List<DriverInfo> drivers) {
        this.driverInfoList = drivers;
        this.context = context;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so the view shows the new rows only
     * once that is called.
     */
    public void setDriverInfo(List<DriverInfo> drivers) {
        this.driverInfoList = drivers;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view draws no rows rather than failing.
        return driverInfoList != null ? driverInfoList.size() : 0;
    }

    @Override
    public DriverInfo getItem(int i) {
        // Returns null instead of throwing when no list has been given.
        return driverInfoList != null ? driverInfoList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_driverinfo, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Click handlers are set again on every bind, not only when the row is inflated. A
        // recycled row must report its new position rather than the one it was first built for.
        holder.queryScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (componentListener != null) {
                    componentListener.queryListener(position);
                }
            }
        });

        holder.editItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (componentListener != null) {
                    componentListener.editListener(position);
                }
            }
        });
        holder.deleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (componentListener != null) {
                    componentListener.deleteListener(position);
                }
            }
        });

        holder.setContent(getItem(position));
        return convertView;
    }

    private final class ViewHolder {

        TextView drvingLicenseNumMask;

        TextView driverName;

        TextView provinceOrCityName;

        TextView drvingDocumentNumMask;

        TextView queryScore;

        ImageView editItem;

        ImageView deleteItem;

        public ViewHolder(View v) {
            queryScore    = (TextView)  v.findViewById(R.id.score_query_info);
            driverName    = (TextView)  v.findViewById(R.id.driver_name);
            provinceOrCityName   = (TextView)  v.findViewById(R.id.province_city_name);
            drvingLicenseNumMask= (TextView)  v.findViewById(R.id.drving_license_num_mask);
            drvingDocumentNumMask   = (TextView)  v.findViewById(R.id.drving_document_num_mask);
            editItem      = (ImageView) v.findViewById(R.id.edit_item);
            deleteItem    = (ImageView) v.findViewById(R.id.delete_item);
        }

        public void setContent(DriverInfo item) {
            driverName.setText(item.getDriverName());
            // When the province name equals the province-or-city name, the region is shown once,
            // so X and X give X. Otherwise both are joined by a space, so P and C give P C.
            if (item.getProvinceName().equals(item.getProvinceOrCityName())) {
                provinceOrCityName.setText(item.getProvinceOrCityName());
            } else {
                provinceOrCityName.setText(item.getProvinceName()+" "+item.getProvinceOrCityName());
            }
            drvingLicenseNumMask.setText(item.getDrivingLicenseNumMask());
            drvingDocumentNumMask.setText(item.getDrivingDocumentNumMask());
        }
    }

    /**
     * Callbacks receive the adapter position of the row whose control was tapped; the receiver can
     * pass that position to getItem.
     */
    public interface ComponentListener {
        public void queryListener(int position);

        public void editListener(int position);

        public void deleteListener(int position);
    }
}
