/*
 * Shows the user's registered plates. Each row splits the plate into province prefix, letter
 * prefix and remaining number, and adds its classification, the city name and a marker shown only
 * when the car is flagged as limited. getView recycles rows through a tagged ViewHolder and
 * attaches fresh edit and delete handlers that capture the row position and forward it to the
 * OnAddClickListener when one is set. getCount and getItem treat a null list as empty. setData
 * swaps the list without notifying, so rows change only after the host calls notifyDataSetChanged
 * or the list redraws.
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

/**
 * Description: 管理车牌适配器
 */
public class LimitedRemindingAdapter extends BaseAdapter implements View.OnClickListener {

    private   Context context;
    private   List<CarInfo> carInfoList;
    /**
     * Package-visible and optional; edit and delete taps do nothing while it is null.
     */
    OnAddClickListener onAddClickListener;

    public void setOnAddClickListener(OnAddClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    /**
     * Both callbacks receive the list position of the tapped row, leaving the caller to look up
     * the CarInfo itself.
     */
    public interface OnAddClickListener {
        void editItem(int position);
        void deleteItem(int position);
    }

    public LimitedRemindingAdapter(Context context, List<CarInfo> carInfoList) {
        this.context = context;
        this.carInfoList = carInfoList;
    }

    public void setData(List<CarInfo> carInfoList) {
        this.carInfoList = carInfoList;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a row before data is set.
        return carInfoList != null ? carInfoList.size() : 0;
    }

    @Override
    public CarInfo getItem(int position) {
        return carInfoList != null ? carInfoList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView( final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_limited, null);
            holder = new ViewHolder(view);
            holder.plateNumClassfication = (TextView) view.findViewById(R.id.car_type);
            holder.plateNumLeft = (TextView) view.findViewById(R.id.plate_num);

            holder.plateNumPrefixProvince = (TextView) view.findViewById(R.id.car_mast);
            holder.plateNumPrefixLetter = (TextView) view.findViewById(R.id.car_letter);

            holder.editItem = (ImageView) view.findViewById(R.id.edit_item);
            holder.deleteItem = (ImageView) view.findViewById(R.id.delete_item);

            holder.limitCity = (TextView) view.findViewById(R.id.limit_city);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // New listeners are made on every bind so a recycled row reports its current position, not
        // the one it was first inflated for.
        holder.editItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onAddClickListener) {
                    onAddClickListener.editItem(position);
                }
            }
        });
        holder.deleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onAddClickListener) {
                    onAddClickListener.deleteItem(position);
                }
            }
        });
        
        CarInfo item = getItem(position);
        holder.setContent(item);
        return view;
    }

    /**
     * Keeps each row's child views so recycled rows skip the findViewById lookups.
     */
    private final class ViewHolder {

        TextView isLimit;

        TextView plateNumClassfication;

        TextView plateNumLeft;

        TextView plateNumPrefixProvince;

        TextView plateNumPrefixLetter;

        TextView limitCity;
        
        ImageView editItem;
        ImageView deleteItem;

        public ViewHolder(View view) {
            isLimit = (TextView) view.findViewById(R.id.is_limit);
            
            plateNumClassfication = (TextView) view.findViewById(R.id.car_type);
            plateNumLeft = (TextView) view.findViewById(R.id.plate_num);

            plateNumPrefixProvince = (TextView) view.findViewById(R.id.car_mast);
            plateNumPrefixLetter = (TextView) view.findViewById(R.id.car_letter);

            limitCity = (TextView) view.findViewById(R.id.limit_city);

            editItem = (ImageView) view.findViewById(R.id.edit_item);
            deleteItem = (ImageView) view.findViewById(R.id.delete_item);
        }

        public void setContent(CarInfo item) {
            // The marker is set both ways because a recycled row may still carry the previous
            // item's visibility.
            if (item.getLimit()) {
                isLimit.setVisibility(View.VISIBLE);
            }else{
                isLimit.setVisibility(View.GONE);
            }
            plateNumLeft.setText(item.getPlateNumLeft());

            plateNumPrefixProvince.setText(item.getPlateNumPrefixProvince());
            plateNumPrefixLetter.setText(item.getPlateNumPrefixLetter());
            plateNumClassfication.setText(item.getPlateNumClassfication());
            
            limitCity.setText(item.getLimitCityName());
        }
    }
}
