/*
 * Stand-in for the Tencent X5 (TBS) browser SDK: no X5 kernel is loaded or downloaded (the real SDK
 * contacts Tencent servers); pages run in the system android.webkit.WebView.
 */
package com.tencent.smtt.sdk;

public class WebViewClient {

    /** false lets the WebView load the url itself. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
