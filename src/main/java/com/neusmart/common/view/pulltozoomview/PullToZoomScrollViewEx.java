package com.neusmart.common.view.pulltozoomview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Stand-in for the maker's library com.neusmart.common: a ScrollView whose top part is a zoom view
 * (usually a background picture) with a header view over it, followed by the content view. When
 * the view is at its top and pulled further down, the top part stretches; on release it springs
 * back.
 */
public class PullToZoomScrollViewEx extends ScrollView {

    private static final float FRICTION = 2.0f;

    private final LinearLayout mRootContainer;
    private final FrameLayout mHeaderContainer;
    private View mZoomView;
    private View mHeaderView;
    private View mContentView;

    private int mHeaderHeight; // 未拉伸时的高度
    private boolean mZooming;
    private float mLastY;
    private final int mTouchSlop;
    private ValueAnimator mResetAnimator;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRootContainer = new LinearLayout(context);
        mRootContainer.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer = new FrameLayout(context);
        mRootContainer.addView(mHeaderContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mRootContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** 头部 (盖在缩放视图上) */
    public void setHeaderView(View headerView) {
        if (mHeaderView != null) {
            mHeaderContainer.removeView(mHeaderView);
        }
        mHeaderView = headerView;
        if (headerView != null) {
            mHeaderContainer.addView(headerView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** 下拉时拉伸的视图 (在头部下面) */
    public void setZoomView(View zoomView) {
        if (mZoomView != null) {
            mHeaderContainer.removeView(mZoomView);
        }
        mZoomView = zoomView;
        if (zoomView != null) {
            mHeaderContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** 头部下面的内容 */
    public void setScrollContentView(View contentView) {
        if (mContentView != null) {
            mRootContainer.removeView(mContentView);
        }
        mContentView = contentView;
        if (contentView != null) {
            mRootContainer.addView(contentView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getRawY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && getScrollY() == 0 && ev.getRawY() - mLastY > mTouchSlop && mZoomView != null) {
            return true; // 在顶部下拉: 自己处理
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mZooming) {
                    if (mZoomView != null && getScrollY() == 0 && ev.getRawY() - mLastY > 0) {
                        startZoom(); // 从 mLastY 开始拉伸
                    } else {
                        mLastY = ev.getRawY();
                        break;
                    }
                }
                int height = (int) (mHeaderHeight + (ev.getRawY() - mLastY) / FRICTION);
                if (height > mHeaderHeight) {
                    setHeaderHeight(height);
                    return true;
                }
                // 推回原高度, 恢复普通滚动
                resetHeader(false);
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mZooming) {
                    resetHeader(true);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startZoom() {
        boolean resetting = mResetAnimator != null && mResetAnimator.isRunning();
        if (resetting) {
            mResetAnimator.cancel(); // 回弹中再次下拉: 原高度不变
        } else {
            mHeaderHeight = mHeaderContainer.getHeight();
        }
        mZooming = true;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        lp.height = height;
        mHeaderContainer.setLayoutParams(lp);
    }

    /** 回到原高度 (animate 时回弹) */
    private void resetHeader(boolean animate) {
        mZooming = false;
        if (!animate) {
            restoreWrapContent();
            return;
        }
        mResetAnimator = ValueAnimator.ofInt(mHeaderContainer.getHeight(), mHeaderHeight);
        mResetAnimator.setDuration(200);
        mResetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        mResetAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                restoreWrapContent();
            }
        });
        mResetAnimator.start();
    }

    private void restoreWrapContent() {
        setHeaderHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
