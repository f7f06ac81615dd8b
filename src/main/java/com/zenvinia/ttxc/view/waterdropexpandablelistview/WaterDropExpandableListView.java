package com.zenvinia.ttxc.view.waterdropexpandablelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

/**
 * 可下拉刷新、上拉加载更多的 ExpandableListView：顶部下拉超过阈值松手时回调 onRefresh，
 * 滑到底部或点击底部“查看更多”时回调 onLoadMore；完成后调用 stopRefresh / stopLoadMore。
 */
public class WaterDropExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    private static final float DRAG_RATE = 1.8f;

    private final TextView mHeader;
    private final TextView mFooter;
    private final int mRefreshThreshold;
    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable = true;
    private boolean mRefreshing = false;
    private boolean mLoading = false;
    private float mLastY = -1;
    private int mHeaderHeight = 0;
    private IWaterDropListViewListener mListener;

    public WaterDropExpandableListView(Context context) {
        this(context, null);
    }

    public WaterDropExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mRefreshThreshold = (int) (60 * density);
        int pad = (int) (12 * density);

        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setText("下拉刷新");
        mHeader.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(mHeader, null, false);

        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setPadding(0, pad, 0, pad);
        mFooter.setText("查看更多");
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(mFooter, null, false);
        setOnScrollListener(this);
    }

    public void setWaterDropListViewListener(IWaterDropListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        mFooter.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        mRefreshing = false;
        mHeader.setText("下拉刷新");
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        mLoading = false;
        mFooter.setText("查看更多");
    }

    private void setHeaderHeight(int height) {
        mHeaderHeight = Math.max(height, 0);
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeader.getLayoutParams();
        lp.height = mHeaderHeight;
        mHeader.setLayoutParams(lp);
    }

    private void startLoadMore() {
        if (!mPullLoadEnable || mLoading || mRefreshing || mListener == null) {
            return;
        }
        mLoading = true;
        mFooter.setText("正在加载...");
        mListener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mPullRefreshEnable && !mRefreshing && getFirstVisiblePosition() == 0
                        && (deltaY > 0 || mHeaderHeight > 0)) {
                    setHeaderHeight((int) (mHeaderHeight + deltaY / DRAG_RATE));
                    mHeader.setText(mHeaderHeight >= mRefreshThreshold ? "松开刷新" : "下拉刷新");
                    setSelection(0);
                    return true;
                }
                break;
            default:
                mLastY = -1;
                if (mPullRefreshEnable && !mRefreshing && mHeaderHeight > 0) {
                    if (mHeaderHeight >= mRefreshThreshold && mListener != null) {
                        mRefreshing = true;
                        mHeader.setText("正在刷新...");
                        setHeaderHeight(mRefreshThreshold);
                        mListener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface IWaterDropListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
