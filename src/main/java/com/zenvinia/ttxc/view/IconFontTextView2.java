package com.zenvinia.ttxc.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Icon-font text view under the name these screens and layouts use; the font is set by
 * IconFontTextView1.
 */
public class IconFontTextView2 extends IconFontTextView1 {

    public IconFontTextView2(Context context) {
        super(context);
    }

    public IconFontTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
