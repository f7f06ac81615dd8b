/*
 * Shows CarProductModel items as grid cells, each with a name and a price range. Each
 * GridViewHolder registers the adapter as its item click listener when created. onBindViewHolder
 * tags the item view with its position, and onClick reads that tag back and passes it to
 * GridItemListener, doing nothing while no listener is set.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.CarProductModel;

import java.util.List;

public class RecyclerViewGridAdapter extends RecyclerView.Adapter<RecyclerViewGridAdapter.GridViewHolder> implements View.OnClickListener {

    private Context mContext;
    private GridItemListener gridItemListener;
    private List<CarProductModel> items;

    public void setGridItemListener(GridItemListener gridItemListener) {
        this.gridItemListener = gridItemListener;
    }

    public RecyclerViewGridAdapter(Context context, List<CarProductModel> items) {
        mContext = context;
        this.items = items;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null root ignores the layout_ attributes on the item layout's root.
        View view = View.inflate(mContext, R.layout.item_grid_product, null);
        GridViewHolder holder = new GridViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        // The tag is refreshed on each bind because holders are reused for other positions.
        holder.itemView.setTag(position);
        holder.setData(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onClick(View view) {
        // The position comes from the tag written in onBindViewHolder, so it matches the item last
        // bound to this view.
        int position = (int) view.getTag();
        if(gridItemListener != null) {
            gridItemListener.onGridItemListener(position);
        }
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {

        private ImageView itemIcon;
        private TextView itemName;
        private TextView itemPrice;

        public GridViewHolder(View itemView) {
            super(itemView);

            itemIcon = itemView.findViewById(R.id.item_icon);
            itemName = itemView.findViewById(R.id.item_name);
            itemPrice = itemView.findViewById(R.id.item_price);
            // Attached once per holder instead of on each bind.
            itemView.setOnClickListener(RecyclerViewGridAdapter.this);
        }

        public void setData(CarProductModel model) {

            itemName.setText(model.getName());
            // The price is shown in units of 万 (ten thousand), so a footer price of 10 and a
            // height price of 15 give "10-15万".
            itemPrice.setText(model.getFooterPrice() + "-" + model.getHeightPrice() + "万");
        }
    }

    public interface GridItemListener {
        void onGridItemListener(int position);
    }
}
