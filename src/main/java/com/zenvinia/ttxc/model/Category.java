package com.zenvinia.ttxc.model;

/**
 * 学车后（驾驶技巧等）视频的分类。
 */
public class Category {

    private String categoryId;
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
