/*
 * Stand-in for the Tencent X5 (TBS) browser SDK: no X5 kernel is loaded or downloaded (the real SDK
 * contacts Tencent servers); pages run in the system android.webkit.WebView.
 */
package com.tencent.smtt.sdk;

/** 内核下载/安装进度回调 */
public interface TbsListener {

    void onDownloadFinish(int state);

    void onInstallFinish(int state);

    void onDownloadProgress(int progress);
}
