package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Bugly crash-report service: the served SDK loads native code and calls its own servers, neither
 * of which can run here. It keeps the user data it is given and logs the exceptions it is handed; it sends nothing.
 */
public class CrashReport {

    private static final Map<String, String> userData = new HashMap<>();
    private static String userId;

    public static void initCrashReport(Context context, String appId, boolean debug) {
    }

    public static void putUserData(Context context, String key, String value) {
        userData.put(key, value);
    }

    public static void setUserId(Context context, String id) {
        userId = id;
    }

    public static void postCatchedException(Throwable t) {
        Log.w("CrashReport", "caught exception (user " + userId + ")", t);
    }
}
