/*
 * Shows CarModelType names in a horizontal RecyclerView and highlights the item at checkPosition
 * in deep sky blue, both text and underline; other items get montana text and a white line. Each
 * holder registers the adapter as its click listener once, at creation. onBindViewHolder tags the
 * item view with its position, and onClick reads that tag back and passes it to
 * OnItemClickListener. setCheckPosition only stores the index; colours are applied only in
 * onBindViewHolder, so rows must be rebound before the highlight moves.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.CarModelType;

import java.util.List;

public class RecyclerHorizontalAdapter extends RecyclerView.Adapter<RecyclerHorizontalAdapter.MyViewHolder> implements View.OnClickListener{

    private List<CarModelType> items;

    private Context mContext;
    /**
     * Defaults to 0, so the first item is highlighted until setCheckPosition is called.
     */
    private int checkPosition;

    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public RecyclerHorizontalAdapter(Context context, List<CarModelType> items) {
        mContext = context;
        this.items = items;
    }

    public int getCheckPosition() {
        return checkPosition;
    }

    public void setCheckPosition(int position) {
        checkPosition = position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout_ attributes on the item layout's root are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_make_year, null);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.SetContent(items.get(position));
        // Refreshed on every bind because holders move between positions, and onClick depends on
        // it.
        holder.itemView.setTag(position);

        // Each branch sets both colours, so a recycled holder never keeps the highlight of its
        // earlier position.
        if (position == getCheckPosition()) {
            holder.yearName.setTextColor(mContext.getResources().getColor(R.color.deep_sky_blue));
            holder.cutLine.setBackgroundColor(mContext.getResources().getColor(R.color.deep_sky_blue));
        } else {
            holder.yearName.setTextColor(mContext.getResources().getColor(R.color.montana));
            holder.cutLine.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onClick(View v) {
        // The tag is set in onBindViewHolder before any click can reach here.
        int position = (int) v.getTag();
        if(onItemClickListener != null) {
            onItemClickListener.onItemClick(position, v);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView yearName;
        public View cutLine;

        public MyViewHolder(View itemView) {
            super(itemView);

            yearName = itemView.findViewById(R.id.car_year_name);
            cutLine = itemView.findViewById(R.id.cut_line);
            // Registered once per holder; the position comes from the tag set at bind time.
            itemView.setOnClickListener(RecyclerHorizontalAdapter.this);
        }

        public void SetContent(CarModelType type) {
            yearName.setText(type.getName());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
