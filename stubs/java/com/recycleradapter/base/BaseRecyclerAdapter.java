/*
 * Stand-in for the recycleradapter base library (com.recycleradapter.base): a RecyclerView adapter
 * over a list of T, every row inflated from one layout and bound in convert(); clicks on the child
 * views a row registers (addOnClickListener) go to the OnItemChildClickListener.
 */
package com.recycleradapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, K extends BaseRecyclerViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseRecyclerAdapter<?, ?> adapter, View view, int position);
    }

    private final int mLayoutResId;
    private List<T> mData = new ArrayList<>();
    private OnItemChildClickListener mOnItemChildClickListener;

    public BaseRecyclerAdapter(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    /** 绑定一行的数据 */
    protected abstract void convert(K helper, T item);

    public void setNewData(List<T> data) {
        mData = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    void dispatchItemChildClick(View view, int position) {
        if (mOnItemChildClickListener != null) {
            mOnItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false);
        K holder = (K) new BaseRecyclerViewHolder(view);
        holder.mAdapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        convert(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
