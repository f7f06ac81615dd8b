/*
 * Keeps the activity's content child sized to the window area that the soft keyboard leaves
 * visible. A global layout listener measures the visible frame and rewrites that child's layout
 * height whenever the measured value changes. The registered listener holds the instance, so the
 * static entry point keeps no reference.
 */
package com.zenvinia.ttxc.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 解决当软键盘弹出的时候，底部View(如示例中的按钮)被顶上去之后出现空隙的问题
 * 
 */
public class AndroidBug5497Workaround {

	// To use this class, simply invoke assistActivity() on an Activity that
	// already has its content view set.

	public static void assistActivity(Activity activity) {
		new AndroidBug5497Workaround(activity);
	}

	private View mChildOfContent;
	private int usableHeightPrevious;
	private FrameLayout.LayoutParams frameLayoutParams;

	private AndroidBug5497Workaround(Activity activity) {
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		mChildOfContent = content.getChildAt(0);
		mChildOfContent.getViewTreeObserver()
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						possiblyResizeChildOfContent();
					}
				});
		frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
	}

	private void possiblyResizeChildOfContent() {
		int usableHeightNow = computeUsableHeight();
		// requestLayout below fires another global layout pass; comparing with the last seen
		// height stops that pass from resizing again.
		if (usableHeightNow != usableHeightPrevious) {
			int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
			int heightDifference = usableHeightSansKeyboard - usableHeightNow;
			// A drop of more than a quarter of the root height counts as the keyboard being shown:
			// a root of 1920 and a usable height of 1000 give 920 > 480, so the height becomes
			// 1000.
			if (heightDifference > (usableHeightSansKeyboard / 4)) {
				// keyboard probably just became visible
				frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
			} else {
				// keyboard probably just became hidden
				frameLayoutParams.height = usableHeightSansKeyboard + 30;
			}
			mChildOfContent.requestLayout();
			usableHeightPrevious = usableHeightNow;
		}
	}

	private int computeUsableHeight() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		return r.bottom + 25;
	}

}
