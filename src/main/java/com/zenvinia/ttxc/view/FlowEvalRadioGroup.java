/*
 * A RadioGroup that arranges its children in rows, wrapping to a new row when the next child would
 * pass the available width, up to a maximum row count. onMeasure rebuilds the Line objects in
 * mLines and sums their heights. onLayout then stacks the rows, and Line.layoutView places each
 * row's children from left to right. The spacing and max-line setters act only when the value
 * differs, and they post a requestLayout so the new values take effect on a later pass.
 */
package com.zenvinia.ttxc.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowEvalRadioGroup extends RadioGroup {
	/**
	 * Default for both gaps, in the same pixel units as the measured widths.
	 */
	public final static int DEFAULT_SPACING = 60; //默认行间宽度
	private int mHorizontalSpacing = DEFAULT_SPACING; //列间宽度
	private int mVerticalSpacing = DEFAULT_SPACING;   //行间宽度

	/**
	 * Starts true; onLayout reads it to decide whether to skip the first pass.
	 */
	boolean mNeedLayout = true;
	private int mUsedWidth = 0;
	private final List<Line> mLines = new ArrayList<Line>();
	private Handler handler = new Handler();
	private Line mLine = null;
	/**
	 * Effectively unlimited until setMaxLines lowers it.
	 */
	private int mMaxLinesCount = Integer.MAX_VALUE;

	public FlowEvalRadioGroup(Context context) {
		super(context);
	}

	public FlowEvalRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param horizontalSpacing 设置列间宽度
	 */
	public void setHorizontalSpacing(int horizontalSpacing) {
		if (mHorizontalSpacing != horizontalSpacing) {
			mHorizontalSpacing = horizontalSpacing;
			requestLayoutInner();
		}
	}

	/**
	 * @param verticalSpacing 设置行间宽度
	 */
	public void setVerticalSpacing(int verticalSpacing) {
		if (mVerticalSpacing != verticalSpacing) {
			mVerticalSpacing = verticalSpacing;
			requestLayoutInner();
		}
	}

	/**
	 * @param maxLines 设置最大行数
	 */
	public void setMaxLines(int maxLines) {
		if (mMaxLinesCount != maxLines) {
			mMaxLinesCount = maxLines;
			requestLayoutInner();
		}
	}

	/**
	 * autoRequestLayout.
	 */
	private void requestLayoutInner() {
		// requestLayout is posted rather than called directly, so it runs on a later turn of the
		// message loop; the no-argument Handler is bound to the Looper of the thread that built
		// the view.
		handler.post(new Runnable() {
			@Override
			public void run() {
				requestLayout();
			}
		});
	}

	/* 按行排列子View，超出宽度自动换行 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//  计算尺寸限制
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
		int selfMaxWidth = sizeWidth - getPaddingRight() - getPaddingLeft();
		int selfMaxHeight = sizeHeight - getPaddingTop() - getPaddingBottom();

		restoreLine();
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; ++i) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			// EXACTLY is relaxed to AT_MOST so children may be narrower than the row; AT_MOST and
			// UNSPECIFIED pass through unchanged.
			child.measure(MeasureSpec.makeMeasureSpec(selfMaxWidth, modeWidth == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : modeWidth), MeasureSpec.makeMeasureSpec(selfMaxHeight, modeHeight == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : modeHeight));

			if (mLine == null) {
				mLine = new Line();
			}

			//  超出最大宽度限制，把 View 放入下一行
			int measuredWidth = child.getMeasuredWidth();
			// Example: with selfMaxWidth 300, spacing 60 and three children 100 wide, the first
			// fits (used 160), the second fits (used 320) and closes the row, and the third starts
			// a new row.
			mUsedWidth += measuredWidth;
			if (mUsedWidth <= selfMaxWidth) {
				mLine.addView(child);
				mUsedWidth += mHorizontalSpacing;
				if (mUsedWidth >= selfMaxWidth) {
					if (!newLine())
					{ break; }
				}
			} else {
				// A child wider than the whole row gets a row to itself; otherwise the current row
				// is closed and the child opens the next one.
				if (mLine.getViewCount() == 0) {
					mLine.addView(child);
					// A false result means the maximum row count is reached; children after this
					// one are not measured in this pass and join no row, so onLayout never
					// positions them.
					if (!newLine())
					{ break; }
				} else {
					if (!newLine())
					{ break; }
					mLine.addView(child);
					mUsedWidth += measuredWidth + mHorizontalSpacing;
				}
			}
		}
		if (mLine != null && mLine.getViewCount() > 0) {
			// The contains check matters when newLine refused a new row, because mLine is then
			// still the row it already added.
			if (!mLines.contains(mLine)) {
				mLines.add(mLine);
			}
		}

		// The width is always the spec size, so the group takes whatever width it is offered.
		int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
		int selfHeight = 0;

		for (int i = 0, size = mLines.size(); i < size; ++i) {
			selfHeight += mLines.get(i).mHeight;
		}
		// n rows have n-1 gaps; with no rows no gap is added.
		selfHeight += mVerticalSpacing * Math.max(mLines.size() - 1, 0);
		selfHeight += getPaddingTop() + getPaddingBottom();
		// resolveSize takes the size of an EXACTLY spec, or the smaller of the content height and
		// an AT_MOST limit.
		selfHeight = resolveSize(selfHeight, heightMeasureSpec);
		setMeasuredDimension(selfWidth, selfHeight);
	}

	/* ViewGroup Override onLayout method */
	/*  ViewGroup 重写 onLayout 方法 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// While mNeedLayout is still true, a pass without a bounds change is skipped; the first
		// pass that runs clears the flag, so every later pass lays out.
		if (mNeedLayout && !changed) {
			return;
		}
		mNeedLayout = false;
		final int paddingLeft = getPaddingLeft();
		int top = getPaddingTop();
		for (int i = 0, size = mLines.size(); i < size; ++i) {
			Line line = mLines.get(i);
			line.layoutView(paddingLeft, top);
			// Each row starts below the previous row's tallest child plus the vertical gap.
			top += line.mHeight + mVerticalSpacing;
		}
	}

	/**
	 * 重置行数据
	 */
	private void restoreLine() {
		// Called at the start of every measure pass, so rows from an earlier pass are never
		// reused.
		mLines.clear();
		mLine = new Line();
		mUsedWidth = 0;
	}

	/**
	 * 行数是否到最大值了
	 */
	private boolean newLine() {
		// The current row is committed first, and a fresh row opens only while the count stays
		// below mMaxLinesCount; with a maximum of 2, the second commit returns false.
		mLines.add(mLine);
		if (mLines.size() < mMaxLinesCount) {
			mLine = new Line();
			mUsedWidth = 0;
			return true;
		}
		return false;
	}

	/**
	 * A line data.
	 */
	class Line {
		int mWidth = 0;
		int mHeight = 0;
		List<View> views = new ArrayList<View>();

		public void addView(View view) {
			views.add(view);
			mWidth += view.getMeasuredWidth();
			int viewHeight = view.getMeasuredHeight();
			// A row's height is that of its tallest child, and it drives both vertical centering
			// and row stacking.
			mHeight = (mHeight >= viewHeight ? mHeight : viewHeight);
		}

		public int getViewCount() {
			return views.size();
		}

		/**
		 * @param x      layout x.
		 * @param y      layout y.
		 */
		public void layoutView(int x, int y) {
			final int childCount = getViewCount();
			// Spare width left in the row after its children and the gaps between them.
			int averageWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - mWidth - mHorizontalSpacing * (childCount - 1);
			if (averageWidth >= 0) {
				// The integer division happens before the cast, so the share per child is
				// truncated; for example, 250 spare pixels over 3 children give 83.
				averageWidth = (int) ((double) (averageWidth / childCount) + 0.5);
			} else if (childCount == 1) {
				// A single overflowing child is placed at its measured size at x; a row of several
				// children with no spare width is not laid out.
				View view = views.get(0);
				final int right = x + view.getMeasuredWidth();
				view.layout(x, y, right, y + view.getMeasuredHeight());
				return;
			} else {
				return;
			}
			for (int i = 0; i < childCount; ++i) {
				View view = views.get(i);
				int measuredWidth = view.getMeasuredWidth();
				int measuredHeight = view.getMeasuredHeight();
				// Centers the child vertically in the row: a row 80 high with a child 50 high
				// gives (30 / 2 + 0.5) cast to 15.
				int childY = (int) ((double) (mHeight - measuredHeight) / 2 + 0.5);
				if (childY < 0) {
					childY = 0;
				}
				view.getLayoutParams().width = measuredWidth;
				// averageWidth only decides whether the child is re-measured at exact size; the
				// laid-out width stays the measured width, so rows are not stretched.
				if (averageWidth > 0) {
					view.measure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
				}
				view.layout(x, childY + y, x + measuredWidth, childY + measuredHeight + y);
				// x advances by the child's width plus the horizontal gap.
				x += measuredWidth + mHorizontalSpacing;
			}
		}
	}
}
