/*
 * Stand-in for GridViewWithHeaderAndFooter (used with com.handmark.pulltorefresh.library): a
 * GridView whose header views each take one full-width row above the items and scroll with them.
 * Item clicks report the position within the app's adapter (header rows are not clickable).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class GridViewWithHeaderAndFooter extends GridView {
    private final List<View> mHeaders = new ArrayList<>();
    private HeaderAdapter mWrapper;
    private int mLastColumns = -1;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        mHeaders.add(view);
        if (mWrapper != null) {
            mWrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mWrapper = adapter == null ? null : new HeaderAdapter(adapter);
        super.setAdapter(mWrapper);
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener((parent, view, position, id) -> {
            int pos = position - headerCells();
            if (pos >= 0) {
                listener.onItemClick(parent, view, pos, id);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 列数在测量时才确定；列数变了，头部占的格子数也跟着变
        if (mWrapper != null && !mHeaders.isEmpty() && getNumColumns() != mLastColumns) {
            mLastColumns = getNumColumns();
            mWrapper.notifyDataSetChanged();
        }
    }

    private int columns() {
        return Math.max(1, getNumColumns());
    }

    private int headerCells() {
        return mHeaders.size() * columns();
    }

    /** 每个头部占一整行：第一格放头部（宽度撑满整行），同一行其余格子是等高的空白 */
    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter mInner;

        HeaderAdapter(ListAdapter inner) {
            mInner = inner;
            mInner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return headerCells() + mInner.getCount();
        }

        @Override
        public Object getItem(int position) {
            int hc = headerCells();
            return position < hc ? null : mInner.getItem(position - hc);
        }

        @Override
        public long getItemId(int position) {
            int hc = headerCells();
            return position < hc ? -1 : mInner.getItemId(position - hc);
        }

        @Override
        public boolean hasStableIds() {
            return mInner.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return mInner.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int hc = headerCells();
            // 头部和空白格不参与复用
            return position < hc ? ITEM_VIEW_TYPE_IGNORE : mInner.getItemViewType(position - hc);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int hc = headerCells();
            return position >= hc && mInner.isEnabled(position - hc);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int hc = headerCells();
            if (position >= hc) {
                return mInner.getView(position - hc, convertView, parent);
            }
            View header = mHeaders.get(position / columns());
            if (position % columns() != 0) {
                return new RowFiller(getContext(), header);
            }
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            FullWidthCell cell = new FullWidthCell(getContext());
            cell.addView(header);
            return cell;
        }
    }

    /** 把宽度量成整个 GridView 的内容宽度 */
    private class FullWidthCell extends FrameLayout {
        FullWidthCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int full = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                    - GridViewWithHeaderAndFooter.this.getPaddingRight();
            if (full > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(full, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** 与同一行的头部等高的空白格 */
    private static class RowFiller extends View {
        private final View mHeader;

        RowFiller(Context context, View header) {
            super(context);
            mHeader = header;
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View cell = (View) mHeader.getParent();
            int height = cell != null ? cell.getMeasuredHeight() : mHeader.getMeasuredHeight();
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }
}
