package com.zenvinia.ttxc.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 聊天列表：滚动时告诉监听者是否已滚到底部
 */
public class ScrollRecycerView extends RecyclerView {

    public ScrollRecycerView(Context context) {
        super(context);
    }

    public ScrollRecycerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addScrollPosation(final ScrollPosation listener) {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the last row is fully shown.
                if (recyclerView.canScrollVertically(1)) {
                    listener.ScrollNotButtom();
                } else {
                    listener.ScrollButtom();
                }
            }
        });
    }

    public interface ScrollPosation {
        void ScrollButtom();

        void ScrollNotButtom();
    }
}
