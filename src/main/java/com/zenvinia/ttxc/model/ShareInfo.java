package com.zenvinia.ttxc.model;

/**
 * 网页通过 JS 桥要求分享时传来的参数。option：1 分享给微信好友，2 分享到朋友圈。
 */
public class ShareInfo {

    private int option;
    private String title;
    private String text;
    private String imageUrl;
    private String url;

    public int getOption() {
        return option;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
