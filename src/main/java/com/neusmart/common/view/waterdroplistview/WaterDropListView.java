package com.neusmart.common.view.waterdroplistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Stand-in for the maker's library com.neusmart.common: a ListView with pull-down-to-refresh
 * (a header row, always list position 0, that grows as the list is pulled) and load-more (a
 * footer row that loads the next page when tapped or when the list is scrolled to its end).
 */
public class WaterDropListView extends ListView implements AbsListView.OnScrollListener {

    /** 下拉刷新 / 加载更多 回调 */
    public interface IWaterDropListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final float OFFSET_RADIO = 1.8f; // 下拉阻力
    private static final int HEADER_HEIGHT_DP = 60;

    private IWaterDropListViewListener mListener;

    private LinearLayout mHeaderView;
    private TextView mHeaderText;
    private int mHeaderRefreshHeight;
    private ValueAnimator mHeaderAnimator;

    private LinearLayout mFooterView;
    private TextView mFooterText;

    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = false;
    private boolean mRefreshing = false;
    private boolean mLoadingMore = false;
    private float mLastY = -1;

    public WaterDropListView(Context context) {
        super(context);
        init(context);
    }

    public WaterDropListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mHeaderRefreshHeight = (int) (HEADER_HEIGHT_DP * context.getResources().getDisplayMetrics().density);

        mHeaderView = new LinearLayout(context);
        mHeaderView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mHeaderText = newHintText(context);
        mHeaderText.setText("下拉刷新");
        mHeaderView.addView(mHeaderText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, mHeaderRefreshHeight));
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(mHeaderView, null, false);

        mFooterView = new LinearLayout(context);
        mFooterText = newHintText(context);
        mFooterView.addView(mFooterText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, mHeaderRefreshHeight));
        mFooterText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        mFooterText.setVisibility(View.GONE);
        addFooterView(mFooterView, null, false);

        super.setOnScrollListener(this);
    }

    private static TextView newHintText(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return tv;
    }

    public void setWaterDropListViewListener(IWaterDropListViewListener listener) {
        mListener = listener;
    }

    /** 是否允许下拉刷新 */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable && !mRefreshing) {
            setHeaderHeight(0);
        }
    }

    /** 是否允许加载更多 (关闭时隐藏底部) */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (enable) {
            mFooterText.setVisibility(View.VISIBLE);
            mFooterText.setEnabled(true);
            mFooterText.setText(mLoadingMore ? "正在加载..." : "查看更多");
        } else if (!mLoadingMore) {
            mFooterText.setVisibility(View.GONE);
        }
    }

    /** 是否还有更多数据: 有则可继续加载, 没有则底部显示"没有更多了" */
    public void setpullHaveMoreData(boolean haveMore) {
        if (haveMore) {
            setPullLoadEnable(true);
        } else {
            mEnablePullLoad = false;
            mFooterText.setVisibility(View.VISIBLE);
            mFooterText.setEnabled(false);
            mFooterText.setText("没有更多了");
        }
    }

    /** 结束刷新, 收起头部 */
    public void stopRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            mHeaderText.setText("下拉刷新");
            animateHeaderTo(0);
        }
    }

    /** 结束加载更多 */
    public void stopLoadMore() {
        if (mLoadingMore) {
            mLoadingMore = false;
            if (mEnablePullLoad) {
                mFooterText.setText("查看更多");
            } else {
                mFooterText.setVisibility(View.GONE);
            }
        }
    }

    private void startRefresh() {
        mRefreshing = true;
        mHeaderText.setText("正在刷新...");
        animateHeaderTo(mHeaderRefreshHeight);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (!mEnablePullLoad || mLoadingMore || mRefreshing) {
            return;
        }
        mLoadingMore = true;
        mFooterText.setText("正在加载...");
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private int getHeaderHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        if (mHeaderAnimator != null) {
            mHeaderAnimator.cancel();
        }
        applyHeaderHeight(height);
    }

    private void applyHeaderHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
        lp.height = Math.max(0, height);
        mHeaderView.setLayoutParams(lp);
    }

    private void animateHeaderTo(int height) {
        if (mHeaderAnimator != null) {
            mHeaderAnimator.cancel();
        }
        mHeaderAnimator = ValueAnimator.ofInt(getHeaderHeight(), height);
        mHeaderAnimator.setDuration(250);
        mHeaderAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        mHeaderAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // 列表在顶部时, 下拉拉伸头部
                if (mEnablePullRefresh && !mRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
                    mHeaderText.setText(getHeaderHeight() >= mHeaderRefreshHeight ? "松开刷新" : "下拉刷新");
                    setSelection(0);
                }
                break;
            default: // UP / CANCEL
                mLastY = -1;
                if (!mRefreshing && getHeaderHeight() > 0) {
                    if (mEnablePullRefresh && getHeaderHeight() >= mHeaderRefreshHeight) {
                        startRefresh();
                    } else {
                        animateHeaderTo(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滚动到底部 (底部栏可见) 时自动加载更多
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
