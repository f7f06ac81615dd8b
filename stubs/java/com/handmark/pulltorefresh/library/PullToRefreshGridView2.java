/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library): pull-to-refresh around
 * a GridViewWithHeaderAndFooter (this app's grid with header rows).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public class PullToRefreshGridView2 extends PullToRefreshBase<GridViewWithHeaderAndFooter> {

    public PullToRefreshGridView2(Context context) {
        super(context);
    }

    public PullToRefreshGridView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridViewWithHeaderAndFooter createRefreshableView(Context context, AttributeSet attrs) {
        GridViewWithHeaderAndFooter gridView = new GridViewWithHeaderAndFooter(context, attrs);
        gridView.setId(View.NO_ID);
        return gridView;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        GridViewWithHeaderAndFooter grid = getRefreshableView();
        if (grid.getCount() == 0) {
            return true;
        }
        if (grid.getFirstVisiblePosition() != 0) {
            return false;
        }
        View first = grid.getChildAt(0);
        return first == null || first.getTop() >= grid.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        GridViewWithHeaderAndFooter grid = getRefreshableView();
        int count = grid.getCount();
        if (count == 0) {
            return true;
        }
        if (grid.getLastVisiblePosition() != count - 1) {
            return false;
        }
        View last = grid.getChildAt(grid.getChildCount() - 1);
        return last == null || last.getBottom() <= grid.getHeight() - grid.getPaddingBottom();
    }
}
