package com.zenvinia.ttxc.view;

import android.content.Context;

/**
 * 列表分割线：androidx 的 DividerItemDecoration（orientation 0 横向，1 纵向）
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
