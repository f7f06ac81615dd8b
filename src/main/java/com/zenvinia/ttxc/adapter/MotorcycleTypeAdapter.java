/*
 * Feeds a RecyclerView with one row per Motorcycle, showing its name, price, guide price and gear.
 * It turns taps on each row's two buttons into callbacks that carry the row position. Each view
 * holder registers the adapter itself as the click listener for both buttons when the holder is
 * created. onBindViewHolder then writes the current position into each button's tag, and onClick
 * reads that tag back and picks the callback by the button's view id. A listener set through
 * setOnItemClickListener receives the events; with none set, taps are ignored.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.Motorcycle;

import java.util.List;

public class MotorcycleTypeAdapter extends RecyclerView.Adapter<MotorcycleTypeAdapter.MyViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<Motorcycle> items;
    public OnItemClickListener onItemClickListener;

    @Override
    public void onClick(View v) {
        // The tag is the Integer position written in onBindViewHolder, so the cast matches and the
        // value follows the row the holder currently shows.
        int i = (int) v.getTag();
        if (onItemClickListener != null) {
            // Only the two button ids are handled, and they are the only views that register this
            // adapter as their listener.
            switch (v.getId()) {
                case R.id.calculate_but:
                    onItemClickListener.onCalculateClick(i, v);
                    break;
                case R.id.floor_price_but:
                    onItemClickListener.onFloorPriceClick(i, v);
                    break;
            }
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView brandName;
        public TextView price;
        public TextView guidePrice;
        public TextView gear;
        public TextView calculateBut;
        public TextView floorPriceBut;

        public MyViewHolder(View view) {
            super(view);
            brandName = (TextView) view.findViewById(R.id.brand_name);
            price = (TextView) view.findViewById(R.id.price);
            guidePrice = (TextView) view.findViewById(R.id.guide_price);
            gear = (TextView) view.findViewById(R.id.gear);
            calculateBut = (TextView) view.findViewById(R.id.calculate_but);
            floorPriceBut = (TextView) view.findViewById(R.id.floor_price_but);
            // Listeners are attached once per holder rather than on every bind; the row position
            // comes from the tag, not from the holder.
            calculateBut.setOnClickListener(MotorcycleTypeAdapter.this);
            floorPriceBut.setOnClickListener(MotorcycleTypeAdapter.this);
        }

        public void SetContent(Motorcycle motorcycle) {
            brandName.setText(motorcycle.getName());
            price.setText(motorcycle.getPrice());
            guidePrice.setText(motorcycle.getGuidePrice());
            gear.setText(motorcycle.getGear());
        }
    }

    /**
     * Replaces any earlier listener; passing null makes onClick skip all callbacks.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onCalculateClick(int position, View view);

        void onFloorPriceClick(int position, View view);
    }

    public MotorcycleTypeAdapter(Context context, List<Motorcycle> items) {
        this.mContext = context;
        this.items = items;
    }

    @Override
    public MotorcycleTypeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_motorcycle_type, null);
        MotorcycleTypeAdapter.MyViewHolder holder = new MotorcycleTypeAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MotorcycleTypeAdapter.MyViewHolder holder, int position) {
        // Both button tags are rewritten on every bind, so a reused holder reports its new row.
        // For example, a holder first bound at position 2 and later rebound at 7 makes its clicks
        // report 7.
        holder.SetContent(items.get(position));
        holder.calculateBut.setTag(position);
        holder.floorPriceBut.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing on
        // size().
        return items != null ? items.size() : 0;
    }
}
