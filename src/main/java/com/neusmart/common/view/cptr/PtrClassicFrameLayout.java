package com.neusmart.common.view.cptr;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the maker's library com.neusmart.common: a PtrFrameLayout with the classic text
 * header (下拉刷新 / 释放刷新 / 正在刷新 / 刷新完成).
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    private final TextView mHeaderText;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderText = new TextView(context);
        mHeaderText.setGravity(Gravity.CENTER);
        mHeaderText.setTextColor(Color.GRAY);
        mHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mHeaderText.setHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        mHeaderText.setText("下拉刷新");
        setHeaderView(mHeaderText);
    }

    @Override
    protected void onPtrUIChange(byte status, boolean overRefreshPoint) {
        switch (status) {
            case PTR_STATUS_PREPARE:
                mHeaderText.setText(overRefreshPoint ? "释放刷新" : "下拉刷新");
                break;
            case PTR_STATUS_LOADING:
                mHeaderText.setText("正在刷新...");
                break;
            case PTR_STATUS_COMPLETE:
                mHeaderText.setText("刷新完成");
                break;
            default:
                mHeaderText.setText("下拉刷新");
                break;
        }
    }
}
