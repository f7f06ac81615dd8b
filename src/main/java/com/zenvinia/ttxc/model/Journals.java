package com.zenvinia.ttxc.model;

/**
 * 电子期刊的一期：标题和下载（阅读）地址。
 */
public class Journals {

    private String title;
    private String downloadLink;

    public String getTitle() {
        return title;
    }

    public String getDownloadLink() {
        return downloadLink;
    }
}
