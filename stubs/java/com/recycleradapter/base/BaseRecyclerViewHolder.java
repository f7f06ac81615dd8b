/*
 * Stand-in for the recycleradapter base library (com.recycleradapter.base): a view holder that
 * finds and caches the row's child views and registers child click targets.
 */
package com.recycleradapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    BaseRecyclerAdapter<?, ?> mAdapter;

    public BaseRecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public BaseRecyclerViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * 点击该子 View 时交给适配器的 OnItemChildClickListener
     */
    public BaseRecyclerViewHolder addOnClickListener(int viewId) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (mAdapter != null && position != RecyclerView.NO_POSITION) {
                    mAdapter.dispatchItemChildClick(v, position);
                }
            });
        }
        return this;
    }
}
