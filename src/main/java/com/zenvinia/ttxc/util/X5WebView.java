package com.zenvinia.ttxc.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 腾讯 X5 内核的 WebView。WebviewFragment imports it from this package and TbsWebActivity from
 * view/, so this one is the view/ widget under its second name.
 */
public class X5WebView extends com.zenvinia.ttxc.view.X5WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
