package com.zenvinia.ttxc.model;

/**
 * 短视频分类。isLive 为 true 的分类是直播。
 */
public class VideoCategory {

    private String categoryId;
    private String categoryName;
    private boolean isLive;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public boolean isLive() {
        return isLive;
    }

    /**
     * 选择框中显示的文字。
     */
    public String getPickerViewText() {
        return categoryName;
    }
}
