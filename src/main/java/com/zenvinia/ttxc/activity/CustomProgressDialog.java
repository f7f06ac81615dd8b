package com.zenvinia.ttxc.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 加载中对话框：一个（可为帧动画的）图标加一行文字，显示时启动动画
 */
public class CustomProgressDialog extends Dialog {

    private final ImageView mImage;

    public CustomProgressDialog(Context context, String message, int animResId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        mImage = new ImageView(context);
        mImage.setImageResource(animResId);
        root.addView(mImage);
        TextView tv = new TextView(context);
        tv.setText(message);
        tv.setGravity(Gravity.CENTER);
        root.addView(tv);
        setContentView(root);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Drawable d = mImage.getDrawable();
        if (d instanceof AnimationDrawable) {
            if (hasFocus) {
                ((AnimationDrawable) d).start();
            } else {
                ((AnimationDrawable) d).stop();
            }
        }
    }
}
