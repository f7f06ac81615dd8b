/*
 * Backs a list of the user's cars, showing each car's plate parts, class, VIN and engine number in
 * a recycled row. Each row's edit, delete and violation buttons report the row's position through
 * an OnAddClickListener set by the host, which decides what the action does. The list reference is
 * held as given rather than copied into the adapter.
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
import com.zenvinia.ttxc.model.CarInfo;

import java.util.List;

public class ViolationCarListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<CarInfo> carInfoList;

    /**
     * Optional; while null, taps on the row buttons do nothing.
     */
    OnAddClickListener onAddClickListener;

    public void setOnAddClickListener(OnAddClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    /**
     * Each method receives the position of the tapped row in the current list.
     */
    public interface OnAddClickListener {
        void editItem(int position);

        void deleteItem(int position);

        void voilation(int position);
    }

    public ViolationCarListAdapter(Context context, List<CarInfo> data) {
        this.context = context;
        this.carInfoList = data;
    }

    /**
     * Only replaces the reference; rows change after the caller calls notifyDataSetChanged.
     */
    public void setData(List<CarInfo> data) {
        this.carInfoList = data;
    }


    @Override
    public void onClick(View v) {
        int tag = (Integer) v.getTag();
        int id = v.getId();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return carInfoList != null ? carInfoList.size() : 0;
    }

    @Override
    public CarInfo getItem(int position) {
        // Returns null when no list is set.
        return carInfoList != null ? carInfoList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a car when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // New rows are inflated with no parent; the holder fills its views in its constructor
            // and is kept in the tag for reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_car_list_violation, null);
            holder = new ViewHolder(convertView);
            holder.plateNumClassfication = (TextView) convertView.findViewById(R.id.car_type);
            holder.plateNumLeft = (TextView) convertView.findViewById(R.id.plate_num);
            holder.plateNumPrefixProvince = (TextView) convertView.findViewById(R.id.car_mast);
            holder.plateNumPrefixLetter = (TextView) convertView.findViewById(R.id.car_letter);
            holder.editItem = (ImageView) convertView.findViewById(R.id.edit_item);
            holder.deleteItem = (ImageView) convertView.findViewById(R.id.delete_item);
            holder.tv_vin_num = (TextView) convertView.findViewById(R.id.tv_vin_num);
            holder.tv_engine_num = (TextView) convertView.findViewById(R.id.tv_engine_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // New listeners are set on every bind so each button reports the position the row shows
        // now, not the one it showed before being recycled; position is final so the anonymous
        // classes can capture it.
        holder.editItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddClickListener != null) {
                    onAddClickListener.editItem(position);
                }
            }
        });
        holder.deleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddClickListener != null) {
                    onAddClickListener.deleteItem(position);
                }
            }
        });
        holder.btn_violation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddClickListener != null) {
                    onAddClickListener.voilation(position);
                }
            }
        });
        holder.setContent(getItem(position));
        return convertView;
    }

    /**
     * Holds the row's child views, looked up once in the constructor.
     */
    private final class ViewHolder {
        ImageView editItem, deleteItem;
        TextView plateNumLeft;
        TextView plateNumPrefixProvince, plateNumPrefixLetter;
        TextView plateNumClassfication, tv_vin_num, tv_engine_num;
        TextView btn_violation;

        public ViewHolder(View v) {
            tv_vin_num = (TextView) v.findViewById(R.id.tv_vin_num);
            plateNumClassfication = (TextView) v.findViewById(R.id.car_type);
            plateNumLeft = (TextView) v.findViewById(R.id.plate_num);
            plateNumPrefixProvince = (TextView) v.findViewById(R.id.car_mast);
            plateNumPrefixLetter = (TextView) v.findViewById(R.id.car_letter);
            tv_engine_num = (TextView) v.findViewById(R.id.tv_engine_num);
            btn_violation = (TextView) v.findViewById(R.id.btn_violation);
            editItem = (ImageView) v.findViewById(R.id.edit_item);
            deleteItem = (ImageView) v.findViewById(R.id.delete_item);
        }

        public void setContent(CarInfo item) {
            plateNumLeft.setText(item.getPlateNumLeft());
            plateNumPrefixProvince.setText(item.getPlateNumPrefixProvince());
            plateNumPrefixLetter.setText(item.getPlateNumPrefixLetter());
            plateNumClassfication.setText(item.getPlateNumClassfication());
            // Concatenating with an empty string turns the value into text whatever its type, so
            // setText never takes a number as a resource id.
            tv_vin_num.setText("" + item.getVin());
            tv_engine_num.setText("" + item.getEngineNum());
        }
    }
}
