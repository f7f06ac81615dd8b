package com.neusmart.common.util;

import android.util.Log;

/**
 * 日志工具
 * A null message is logged as "null" instead of making Log throw.
 */
public final class L {

    private L() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
