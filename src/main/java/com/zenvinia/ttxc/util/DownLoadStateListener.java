/*
 * Callbacks for a download's start, progress, finish and resulting saved file.
 */
package com.zenvinia.ttxc.util;

import java.io.File;

/**
 * 下载状态监听
 *
 *
 *
 */
public interface DownLoadStateListener {

    void onStart();

    void onDowning(int total, int current);

    void onFinish();

    void onSuccessful(File file);
}
