/*
 * Stand-in for the Tencent X5 (TBS) browser SDK: no X5 kernel is loaded or downloaded (the real SDK
 * contacts Tencent servers); pages run in the system android.webkit.WebView.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/** X5 环境初始化入口 */
public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        /** success is false: the X5 kernel is not loaded and the system WebView is used. */
        void onViewInitFinished(boolean success);
    }

    private QbSdk() {
    }

    /** Reports on the main thread that init finished without the X5 kernel. */
    public static void initX5Environment(Context context, final PreInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCoreInitFinished();
                    callback.onViewInitFinished(false);
                }
            }
        });
    }

    /** No download or install ever happens, so the listener is never called. */
    public static void setTbsListener(TbsListener listener) {
    }

    /** Settings of the kernel loader; nothing to apply without the kernel. */
    public static void initTbsSettings(Map<String, Object> settings) {
    }

    public static void setDownloadWithoutWifi(boolean enable) {
    }

    /** Clears the installed kernel; there is none. */
    public static void reset(Context context) {
    }
}
