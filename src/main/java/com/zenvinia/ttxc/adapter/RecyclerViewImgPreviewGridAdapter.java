/*
 * Binds CarProductModel items into item_grid_product cells that show a name and a price range.
 * Each holder sends item clicks to the adapter. onBindViewHolder stores the bound position in the
 * item view's tag, and onClick reads it back and passes it to GridItemListener when one is set.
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

public class RecyclerViewImgPreviewGridAdapter extends RecyclerView.Adapter<RecyclerViewImgPreviewGridAdapter.GridViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<CarProductModel> items;
    private GridItemListener gridItemListener;

    public void setGridItemListener(GridItemListener gridItemListener) {
        this.gridItemListener = gridItemListener;
    }

    public RecyclerViewImgPreviewGridAdapter(Context context, List<CarProductModel> items) {
        mContext = context;
        this.items = items;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout_ attributes on the cell layout's root have no
        // effect.
        View view = View.inflate(mContext, R.layout.item_grid_product, null);
        GridViewHolder holder = new GridViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        // Holders are recycled, so the position tag has to be written on every bind.
        holder.itemView.setTag(position);
        holder.setData(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onClick(View view) {
        // The cast relies on the Integer tag from onBindViewHolder.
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
            // Set once when the holder is made; the bind step supplies only the position.
            itemView.setOnClickListener(RecyclerViewImgPreviewGridAdapter.this);
        }

        public void setData(CarProductModel model) {

            itemName.setText(model.getName());
            // Joins the two prices with a dash and the unit 万 (ten thousand), so 8 and 12 appear
            // as "8-12万".
            itemPrice.setText(model.getFooterPrice() + "-" + model.getHeightPrice() + "万");
        }
    }

    public interface GridItemListener {
        void onGridItemListener(int position);
    }
}
