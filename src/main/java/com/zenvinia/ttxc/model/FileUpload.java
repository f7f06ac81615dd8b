package com.zenvinia.ttxc.model;

/**
 * 上传通知（UPLOAD_NOTIFY）里的一个待上传文件：文件名、是否私有文件、图片宽高。
 */
public class FileUpload {

    private String fileName;
    private boolean isPrivate;
    private int imgWidth;
    private int imgHeight;

    public FileUpload(String fileName, boolean isPrivate, int imgWidth, int imgHeight) {
        this.fileName = fileName;
        this.isPrivate = isPrivate;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
    }
}
