package com.neusmart.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 自定义样式的 Toast: white text on a dark rounded panel, optionally with an icon above it,
 * shown in the middle of the screen.
 */
public final class MyToast {

    private MyToast() {
    }

    public static void showTextToast(Context context, String text) {
        show(context, 0, text);
    }

    public static void showImgAndTextToast(Context context, int imgResId, int textResId) {
        show(context, imgResId, context.getString(textResId));
    }

    private static void show(Context context, int imgResId, String text) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#cc000000"));
        bg.setCornerRadius(8 * density);
        panel.setBackground(bg);

        if (imgResId != 0) {
            ImageView img = new ImageView(context);
            img.setImageResource(imgResId);
            panel.addView(img);
        }
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(14);
        tv.setGravity(Gravity.CENTER);
        if (imgResId != 0) {
            tv.setPadding(0, pad / 2, 0, 0);
        }
        panel.addView(tv);

        Toast toast = new Toast(context.getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(panel);
        toast.show();
    }
}
