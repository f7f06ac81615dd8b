package com.zenvinia.ttxc.view.faceView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 人脸拍照的遮罩：四周半透明黑色，中间留出椭圆取景框（宽高比 width:height，
 * 与 ClipCamera 的裁剪框一致）
 */
public class shadow extends View {

    private int frameWidth = 1, frameHeight = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF frame = new RectF();

    public shadow(Context context) {
        this(context, null);
    }

    public shadow(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#99000000"));
    }

    public void AddWidthAndHeitht(int width, int height) {
        frameWidth = width;
        frameHeight = height;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        int[] size = ClipCamera.frameSize(getWidth(), getHeight(), frameWidth, frameHeight);
        float hw = size[0] / 2f, hh = size[1] / 2f;
        frame.set(cx - hw, cy - hh, cx + hw, cy + hh);
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addOval(frame, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}
