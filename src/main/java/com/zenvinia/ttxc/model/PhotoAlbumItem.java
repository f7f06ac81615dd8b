package com.zenvinia.ttxc.model;

/**
 * 相册选择中的一个图片文件夹：路径、图片数量、第一张（最新）图片的路径。
 */
public class PhotoAlbumItem {

    private String pathName;
    private int fileCount;
    private String firstImagePath;

    public PhotoAlbumItem(String pathName, int fileCount, String firstImagePath) {
        this.pathName = pathName;
        this.fileCount = fileCount;
        this.firstImagePath = firstImagePath;
    }

    public String getPathName() {
        return pathName;
    }

    public int getFileCount() {
        return fileCount;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }
}
