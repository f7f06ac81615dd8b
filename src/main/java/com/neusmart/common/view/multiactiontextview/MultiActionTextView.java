package com.neusmart.common.view.multiactiontextview;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the maker's library com.neusmart.common: makes parts of a text clickable. Each
 * InputObject's range becomes a span that calls its listener; setSpannableText then puts the
 * text into a TextView with the given colour for those parts.
 */
public class MultiActionTextView {

    /** 可点击, 无下划线, 显示为链接颜色 */
    public static void addActionOnTextViewWithoutLink(InputObject inputObject) {
        addSpan(inputObject, true);
    }

    /** 可点击, 无下划线, 保持原文字颜色 */
    public static void addActionOnTextViewWithoutLinkNoColor(InputObject inputObject) {
        addSpan(inputObject, false);
    }

    public static void setSpannableText(TextView textView, SpannableStringBuilder builder, int linkColor) {
        textView.setText(builder);
        textView.setLinkTextColor(linkColor);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void addSpan(final InputObject inputObject, final boolean linkColor) {
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (inputObject.getMultiActionTextviewClickListener() != null) {
                    inputObject.getMultiActionTextviewClickListener().onTextClick(inputObject);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (linkColor) {
                    ds.setColor(ds.linkColor);
                }
                ds.setUnderlineText(false);
            }
        };
        inputObject.getStringBuilder().setSpan(span, inputObject.getStartSpan(), inputObject.getEndSpan(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
