/*
 * A TextView whose every constructor calls initView, which loads iconfont1.ttf from the app assets
 * and sets it as the typeface, so all its text renders in that font.
 */
package com.zenvinia.ttxc.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class IconFontTextView1 extends TextView {
    private Context mContext;

    public IconFontTextView1(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }
    public IconFontTextView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public IconFontTextView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Builds a new Typeface from the asset for each instance; Typeface.createFromAsset throws
        // if the file is missing from assets.
        setTypeface(Typeface.createFromAsset(mContext.getAssets(), "iconfont1.ttf"));
    }
}
