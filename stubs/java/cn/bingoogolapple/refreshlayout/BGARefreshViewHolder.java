/*
 * Stand-in for bga-refreshlayout (cn.bingoogolapple.refreshlayout): the look of the pull-down
 * header (made by subclasses) and of the load-more footer. Written on framework views because the
 * served artifact needs the old support library.
 */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public abstract class BGARefreshViewHolder {
    protected Context mContext;
    protected boolean mIsLoadingMoreEnabled;
    /** 子类在 getRefreshHeaderView 中创建并保存的头部 */
    protected View mRefreshHeaderView;
    private TextView mLoadMoreFooterView;

    /**
     * @param isLoadingMoreEnabled 是否显示"加载更多"底部
     */
    public BGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        mIsLoadingMoreEnabled = isLoadingMoreEnabled;
    }

    /** 下拉刷新头部；它自然测量出的高度就是松手刷新的距离 */
    public abstract View getRefreshHeaderView();

    /** 下拉过程中：scale 为下拉距离 / 头部高度（0~1） */
    public abstract void handleScale(float scale, int moveYDistance);

    public abstract void changeToIdle();

    public abstract void changeToPullDown();

    public abstract void changeToReleaseRefresh();

    public abstract void changeToRefreshing();

    public abstract void onEndRefreshing();

    /** 加载更多的底部；没有开启时为 null */
    public View getLoadMoreFooterView() {
        if (!mIsLoadingMoreEnabled) {
            return null;
        }
        if (mLoadMoreFooterView == null) {
            mLoadMoreFooterView = new TextView(mContext);
            mLoadMoreFooterView.setGravity(Gravity.CENTER);
            int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            mLoadMoreFooterView.setPadding(pad, pad, pad, pad);
            mLoadMoreFooterView.setText("加载中...");
        }
        return mLoadMoreFooterView;
    }

    public void changeToLoadingMore() {
    }

    public void onEndLoadingMore() {
    }
}
