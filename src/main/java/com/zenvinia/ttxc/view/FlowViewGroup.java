/*
 * Arranges child views in wrapped horizontal rows, breaking to a new row when a child would not
 * fit the width left after padding. onMeasure fills Line objects through restoreLine and newLine,
 * keeping a running width in mUsedWidth, and totals the line heights into the measured height.
 * onLayout walks the mLines list from that pass and has each Line position its own views, so it
 * must follow a measure pass. The setters update the spacing or the line cap and queue
 * requestLayout on the handler. Children that come after the last allowed line are not placed.
 */
package com.zenvinia.ttxc.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowViewGroup extends ViewGroup {
    /**
     * Default spacing in pixels for both directions until setHorizontalSpacing or
     * setVerticalSpacing is called.
     */
    public static final int DEFAULT_SPACING = 40;
    private int mHorizontalSpacing = DEFAULT_SPACING;
    private int mVerticalSpacing = DEFAULT_SPACING;
    /**
     * Stays true until onLayout sees changed true; passes with changed false return early before
     * that.
     */
    boolean mNeedLayout = true;
    /**
     * Width consumed so far on the current line, including one horizontal gap after each added
     * child.
     */
    private int mUsedWidth = 0;

    /**
     * Completed lines for the current measure pass, top to bottom, consumed by onLayout.
     */
    private final List<FlowViewGroup.Line> mLines = new ArrayList<FlowViewGroup.Line>();
    private FlowViewGroup.Line mLine = null;

    /**
     * Upper bound on lines; newLine stops the measure loop once the count reaches it.
     */
    private int mMaxLinesCount = Integer.MAX_VALUE;

    private Handler handler;

    public FlowViewGroup(Context context) {
        super(context);
        handler = new Handler();
    }

    public FlowViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
    }

    /**
     * 设置FlowLayout控件的水平间隔
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        if (this.mHorizontalSpacing != horizontalSpacing) {
            this.mHorizontalSpacing = horizontalSpacing;
            requestLayoutInner();
        }
    }

    /**
     * 设置FlowLayout控件的垂直间隔
     */
    public void setVerticalSpacing(int verticalSpacing) {
        if (this.mVerticalSpacing != verticalSpacing) {
            this.mVerticalSpacing = verticalSpacing;
            requestLayoutInner();
        }
    }

    /**
     * A cap of 0 or below behaves like 1, since newLine compares the count only after adding the
     * line.
     */
    public void setMaxLines(int maxLines) {
        if (this.mMaxLinesCount != maxLines) {
            this.mMaxLinesCount = maxLines;
            requestLayoutInner();
        }
    }

    /**
     * Defers requestLayout to the constructor's Handler, so it runs on that handler's thread after
     * the current call finishes.
     */
    private void requestLayoutInner() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Content width after removing left and right padding; it is the limit for both child
        // measuring and wrapping.
        int mWidth = MeasureSpec.getSize(widthMeasureSpec)
                - FlowViewGroup.this.getPaddingRight()
                - FlowViewGroup.this.getPaddingLeft();
        int mHeight = MeasureSpec.getSize(heightMeasureSpec)
                - FlowViewGroup.this.getPaddingTop()
                - FlowViewGroup.this.getPaddingBottom();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Resets lines and the running width so every measure starts with empty rows.
        restoreLine();
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View localView = getChildAt(i);
            if (localView.getVisibility() == View.GONE)
                continue;

            // EXACTLY is downgraded to AT_MOST so each child wraps its content up to the content
            // size; other modes pass through.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(
                    mWidth, widthMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : widthMode);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(
                    mHeight, heightMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : heightMode);
            localView.measure(childWidthSpec, childHeightSpec);
            if (mLine == null) {
                mLine = new FlowViewGroup.Line();
            }

            // Example with width 300, gap 40 and children 120 wide: the first fits (used 160), the
            // second gives 280, which fits, and the gap then makes 320 at or past 300, so the row
            // closes at once.
            int viewWidth = localView.getMeasuredWidth();
            mUsedWidth += viewWidth;
            if (mUsedWidth <= mWidth) {
                mLine.addView(localView);
                mUsedWidth += mHorizontalSpacing;
                // Reaching the limit with the trailing gap ends the row immediately instead of
                // waiting for the next child to overflow.
                if (mUsedWidth >= mWidth) {
                    if (!newLine()) {
                        break;
                    }
                } else {
                    continue;
                }
            } else {
                // An oversized child on an empty line is still added, taking the whole row, so it
                // is never dropped.
                if (mLine.getViewCount() == 0) {
                    // 添加此View后，超出宽度，但是此View是Line中的第一个View，则强制将此View添加到此行
                    mLine.addView(localView);
                    if (!newLine()) {
                        break;
                    }
                } else {
                    // 添加此View后，超出宽度，重起一行
                    if (!newLine()) {
                        break;
                    }
                    mLine.addView(localView);
                    // Seeds the new line's running width with this child and one gap.
                    mUsedWidth += viewWidth + mHorizontalSpacing;
                }
            }
        }

        // Stores the final partial line unless it is empty or newLine already added it before a
        // break.
        if (mLine != null && mLine.getViewCount() > 0
                && !mLines.contains(mLine)) {
            mLines.add(mLine);
        }
        int mMeasureHeight = 0;
        int mMeasureWidth = 0;

        // Measured width is always the spec size, whatever the mode.
        mMeasureWidth = MeasureSpec.getSize(widthMeasureSpec);
        // 计算高
        for (int i = 0, size = mLines.size(); i < size; i++) {
            FlowViewGroup.Line line = mLines.get(i);
            mMeasureHeight += line.mHeight;
        }
        mMeasureHeight += (mVerticalSpacing * Math.max(mLines.size() - 1, 0)
                + getPaddingTop() + getPaddingBottom());

        setMeasuredDimension(mMeasureWidth,
                resolveSize(mMeasureHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l,
                            int t, int r, int b) {
        if (mNeedLayout && !changed) {
            return;
        }
        mNeedLayout = false;
        // 布局子View
        int curLeft = FlowViewGroup.this.getPaddingLeft();
        // 布局子View
        int curTop = FlowViewGroup.this.getPaddingTop();

        // Rows stack from the top padding; each one moves the next down by its height plus the
        // vertical gap.
        for (int i = 0, linesCount = mLines.size(); i < linesCount; i++) {
            FlowViewGroup.Line line = mLines.get(i);
            line.layoutView(curLeft, curTop);
            curTop += (line.mHeight + mVerticalSpacing);
        }
    }

    /**
     * 重新启始化
     */
    private void restoreLine() {
        mLines.clear();
        mLine = new FlowViewGroup.Line();
        mUsedWidth = 0;
    }

    /**
     * Adds the current line to the list, then opens a fresh line only while under mMaxLinesCount;
     * false means the cap is hit.
     */
    private boolean newLine() {
        mLines.add(mLine);
        if (mLines.size() < mMaxLinesCount) {
            mLine = new FlowViewGroup.Line();
            mUsedWidth = 0;
            return true;
        }
        return false;
    }

    /**
     * Holds one row's views with their summed widths (gaps excluded) and the tallest height among
     * them.
     */
    class Line {
        // 此行的总宽度
        int mWidth = 0;
        // 此行的高度
        int mHeight = 0;
        // 此行的所有view
        List<View> views = new ArrayList<View>();

        public void addView(View childAt) {
            views.add(childAt);
            // 更新行高、行宽信息
            mWidth += childAt.getMeasuredWidth();
            int childHeight = childAt.getMeasuredHeight();
            mHeight = (mHeight < childHeight) ? childHeight : mHeight;
        }

        public int getViewCount() {
            return views.size();
        }

        public void layoutView(int curLeft, int curTop) {
            int viewCount = getViewCount();
            // Leftover space: the group's measured width minus padding, child widths and the gaps
            // between children; 300 wide with children of 120 and 100 and a gap of 40 leaves 40.
            int remainWidth = getMeasuredWidth()
                    - getPaddingLeft()
                    - getPaddingRight()
                    - mWidth
                    - mHorizontalSpacing * (viewCount - 1);
            if (remainWidth >= 0) {
                // Rounded per-child share of the leftover; only its sign matters below.
                int padding = (int) (remainWidth / viewCount + 0.5);
                for (int k = 0; k < viewCount; ++k) {
                    View localView = views.get(k);
                    int measuredWidth = localView.getMeasuredWidth();
                    int measuredHeight = localView.getMeasuredHeight();
                    // Vertical centering offset; a child 30 tall in a row 50 tall gets 10.
                    int topOffset = (int) (((mHeight - measuredHeight) / 2.0d) + 0.5d);
                    if (topOffset < 0) {
                        topOffset = 0;
                    }
                    int childLeft = curLeft;
                    int childTop = curTop + topOffset;
                    int childRight = childLeft + measuredWidth;
                    int childBottom = childTop + measuredHeight;

                    localView.getLayoutParams().width = measuredWidth;
                    // With spare room, each child is re-measured as EXACTLY its current size
                    // before layout.
                    if ((padding > 0)) {
                        int widthSpec = MeasureSpec.makeMeasureSpec(
                                measuredWidth, MeasureSpec.EXACTLY);
                        int heightSpec = MeasureSpec.makeMeasureSpec(
                                measuredHeight, MeasureSpec.EXACTLY);
                        localView.measure(widthSpec, heightSpec);
                    }
                    localView.layout(childLeft, childTop, childRight,
                            childBottom);
                    // Moves right by the child width plus the gap; leftover space ends up after
                    // the last child.
                    curLeft += (measuredWidth + mHorizontalSpacing);
                }
            } else {
                // With negative leftover, a line holding one child places that child top-left at
                // its measured size, wider than the content area.
                if (viewCount == 1) {
                    // 宽度超出，当前行只容纳一个View，按原尺寸放在行首
                    View childAt = views.get(0);
                    int childLeft = curLeft;
                    int childTop = curTop;
                    int childRight = childLeft + childAt.getMeasuredWidth();
                    int childBottom = childTop + childAt.getMeasuredHeight();
                    childAt.layout(childLeft, childTop, childRight, childBottom);
                }
            }
        }
    }
}
