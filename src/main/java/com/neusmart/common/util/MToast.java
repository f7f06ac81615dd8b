package com.neusmart.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public final class MToast {

    private MToast() {
    }

    public static void showText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showText(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
