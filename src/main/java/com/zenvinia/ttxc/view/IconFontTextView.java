package com.zenvinia.ttxc.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Icon-font text view under the name these screens and layouts use; the font is set by
 * IconFontTextView1.
 */
public class IconFontTextView extends IconFontTextView1 {

    public IconFontTextView(Context context) {
        super(context);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
