package com.zenvinia.ttxc.view;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/**
 * 去掉链接（如自动识别的电话号码）下划线的 Span
 */
public class NoUnderLineSpan extends UnderlineSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
