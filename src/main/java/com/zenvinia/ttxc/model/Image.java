/*
 * Holds two String values, fileUploadId and objectKey, with plain getters and setters; both stay
 * null until set.
 */
package com.zenvinia.ttxc.model;

/**
 * class describe： 评价图片
 */

public class Image {

    private String fileUploadId;
    private String objectKey;

    public String getFileUploadId() {
        return fileUploadId;
    }

    public void setFileUploadId(String fileUploadId) {
        this.fileUploadId = fileUploadId;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }
}
