package com.zenvinia.ttxc.model;

import java.io.Serializable;

/**
 * 分享内容：标题、描述、封面图、链接。Serializable，随 Banner 一起存入缓存。
 */
public class SharedData implements Serializable {

    private String title;
    private String content;
    private String coverImg;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getLink() {
        return link;
    }
}
