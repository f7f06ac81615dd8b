/*
 * Stand-in for bga-refreshlayout (cn.bingoogolapple.refreshlayout): a vertical layout around its
 * content view, written on framework views (the served artifact needs the old support library).
 * Pulling down while the content is at its top opens the holder's header; released past the
 * header's height it starts refreshing (delegate) until endRefreshing(). Dragging up while the
 * content is at its end asks the delegate to load more; if it agrees the footer shows until
 * endLoadingMore().
 */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class BGARefreshLayout extends LinearLayout {

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** 返回 true 表示开始加载更多（之后调用 endLoadingMore） */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private static final float FRICTION = 2.0f;

    private final int mTouchSlop;
    private BGARefreshLayoutDelegate mDelegate;
    private BGARefreshViewHolder mHolder;
    private View mHeader;
    private View mFooter;
    private int mHeaderHeight;

    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mDragging;
    private float mInitialY;

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public void setRefreshViewHolder(BGARefreshViewHolder holder) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        if (mFooter != null) {
            removeView(mFooter);
        }
        mHolder = holder;
        mHeader = holder.getRefreshHeaderView();
        mHeader.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeaderHeight = mHeader.getMeasuredHeight() > 0 ? mHeader.getMeasuredHeight()
                : (int) (60 * getResources().getDisplayMetrics().density);
        addView(mHeader, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mFooter = holder.getLoadMoreFooterView();
        if (mFooter != null) {
            mFooter.setVisibility(GONE);
            addView(mFooter, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        holder.changeToIdle();
    }

    public void endRefreshing() {
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        setHeaderHeight(0);
        if (mHolder != null) {
            mHolder.onEndRefreshing();
            mHolder.changeToIdle();
        }
    }

    public void endLoadingMore() {
        if (!mLoadingMore) {
            return;
        }
        mLoadingMore = false;
        if (mFooter != null) {
            mFooter.setVisibility(GONE);
        }
        if (mHolder != null) {
            mHolder.onEndLoadingMore();
        }
    }

    /** 内容（头部、底部之外的第一个子 View） */
    private View contentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    private void setHeaderHeight(int height) {
        if (mHeader == null) {
            return;
        }
        ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            mHeader.setLayoutParams(lp);
        }
    }

    private void beginLoadingMore() {
        if (mLoadingMore || mRefreshing || mDelegate == null || mFooter == null) {
            return;
        }
        if (mDelegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            mLoadingMore = true;
            mFooter.setVisibility(VISIBLE);
            mHolder.changeToLoadingMore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mHolder == null || mRefreshing) {
            return false;
        }
        View content = contentView();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mInitialY;
                if (dy > mTouchSlop && (content == null || !content.canScrollVertically(-1))) {
                    mDragging = true;
                    mHolder.changeToPullDown();
                } else if (dy < -mTouchSlop && (content == null || !content.canScrollVertically(1))) {
                    beginLoadingMore();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mHolder == null || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mInitialY;
                if (!mDragging) {
                    if (dy > mTouchSlop) {
                        mDragging = true;
                        mHolder.changeToPullDown();
                    } else {
                        return true;
                    }
                }
                int distance = (int) (Math.max(0f, dy) / FRICTION);
                boolean wasRelease = mHeader.getLayoutParams().height >= mHeaderHeight;
                setHeaderHeight(distance);
                mHolder.handleScale(Math.min(1f, distance / (float) mHeaderHeight), distance);
                boolean isRelease = distance >= mHeaderHeight;
                if (isRelease != wasRelease) {
                    if (isRelease) {
                        mHolder.changeToReleaseRefresh();
                    } else {
                        mHolder.changeToPullDown();
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    return true;
                }
                mDragging = false;
                if (mHeader.getLayoutParams().height >= mHeaderHeight) {
                    mRefreshing = true;
                    setHeaderHeight(mHeaderHeight);
                    mHolder.changeToRefreshing();
                    if (mDelegate != null) {
                        mDelegate.onBGARefreshLayoutBeginRefreshing(this);
                    }
                } else {
                    setHeaderHeight(0);
                    mHolder.changeToIdle();
                }
                return true;
            default:
                return true;
        }
    }
}
