/*
 * Stand-in for the Tencent X5 (TBS) browser SDK: no X5 kernel is loaded or downloaded (the real SDK
 * contacts Tencent servers); pages run in the system android.webkit.WebView.
 */
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {

    /** 全屏视图退出时通知内核 */
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
