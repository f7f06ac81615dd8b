package com.neusmart.common.view.pickerview.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.neusmart.common.view.pickerview.adapter.ArrayWheelAdapter;

import java.lang.reflect.Method;

/**
 * Stand-in for the maker's library com.neusmart.common: a scroll wheel that shows the items of
 * its adapter, the selected one in the middle between two lines. Drag or fling it to choose; it
 * always settles on a whole item. An item shows its getPickerViewText() when it has one (the
 * app's beans do), else its toString().
 */
public class WheelView extends View {

    /** 滚动停下后选中的项 */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ITEMS = 7;
    private static final float LINE_SPACING = 2.0f;

    private ArrayWheelAdapter<?> adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic = true;
    private int currentItem;
    private float offset; // 相对 currentItem 的滚动距离, 向上为正

    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLine = new Paint();
    private int itemHeight;

    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private ValueAnimator settleAnimator;
    private float lastY;
    private int flingLastY;
    private final int minFlingVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintCenter.setColor(0xff313131);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintOuter.setColor(0xffa8a8a8);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintLine.setColor(0xffd5d5d5);
        setTextSize(20);
        scroller = new OverScroller(context);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        stopScrolling();
        if (currentItem >= getItemsCount()) {
            currentItem = 0;
        }
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /** 是否循环滚动 */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** 文字大小, 单位 dp */
    public void setTextSize(float size) {
        if (size <= 0) {
            return;
        }
        float px = size * getResources().getDisplayMetrics().density;
        paintCenter.setTextSize(px);
        paintOuter.setTextSize(px);
        itemHeight = (int) (px * LINE_SPACING);
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        stopScrolling();
        int count = getItemsCount();
        this.currentItem = count == 0 ? Math.max(0, currentItem) : Math.max(0, Math.min(count - 1, currentItem));
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private static String getContentText(Object item) {
        if (item == null) {
            return "";
        }
        try {
            Method m = item.getClass().getMethod("getPickerViewText");
            Object text = m.invoke(item);
            return text == null ? "" : text.toString();
        } catch (Exception e) {
            return item.toString();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paintLine);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paintLine);
        if (count == 0) {
            return;
        }
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight - offset;
            Paint paint = Math.abs(y - centerY) < itemHeight / 2f ? paintCenter : paintOuter;
            float baseline = y - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(getContentText(adapter.getItem(index)), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopScrolling();
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollByPx(lastY - event.getY());
                lastY = event.getY();
                break;
            default: // UP / CANCEL
                velocityTracker.computeCurrentVelocity(1000);
                float vy = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(vy) > minFlingVelocity) {
                    flingLastY = 0;
                    scroller.fling(0, 0, 0, (int) -vy, 0, 0, -1000000, 1000000);
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished()) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            boolean moved = scrollByPx(y - flingLastY);
            flingLastY = y;
            if (moved && !scroller.isFinished()) {
                postInvalidateOnAnimation();
                return;
            }
        }
        scroller.forceFinished(true);
        settle();
    }

    /** 滚动 dy 像素; 不循环时到头即停, 返回是否还能滚动 */
    private boolean scrollByPx(float dy) {
        int count = getItemsCount();
        offset += dy;
        while (offset > itemHeight / 2f) {
            if (!cyclic && currentItem >= count - 1) {
                offset = Math.min(offset, itemHeight / 2f);
                invalidate();
                return false;
            }
            currentItem = (currentItem + 1) % count;
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2f) {
            if (!cyclic && currentItem <= 0) {
                offset = Math.max(offset, -itemHeight / 2f);
                invalidate();
                return false;
            }
            currentItem = (currentItem - 1 + count) % count;
            offset += itemHeight;
        }
        invalidate();
        return true;
    }

    /** 对齐到当前项并通知选中 */
    private void settle() {
        settleAnimator = ValueAnimator.ofFloat(offset, 0f);
        settleAnimator.setDuration(150);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(currentItem);
                }
            }
        });
        settleAnimator.start();
    }

    private void stopScrolling() {
        scroller.forceFinished(true);
        if (settleAnimator != null) {
            settleAnimator.cancel();
            settleAnimator = null;
        }
        offset = 0;
    }
}
