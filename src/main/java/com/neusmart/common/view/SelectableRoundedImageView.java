package com.neusmart.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the maker's library com.neusmart.common: an ImageView whose image is drawn with
 * rounded corners (each corner has its own radius; the app's layouts set none, so all four use
 * the default).
 */
public class SelectableRoundedImageView extends ImageView {

    private static final float DEFAULT_RADIUS_DP = 6f;

    // 左上, 右上, 右下, 左下 (每个角 x, y 两个值)
    private final float[] radii = new float[8];
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public SelectableRoundedImageView(Context context) {
        this(context, null);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float r = DEFAULT_RADIUS_DP * context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < radii.length; i++) {
            radii[i] = r;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
