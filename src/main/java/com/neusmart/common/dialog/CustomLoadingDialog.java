package com.neusmart.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框: a spinning progress bar with a hint text below it, on a dark rounded panel.
 * The back key closes it, an outside touch does not.
 */
public class CustomLoadingDialog extends Dialog {

    private final TextView mTvHint;

    public CustomLoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(pad, pad, pad, pad);
        panel.setMinimumWidth((int) (120 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#cc000000"));
        bg.setCornerRadius(8 * density);
        panel.setBackground(bg);

        panel.addView(new ProgressBar(context));
        mTvHint = new TextView(context);
        mTvHint.setTextColor(Color.WHITE);
        mTvHint.setTextSize(14);
        mTvHint.setGravity(Gravity.CENTER);
        mTvHint.setPadding(0, pad / 2, 0, 0);
        panel.addView(mTvHint);

        setContentView(panel);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
    }

    /**
     * 设置提示文字
     */
    public void setHintText(String hint) {
        mTvHint.setText(hint);
    }
}
