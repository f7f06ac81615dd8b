// Stand-in for iFlytek MSC (speech SDK): the SDK's debug log switch and logger (writes to android's Log).
package com.iflytek.cloud.msc.util.log;

import android.util.Log;

public class DebugLog {
    private static final String TAG = "MscSpeechLog";
    private static boolean showLog = false;

    public static void setShowLog(boolean show) {
        showLog = show;
    }

    public static void LogD(String message) {
        if (showLog) {
            Log.d(TAG, message);
        }
    }
}
