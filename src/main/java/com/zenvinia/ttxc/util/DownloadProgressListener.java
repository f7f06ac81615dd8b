/*
 * Reports a running size figure while a download proceeds.
 */
package com.zenvinia.ttxc.util;

/**
 * 用于获取下载的文件的大小
 */
public interface DownloadProgressListener {
    void onDownloadSize(int size);    //实时获得下载字节数
}
