package com.neusmart.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 垂直居中的图片 span: the image is as high as the text line (its font ascent to descent),
 * as wide as that height times the ratio (width / height), and centred on the line.
 */
public class VerticalImageSpan extends ImageSpan {

    private double mRatio = 1.0;

    public VerticalImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    /**
     * 宽高比 (width / height)
     */
    public void setRatio(double ratio) {
        mRatio = ratio;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
        int height = pfm.descent - pfm.ascent;
        if (fm != null) {
            fm.ascent = pfm.ascent;
            fm.descent = pfm.descent;
            fm.top = pfm.top;
            fm.bottom = pfm.bottom;
        }
        return (int) Math.round(height * mRatio);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
        int height = pfm.descent - pfm.ascent;
        Drawable drawable = getDrawable();
        drawable.setBounds(0, 0, (int) Math.round(height * mRatio), height);
        canvas.save();
        // The line's text box runs from y + ascent to y + descent; the image fills it.
        canvas.translate(x, y + pfm.ascent);
        drawable.draw(canvas);
        canvas.restore();
    }
}
