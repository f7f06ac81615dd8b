package com.zenvinia.ttxc.model;

/**
 * 表情，code 是插入到文字里的表情代码（assets/emoji.txt 中的一项）。
 */
public class Emoji {

    private String code;

    public String getCode() {
        return code;
    }
}
