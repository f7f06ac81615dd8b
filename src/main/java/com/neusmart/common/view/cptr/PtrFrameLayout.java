package com.neusmart.common.view.cptr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.neusmart.common.view.cptr.recyclerview.RecyclerAdapterWithHF;

/**
 * Stand-in for the maker's library com.neusmart.common: a pull-to-refresh frame around one
 * content view (its child), with load-more for a RecyclerView content whose adapter is a
 * RecyclerAdapterWithHF. Pulling the content down past the header's height and releasing it (or
 * autoRefresh()) starts a refresh through the PtrHandler; refreshComplete() closes it. With
 * load-more enabled, a footer row is added to the list, and reaching the list's end or tapping
 * the footer calls the OnLoadMoreListener; loadMoreComplete() ends it.
 */
public class PtrFrameLayout extends ViewGroup {

    /** 加载更多回调 */
    public interface OnLoadMoreListener {
        void loadMore();
    }

    protected static final byte PTR_STATUS_INIT = 1;     // 静止
    protected static final byte PTR_STATUS_PREPARE = 2;  // 下拉中
    protected static final byte PTR_STATUS_LOADING = 3;  // 刷新中
    protected static final byte PTR_STATUS_COMPLETE = 4; // 刷新完成, 收回中

    private static final float RESISTANCE = 1.7f;
    private static final long DURATION = 250;

    private View mHeaderView;
    private View mContent;
    private PtrHandler mPtrHandler;
    private byte mStatus = PTR_STATUS_INIT;
    private int mOffset; // 内容下移的距离
    private ValueAnimator mAnimator;

    private final int mTouchSlop;
    private float mDownY;
    private float mLastY;
    private boolean mPulling;

    private boolean mLoadMoreEnable;
    private boolean mLoadingMore;
    private OnLoadMoreListener mOnLoadMoreListener;
    private TextView mLoadMoreFooter;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** 设置下拉时露出的头部 */
    protected void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** 状态变化 (下拉是否已过刷新点), 给子类更新头部 */
    protected void onPtrUIChange(byte status, boolean overRefreshPoint) {
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public PtrHandler getPtrHandler() {
        return mPtrHandler;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    private View getContent() {
        if (mContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != mHeaderView) {
                    mContent = getChildAt(i);
                    break;
                }
            }
        }
        return mContent;
    }

    private int getHeaderHeight() {
        return mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
    }

    // ---------------- 下拉刷新 ----------------

    /** 直接进入刷新 (显示头部并回调 onRefreshBegin) */
    public void autoRefresh() {
        if (mStatus != PTR_STATUS_INIT) {
            return;
        }
        startRefresh();
    }

    /** 刷新结束, 收起头部 */
    public void refreshComplete() {
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        onPtrUIChange(mStatus, false);
        animateOffsetTo(0);
    }

    private void startRefresh() {
        mStatus = PTR_STATUS_LOADING;
        onPtrUIChange(mStatus, true);
        animateOffsetTo(getHeaderHeight());
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    private void onRelease() {
        if (mStatus == PTR_STATUS_PREPARE && mOffset >= getHeaderHeight() && getHeaderHeight() > 0) {
            startRefresh();
        } else if (mStatus == PTR_STATUS_LOADING) {
            animateOffsetTo(getHeaderHeight());
        } else {
            animateOffsetTo(0);
        }
    }

    private void setOffset(int offset) {
        offset = Math.max(0, offset);
        int delta = offset - mOffset;
        mOffset = offset;
        if (mHeaderView != null) {
            mHeaderView.offsetTopAndBottom(delta);
        }
        if (getContent() != null) {
            mContent.offsetTopAndBottom(delta);
        }
        invalidate();
        if (offset == 0 && (mStatus == PTR_STATUS_PREPARE || mStatus == PTR_STATUS_COMPLETE)) {
            mStatus = PTR_STATUS_INIT; // 回到顶部, 恢复初始
            onPtrUIChange(mStatus, false);
        } else if (mStatus == PTR_STATUS_PREPARE) {
            onPtrUIChange(mStatus, offset >= getHeaderHeight());
        }
    }

    private void animateOffsetTo(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isEnabled() || getContent() == null || mHeaderView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mLastY;
                if (!mPulling) {
                    boolean down = ev.getY() - mDownY > mTouchSlop;
                    boolean canPull = mOffset > 0 || (down && mStatus == PTR_STATUS_INIT && mPtrHandler != null
                            && mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView));
                    if (!canPull || Math.abs(ev.getY() - mDownY) <= mTouchSlop) {
                        mLastY = ev.getY();
                        break;
                    }
                    mPulling = true;
                    // 手势交给本布局, 取消子控件的按下
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    if (mAnimator != null) {
                        mAnimator.cancel();
                    }
                    if (mStatus == PTR_STATUS_INIT) {
                        mStatus = PTR_STATUS_PREPARE;
                    }
                }
                mLastY = ev.getY();
                setOffset((int) (mOffset + dy / RESISTANCE));
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    onRelease();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    // ---------------- 加载更多 ----------------

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        mLoadMoreEnable = loadMoreEnable;
        if (loadMoreEnable && mLoadMoreFooter == null) {
            attachLoadMoreFooter();
        }
        if (mLoadMoreFooter != null) {
            mLoadMoreFooter.setVisibility(loadMoreEnable ? View.VISIBLE : View.GONE);
            if (loadMoreEnable && !mLoadingMore) {
                mLoadMoreFooter.setText("点击加载更多");
            }
        }
    }

    public boolean isLoadMoreEnable() {
        return mLoadMoreEnable;
    }

    /** 加载更多结束; hasMore 为 false 时显示"没有更多了"并停止加载更多 */
    public void loadMoreComplete(boolean hasMore) {
        mLoadingMore = false;
        if (!hasMore) {
            mLoadMoreEnable = false;
        }
        if (mLoadMoreFooter != null) {
            mLoadMoreFooter.setText(hasMore ? "点击加载更多" : "没有更多了");
        }
    }

    /** 在列表 (RecyclerView + RecyclerAdapterWithHF) 末尾加上加载更多的一行 */
    private void attachLoadMoreFooter() {
        if (!(getContent() instanceof RecyclerView)) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) mContent;
        if (!(recyclerView.getAdapter() instanceof RecyclerAdapterWithHF)) {
            return;
        }
        TextView footer = new TextView(getContext());
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(Color.GRAY);
        footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        footer.setPadding(0, pad, 0, pad);
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        mLoadMoreFooter = footer;
        ((RecyclerAdapterWithHF) recyclerView.getAdapter()).addFooter(footer);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // 滚到底部停下时自动加载
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !rv.canScrollVertically(1)) {
                    startLoadMore();
                }
            }
        });
    }

    private void startLoadMore() {
        if (!mLoadMoreEnable || mLoadingMore || mStatus != PTR_STATUS_INIT || mOnLoadMoreListener == null) {
            return;
        }
        mLoadingMore = true;
        if (mLoadMoreFooter != null) {
            mLoadMoreFooter.setText("加载中...");
        }
        mOnLoadMoreListener.loadMore();
    }

    // ---------------- 测量与布局 ----------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (mHeaderView != null) {
            measureChild(mHeaderView, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        View content = getContent();
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + mOffset;
        if (mHeaderView != null) {
            mHeaderView.layout(left, top - mHeaderView.getMeasuredHeight(),
                    left + mHeaderView.getMeasuredWidth(), top);
        }
        if (getContent() != null) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
    }
}
