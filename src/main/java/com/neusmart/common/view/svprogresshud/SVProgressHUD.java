package com.neusmart.common.view.svprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 进度 HUD: one per Context, a progress bar (0..100) with a text under it on a dark panel.
 * The HUD of a Context stays reachable while it is shown, so its bar and text can be updated
 * through the static calls.
 */
public final class SVProgressHUD {

    /**
     * 遮罩类型
     */
    public enum SVProgressHUDMaskType {
        /** 黑色半透明遮罩, not cancelable */
        Black
    }

    private static final Map<Context, WeakReference<Hud>> HUDS = new WeakHashMap<>();

    private SVProgressHUD() {
    }

    public static void showWithProgress(Context context, String text, SVProgressHUDMaskType maskType) {
        Hud hud = getHud(context);
        hud.text.setText(text);
        hud.applyMask(maskType);
        if (!hud.isShowing()) {
            hud.show();
        }
    }

    public static void dismiss(Context context) {
        WeakReference<Hud> ref = HUDS.get(context);
        Hud hud = ref == null ? null : ref.get();
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
    }

    public static ProgressBar getProgressBar(Context context) {
        return getHud(context).bar;
    }

    public static void setText(Context context, String text) {
        getHud(context).text.setText(text);
    }

    private static Hud getHud(Context context) {
        WeakReference<Hud> ref = HUDS.get(context);
        Hud hud = ref == null ? null : ref.get();
        if (hud == null) {
            hud = new Hud(context);
            HUDS.put(context, new WeakReference<>(hud));
        }
        return hud;
    }

    private static final class Hud extends Dialog {
        final ProgressBar bar;
        final TextView text;

        Hud(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            float density = context.getResources().getDisplayMetrics().density;
            int pad = (int) (20 * density);

            LinearLayout panel = new LinearLayout(context);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setGravity(Gravity.CENTER);
            panel.setPadding(pad, pad, pad, pad);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#cc000000"));
            bg.setCornerRadius(8 * density);
            panel.setBackground(bg);

            bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            panel.addView(bar, new LinearLayout.LayoutParams((int) (160 * density),
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            text = new TextView(context);
            text.setTextColor(Color.WHITE);
            text.setTextSize(14);
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, pad / 2, 0, 0);
            panel.addView(text);

            setContentView(panel);
            Window window = getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        void applyMask(SVProgressHUDMaskType maskType) {
            Window window = getWindow();
            if (maskType == SVProgressHUDMaskType.Black) {
                setCancelable(false);
                setCanceledOnTouchOutside(false);
                if (window != null) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    window.setDimAmount(0.5f);
                }
            }
        }
    }
}
