/*
 * Stand-in for FlycoBanner (com.flyco.banner): an auto-scrolling ViewPager banner with a bottom bar
 * holding the current item's title and one dot per item. Subclasses build each page
 * (onCreateItemView) and fill the title (onTitleSlect). Delay and period are in seconds; the
 * banner waits while touched and stops when detached.
 */
package com.flyco.banner.widget.Banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends RelativeLayout {
    protected Context mContext;
    protected List<E> mDatas = new ArrayList<>();

    private final ViewPager mViewPager;
    private final TextView mTitle;
    private final LinearLayout mIndicators;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mDelay = 5;
    private long mPeriod = 5;
    private boolean mScrolling;

    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            int count = mDatas.size();
            if (count > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
                mHandler.postDelayed(this, mPeriod * 1000);
            }
        }
    };

    public BaseIndicatorBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        float density = context.getResources().getDisplayMetrics().density;

        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x33000000);
        int pad = (int) (8 * density);
        bar.setPadding(pad, pad / 2, pad, pad / 2);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setSingleLine(true);
        bar.addView(mTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mIndicators = new LinearLayout(context);
        mIndicators.setOrientation(LinearLayout.HORIZONTAL);
        bar.addView(mIndicators, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        LayoutParams barLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(bar, barLp);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
    }

    /** 创建第 position 页的 View */
    public abstract View onCreateItemView(int position);

    /** 设置第 position 页的标题 */
    public abstract void onTitleSlect(TextView tv, int position);

    @SuppressWarnings("unchecked")
    public T setSource(List<E> list) {
        mDatas = list != null ? list : new ArrayList<E>();
        return (T) this;
    }

    /** 第一次翻页前的等待时间（秒） */
    @SuppressWarnings("unchecked")
    public T setDelay(long delay) {
        mDelay = delay;
        return (T) this;
    }

    /** 之后每次翻页的间隔（秒） */
    @SuppressWarnings("unchecked")
    public T setPeriod(long period) {
        mPeriod = period;
        return (T) this;
    }

    /**
     * 用当前数据重建页面和指示点，多于一页时开始自动翻页
     */
    public void startScroll() {
        stopScroll();
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View item = onCreateItemView(position);
                container.addView(item);
                return item;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });

        mIndicators.removeAllViews();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mDatas.size(); i++) {
            View dot = new View(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            mIndicators.addView(dot, lp);
        }
        if (mDatas.isEmpty()) {
            mTitle.setText("");
            return;
        }
        showPosition(0);
        if (mDatas.size() > 1) {
            mScrolling = true;
            mHandler.postDelayed(mNextPage, mDelay * 1000);
        }
    }

    private void stopScroll() {
        mScrolling = false;
        mHandler.removeCallbacks(mNextPage);
    }

    private void showPosition(int position) {
        if (position < 0 || position >= mDatas.size()) {
            return;
        }
        onTitleSlect(mTitle, position);
        for (int i = 0; i < mIndicators.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            mIndicators.getChildAt(i).setBackground(d);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时暂停，松开后按间隔继续
        if (mScrolling) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mHandler.removeCallbacks(mNextPage);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mHandler.removeCallbacks(mNextPage);
                mHandler.postDelayed(mNextPage, mPeriod * 1000);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mScrolling) {
            mHandler.removeCallbacks(mNextPage);
            mHandler.postDelayed(mNextPage, mPeriod * 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // 离开窗口时不再翻页，回来后继续
        mHandler.removeCallbacks(mNextPage);
        super.onDetachedFromWindow();
    }
}
