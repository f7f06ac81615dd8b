/*
 * Shows car model types in a RecyclerView, inflating item_car_model_type rows and setting each
 * row's text to the type's name. The list is held by reference and can be replaced with setDatas,
 * which returns the adapter for chaining and does not notify the view. A null list yields zero
 * items.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.CarModelType;

import java.util.List;

public class CarModelTypeAdapter extends RecyclerView.Adapter<CarModelTypeAdapter.ViewHolder> {

    private Context mContext;
    protected LayoutInflater mInflater;
    private List<CarModelType> mDatas;

    public CarModelTypeAdapter(Context context, List<CarModelType> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The caller must call notifyDataSetChanged after this for the new list to appear.
     */
    public CarModelTypeAdapter setDatas(List<CarModelType> datas) {
        mDatas = datas;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_car_model_type, parent, false);
        ViewHolder vh = new ViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The position must be within the list. The row shows only the name of the type at that
        // index.
        CarModelType carModelType = mDatas.get(position);
        holder.carName.setText(carModelType.getName());
        holder.itemContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }




    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be built before data arrives.
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Inner holder, so each one keeps a reference to its adapter. It caches the content layout and
     * the name text view.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemContent;
        TextView carName;

        public ViewHolder(View itemView) {
            super(itemView);
            itemContent = (LinearLayout) itemView.findViewById(R.id.item_content);
            carName = (TextView) itemView.findViewById(R.id.car_name);
        }
    }
}
