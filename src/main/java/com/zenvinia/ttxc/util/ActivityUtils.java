package com.zenvinia.ttxc.util;

import android.app.Activity;

import java.util.Stack;

/**
 * 报名/支付流程中打开的页面栈，页面在 onCreate 时登记
 */
public class ActivityUtils {

    private static ActivityUtils instance;

    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityUtils() {
    }

    public static synchronized ActivityUtils getInstance() {
        if (instance == null) {
            instance = new ActivityUtils();
        }
        return instance;
    }

    /**
     * Registers a screen; screens already finished are dropped first so the stack holds only
     * live ones.
     */
    public void pushActivity(Activity activity) {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i).isFinishing()) {
                activityStack.remove(i);
            }
        }
        activityStack.push(activity);
    }
}
