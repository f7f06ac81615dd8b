package com.zenvinia.ttxc.view.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类：数据行前可加头部视图，开启 footer 后数据行后跟底部视图。
 * 子类只处理数据行，收到的 position 是数据下标。
 */
public abstract class HeaderAndFooterAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final List<T> mData;
    private final List<View> mHeaderViews = new ArrayList<>();
    private View mFooterView;
    private boolean mFooterEnabled = false;

    public HeaderAndFooterAdapter(List<T> data) {
        mData = data;
    }

    public abstract ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(ViewHolder holder, int position, T model);

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    public void enableFooterView() {
        mFooterEnabled = true;
    }

    public void addFooterView(View view) {
        mFooterView = view;
        notifyDataSetChanged();
    }

    private boolean hasFooter() {
        return mFooterEnabled && mFooterView != null;
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mData.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderViews.size()) {
            return TYPE_HEADER + 2 + position;
        }
        if (hasFooter() && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new ViewHolder(mFooterView);
        }
        if (viewType >= TYPE_HEADER + 2 && viewType < TYPE_HEADER + 2 + mHeaderViews.size()) {
            return new ViewHolder(mHeaderViews.get(viewType - TYPE_HEADER - 2));
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type != 0) {
            return;
        }
        int dataPosition = position - mHeaderViews.size();
        onBindItemViewHolder(holder, dataPosition, mData.get(dataPosition));
    }
}
