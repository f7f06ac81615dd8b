package com.zenvinia.ttxc.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

/**
 * 评价列表的下拉刷新头：文字提示“下拉刷新 / 释放立即刷新 / 正在刷新...”
 */
public class DefineBAGRefreshView extends BGARefreshViewHolder {

    private TextView mHeaderStatus;
    private final boolean isShowLoadingMoreView;

    /**
     * @param isLoadingMoreEnabled  是否开启上拉加载更多
     * @param isShowLoadingMoreView 是否显示加载更多的底部视图
     */
    public DefineBAGRefreshView(Context context, boolean isLoadingMoreEnabled, boolean isShowLoadingMoreView) {
        super(context, isLoadingMoreEnabled);
        this.isShowLoadingMoreView = isShowLoadingMoreView;
    }

    @Override
    public View getRefreshHeaderView() {
        if (mRefreshHeaderView == null) {
            mHeaderStatus = new TextView(mContext);
            mHeaderStatus.setGravity(Gravity.CENTER);
            int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            mHeaderStatus.setPadding(0, padding, 0, padding);
            mHeaderStatus.setText("下拉刷新");
            mRefreshHeaderView = mHeaderStatus;
        }
        return mRefreshHeaderView;
    }

    public View getLoadMoreFooterView() {
        return isShowLoadingMoreView ? super.getLoadMoreFooterView() : null;
    }

    @Override
    public void handleScale(float scale, int moveYDistance) {
    }

    @Override
    public void changeToIdle() {
        mHeaderStatus.setText("下拉刷新");
    }

    @Override
    public void changeToPullDown() {
        mHeaderStatus.setText("下拉刷新");
    }

    @Override
    public void changeToReleaseRefresh() {
        mHeaderStatus.setText("释放立即刷新");
    }

    @Override
    public void changeToRefreshing() {
        mHeaderStatus.setText("正在刷新...");
    }

    @Override
    public void onEndRefreshing() {
        mHeaderStatus.setText("下拉刷新");
    }
}
