package com.zenvinia.ttxc.model;

/**
 * 二维码列表中的一项：标题和二维码图片。
 */
public class QRCode {

    private String title;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
