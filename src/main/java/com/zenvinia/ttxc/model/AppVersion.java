package com.zenvinia.ttxc.model;

/**
 * 最新版本信息。当前 versionCode 小于 minVersionCode 时强制更新，小于 versionCode 时提示更新。
 */
public class AppVersion {

    private int versionCode;
    private int minVersionCode;
    private String versionComments;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public int getMinVersionCode() {
        return minVersionCode;
    }

    public String getVersionComments() {
        return versionComments;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
