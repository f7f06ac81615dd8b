package com.zenvinia.ttxc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 聊天记录列表：滑动到顶部时回调 onDropDown 加载更早的记录，加载完成前不会重复回调；
 * setOffset 传入本次加载条数，为 0 时表示没有更多记录。
 */
public class DropDownListView extends ListView implements AbsListView.OnScrollListener {

    private OnDropDownListener mListener;
    private boolean mLoading = false;
    private boolean mHasMore = true;
    private int mScrollState = SCROLL_STATE_IDLE;

    public DropDownListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnDropDownListener(OnDropDownListener listener) {
        mListener = listener;
    }

    /**
     * @param count 本次加到顶部的记录数
     */
    public void setOffset(int count) {
        mHasMore = count > 0;
    }

    public void onDropDownComplete() {
        mLoading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a scroll the user makes reaching the first row asks for more.
        if (firstVisibleItem == 0 && totalItemCount > 0 && mScrollState != SCROLL_STATE_IDLE
                && !mLoading && mHasMore && mListener != null) {
            mLoading = true;
            mListener.onDropDown();
        }
    }

    public interface OnDropDownListener {
        void onDropDown();
    }
}
