package com.zenvinia.ttxc.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * DatingEvaluateActivity's name for the library's NoScrollGridView (a grid that shows all its rows).
 */
public class NoScrollGridView extends com.neusmart.common.view.NoScrollGridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
