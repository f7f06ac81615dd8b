package com.zenvinia.ttxc.util;

import android.app.Activity;

import java.util.Stack;

/**
 * 主页面栈（与报名流程的 ActivityUtils 分开登记）
 */
public class ActivityUtils1 {

    private static ActivityUtils1 instance;

    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityUtils1() {
    }

    public static synchronized ActivityUtils1 getInstance() {
        if (instance == null) {
            instance = new ActivityUtils1();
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
