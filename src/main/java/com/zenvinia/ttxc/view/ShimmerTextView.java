package com.zenvinia.ttxc.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 闪光文字：一道亮光从左到右扫过文字，位置由 Shimmer 通过 setGradientX 驱动
 */
public class ShimmerTextView extends TextView {

    private LinearGradient gradient;
    private final Matrix matrix = new Matrix();
    private float gradientX;
    private boolean shimmering;

    public ShimmerTextView(Context context) {
        super(context);
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildGradient();
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        buildGradient();
    }

    private void buildGradient() {
        int base = getCurrentTextColor();
        gradient = new LinearGradient(-getWidth(), 0, 0, 0,
                new int[]{base, Color.WHITE, base}, new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
        if (shimmering) {
            getPaint().setShader(gradient);
        }
    }

    public float getGradientX() {
        return gradientX;
    }

    /**
     * 亮光的位置：0 在文字左侧之外，2×宽度时已移出右侧
     */
    public void setGradientX(float gradientX) {
        this.gradientX = gradientX;
        invalidate();
    }

    public void setShimmering(boolean shimmering) {
        this.shimmering = shimmering;
        getPaint().setShader(shimmering ? gradient : null);
        invalidate();
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        if (shimmering && gradient != null) {
            matrix.setTranslate(gradientX, 0);
            gradient.setLocalMatrix(matrix);
        }
        super.onDraw(canvas);
    }
}
