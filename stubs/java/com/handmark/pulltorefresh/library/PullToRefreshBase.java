/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library): a vertical container
 * around a scrolling view with a text header and footer. Dragging down while the view is at its
 * top (or up while at its end) opens the header (footer) with the pull text, past the threshold
 * with the release text; releasing there shows the refreshing text and calls the listener until
 * onRefreshComplete().
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /** 只能下拉 */
        PULL_FROM_START,
        /** 只能上拉 */
        PULL_FROM_END,
        BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;

    private final T mRefreshableView;
    private final LoadingLayout mHeader;
    private final LoadingLayout mFooter;
    private final int mTouchSlop;
    private final int mThreshold;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;

    private boolean mRefreshing;
    private boolean mDragging;
    private boolean mPullingStart;
    private float mInitialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);

        mHeader = new LoadingLayout(context, "下拉刷新", "释放立即刷新", "正在刷新…");
        mFooter = new LoadingLayout(context, "上拉加载更多", "释放立即加载", "正在加载…");
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeader, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // 高度 0 + weight 1：占满头尾之外的空间
        addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooter, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 内容已在顶部，可以下拉 */
    protected abstract boolean isReadyForPullStart();

    /** 内容已在底部，可以上拉 */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                if (includeStart) mHeader.pullLabel = label;
                if (includeEnd) mFooter.pullLabel = label;
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (includeStart) mHeader.releaseLabel = label;
                if (includeEnd) mFooter.releaseLabel = label;
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (includeStart) mHeader.refreshingLabel = label;
                if (includeEnd) mFooter.refreshingLabel = label;
            }
        };
    }

    /** 刷新结束，收起头部和底部 */
    public void onRefreshComplete() {
        mRefreshing = false;
        mDragging = false;
        mHeader.setOpenHeight(0);
        mFooter.setOpenHeight(0);
    }

    private boolean canPullStart() {
        return mMode != Mode.PULL_FROM_END && isReadyForPullStart();
    }

    private boolean canPullEnd() {
        return mMode != Mode.PULL_FROM_START && isReadyForPullEnd();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                break;
            default:
                break;
        }
        return mDragging;
    }

    private void startDragIfPulled(MotionEvent ev) {
        float dy = ev.getY() - mInitialY;
        if (dy > mTouchSlop && canPullStart()) {
            mDragging = true;
            mPullingStart = true;
        } else if (dy < -mTouchSlop && canPullEnd()) {
            mDragging = true;
            mPullingStart = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshing) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mInitialY = ev.getY();
            mDragging = false;
            return true;
        }
        if (!mDragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDragIfPulled(ev);
        }
        if (!mDragging) {
            return true;
        }
        LoadingLayout layout = mPullingStart ? mHeader : mFooter;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mInitialY;
                int distance = (int) (Math.max(0f, mPullingStart ? dy : -dy) / FRICTION);
                layout.setOpenHeight(distance);
                layout.setText(distance >= mThreshold ? layout.releaseLabel : layout.pullLabel);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (layout.getOpenHeight() >= mThreshold) {
                    mRefreshing = true;
                    layout.setOpenHeight(mThreshold);
                    layout.setText(layout.refreshingLabel);
                    if (mListener != null) {
                        if (mPullingStart) {
                            mListener.onPullDownToRefresh(this);
                        } else {
                            mListener.onPullUpToRefresh(this);
                        }
                    }
                } else {
                    layout.setOpenHeight(0);
                }
                return true;
            default:
                return true;
        }
    }

    /** 头部/底部：一行居中的文字，高度随拉动变化 */
    private static class LoadingLayout extends TextView {
        CharSequence pullLabel;
        CharSequence releaseLabel;
        CharSequence refreshingLabel;

        LoadingLayout(Context context, CharSequence pull, CharSequence release, CharSequence refreshing) {
            super(context);
            pullLabel = pull;
            releaseLabel = release;
            refreshingLabel = refreshing;
            setGravity(Gravity.CENTER);
            setText(pull);
        }

        int getOpenHeight() {
            return getLayoutParams() == null ? 0 : getLayoutParams().height;
        }

        void setOpenHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp != null && lp.height != height) {
                lp.height = height;
                setLayoutParams(lp);
            }
        }
    }
}
