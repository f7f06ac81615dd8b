package com.zenvinia.ttxc.util;

import android.content.Context;

import org.mozilla.geckoview.GeckoRuntime;

/**
 * GeckoView 每个进程只能创建一个 GeckoRuntime，这里统一持有
 */
public class GeckoRuntimeSingLeton {

    private static GeckoRuntime runtime;

    private GeckoRuntimeSingLeton() {
    }

    public static synchronized GeckoRuntime getInstance(Context context) {
        if (runtime == null) {
            runtime = GeckoRuntime.create(context.getApplicationContext());
        }
        return runtime;
    }
}
