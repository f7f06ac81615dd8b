package com.neusmart.common.view.photoview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Stand-in for the maker's library com.neusmart.common: an ImageView that, once enable()d, can be
 * zoomed (pinch, double tap) and moved while zoomed, and that can animate from / back to the
 * place of another image (an Info from getInfo()) when a photo preview opens or closes.
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;
    private static final long ANIMA_DURATION = 300;

    private boolean mEnabled = false;
    private float mScale = 1f; // 手势缩放倍数
    private float mLastRawX, mLastRawY; // 放大后单指拖动
    private Info mPendingFrom; // 尚未布局时记下的起始位置

    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                performClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mScale > 1f) {
                    resetZoom();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE);
                }
                return true;
            }
        });
    }

    /** 开启缩放手势 */
    public void enable() {
        mEnabled = true;
    }

    /** 关闭缩放手势 */
    public void disenable() {
        mEnabled = false;
        resetZoom();
    }

    /** 当前控件与图片在屏幕上的位置 */
    public Info getInfo() {
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        RectF rect = new RectF(loc[0], loc[1], loc[0] + getWidth(), loc[1] + getHeight());
        RectF img = getImageRect();
        img.offset(loc[0], loc[1]);
        return new Info(rect, img);
    }

    /** 从 info 所在位置动画展开到本控件 */
    public void animaFrom(Info info) {
        if (getWidth() == 0 || getHeight() == 0) {
            // 还没布局, 布局后再开始
            mPendingFrom = info;
            return;
        }
        float[] t = transformFor(info);
        if (t == null) {
            return;
        }
        animate(t, new float[]{1f, 0f, 0f}, null);
    }

    /** 从当前位置动画收回到 info 所在位置, 结束后执行 completeCallback */
    public void animaTo(Info info, final Runnable completeCallback) {
        mPendingFrom = null;
        resetZoom();
        float[] t = getWidth() == 0 ? null : transformFor(info);
        if (t == null) {
            if (completeCallback != null) {
                completeCallback.run();
            }
            return;
        }
        animate(new float[]{1f, 0f, 0f}, t, new Runnable() {
            @Override
            public void run() {
                if (completeCallback != null) {
                    completeCallback.run();
                }
                applyTransform(1f, 0f, 0f);
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mPendingFrom != null && getWidth() > 0 && getHeight() > 0) {
            Info from = mPendingFrom;
            mPendingFrom = null;
            animaFrom(from);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnabled) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // 用屏幕坐标拖动, 不受自身平移和缩放影响
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
                && mScale > 1f && !mScaleDetector.isInProgress()) {
            setTranslationX(clampTranslation(getTranslationX() + event.getRawX() - mLastRawX, getWidth()));
            setTranslationY(clampTranslation(getTranslationY() + event.getRawY() - mLastRawY, getHeight()));
        }
        mLastRawX = event.getRawX();
        mLastRawY = event.getRawY();
        // 放大时不让父控件 (如 ViewPager) 抢走拖动
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(mScale > 1f);
        }
        return true;
    }

    private void zoomBy(float factor) {
        float newScale = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
        mScale = newScale;
        setPivotX(getWidth() / 2f);
        setPivotY(getHeight() / 2f);
        setScaleX(newScale);
        setScaleY(newScale);
        setTranslationX(clampTranslation(getTranslationX(), getWidth()));
        setTranslationY(clampTranslation(getTranslationY(), getHeight()));
    }

    private void resetZoom() {
        mScale = 1f;
        setScaleX(1f);
        setScaleY(1f);
        setTranslationX(0f);
        setTranslationY(0f);
    }

    private float clampTranslation(float value, int size) {
        float max = size * (mScale - 1f) / 2f;
        return Math.max(-max, Math.min(max, value));
    }

    /** 图片在控件内的位置 (无图时为整个控件) */
    private RectF getImageRect() {
        Drawable d = getDrawable();
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getScaleType() != ScaleType.FIT_XY) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            Matrix m = getImageMatrix();
            m.mapRect(rect);
            rect.offset(getPaddingLeft(), getPaddingTop());
        }
        return rect;
    }

    /** 让本控件的图片正好落在 info 的图片位置上所需的 {缩放, 平移x, 平移y} */
    private float[] transformFor(Info info) {
        RectF from = info.mImgRect;
        RectF img = getImageRect();
        if (from.width() <= 0 || from.height() <= 0 || img.width() <= 0 || img.height() <= 0) {
            return null;
        }
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        // 去掉当前的平移, 取控件本来的位置
        float viewX = loc[0] - getTranslationX();
        float viewY = loc[1] - getTranslationY();
        float scale = Math.max(from.width() / img.width(), from.height() / img.height());
        float tx = from.centerX() - viewX - img.centerX() * scale;
        float ty = from.centerY() - viewY - img.centerY() * scale;
        return new float[]{scale, tx, ty};
    }

    private void applyTransform(float scale, float tx, float ty) {
        setPivotX(0f);
        setPivotY(0f);
        setScaleX(scale);
        setScaleY(scale);
        setTranslationX(tx);
        setTranslationY(ty);
    }

    private void animate(final float[] from, final float[] to, final Runnable end) {
        applyTransform(from[0], from[1], from[2]);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMA_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                applyTransform(from[0] + (to[0] - from[0]) * f,
                        from[1] + (to[1] - from[1]) * f,
                        from[2] + (to[2] - from[2]) * f);
            }
        });
        if (end != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    end.run();
                }
            });
        }
        animator.start();
    }
}
