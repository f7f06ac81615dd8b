/*
 * Stand-in for the Tencent X5 (TBS) browser SDK: no X5 kernel is loaded or downloaded (the real SDK
 * contacts Tencent servers); pages run in the system android.webkit.WebView.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

/** 内核下载：there is no kernel to fetch, so nothing is ever downloading. */
public class TbsDownloader {

    private TbsDownloader() {
    }

    public static boolean isDownloading() {
        return false;
    }

    /** Does nothing: the system WebView is used instead of a downloaded kernel. */
    public static void startDownload(Context context) {
    }
}
