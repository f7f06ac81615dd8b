package com.zenvinia.ttxc.view.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可上拉加载的 RecyclerView：向上滑到最后一行且停下时回调 onLoadMore
 */
public class CommonRecyclerView extends RecyclerView {

    private LoadMoreListener loadMoreListener;

    public CommonRecyclerView(Context context) {
        super(context);
        init();
    }

    public CommonRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnScrollListener(new OnScrollListener() {
            private boolean scrolledUp;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                scrolledUp = dy > 0;
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // canScrollVertically(1) is false once the last row is fully shown.
                if (newState == SCROLL_STATE_IDLE && scrolledUp && !recyclerView.canScrollVertically(1)
                        && loadMoreListener != null) {
                    scrolledUp = false;
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
