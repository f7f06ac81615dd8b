package com.zenvinia.ttxc.model;

import java.io.Serializable;

/**
 * 广告/轮播图。Serializable：启动页把它存入 ACache。
 */
public class Banner implements Serializable {

    private String title;
    private String imgUrl;
    private String detailLink;
    // 打开详情前是否需要登录
    private boolean needLogin;
    private String fontColor;
    private String label;
    private SharedData sharedData;

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDetailLink() {
        return detailLink;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getLabel() {
        return label;
    }

    public SharedData getSharedData() {
        return sharedData;
    }
}
