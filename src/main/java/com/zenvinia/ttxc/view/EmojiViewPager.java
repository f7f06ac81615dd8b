/*
 * A ViewPager whose height wraps its tallest page instead of filling the parent. onMeasure
 * measures each child with the incoming specs, keeps the largest height and passes it on as an
 * exact height.
 */
package com.zenvinia.ttxc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Description : 表情的ViewPager，实现wrap_content
 */
public class EmojiViewPager extends ViewPager {

    public EmojiViewPager(Context context) {
        this(context, null);
    }

    public EmojiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        //下面遍历所有child的高度
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, heightMeasureSpec);
            int h = child.getMeasuredHeight();
            if (h > height) height = h;
        }
        // Example: pages 120 and 200 pixels tall give an exact height of 200; with no children the
        // height is 0.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
