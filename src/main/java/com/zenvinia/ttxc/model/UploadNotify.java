package com.zenvinia.ttxc.model;

/**
 * 上传通知返回的一个文件：上传 id、访问地址、OSS 存储位置和图片尺寸。
 */
public class UploadNotify {

    private String fileUploadId;
    private String url;
    private String objectKey;
    private String endPoint;
    private String bucketName;
    private int imgWidth;
    private int imgHeight;

    public String getFileUploadId() {
        return fileUploadId;
    }

    public String getUrl() {
        return url;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }
}
