// Stand-in for MobSDK tools: runs a Handler.Callback on the main thread with the given message.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {
    private static Handler handlerFor(Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback);
    }

    public static boolean sendMessage(Message msg, Handler.Callback callback) {
        return handlerFor(callback).sendMessage(msg);
    }

    public static boolean sendMessageDelayed(Message msg, long delayMillis, Handler.Callback callback) {
        return handlerFor(callback).sendMessageDelayed(msg, delayMillis);
    }

    public static boolean sendEmptyMessage(int what, Handler.Callback callback) {
        return handlerFor(callback).sendEmptyMessage(what);
    }
}
