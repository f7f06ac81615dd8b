/*
 * Describes one uploaded image or video entry: its URL, upload id, pixel size, audit status,
 * creation text, thumbnail and video id. It can be built empty, from a URL alone, or from an
 * UploadNotify or NavMap.Data.Item.img object. It also derives a height-to-width ratio and a
 * thumbnail URL.
 */
package com.zenvinia.ttxc.model;

public class Photo {
    private int auditStatus;
    private String created;
    private String thumbnail;
    public String getVodVideoId() {
        return vodVideoId;
    }

    public void setVodVideoId(String vodVideoId) {
        this.vodVideoId = vodVideoId;
    }

    private String vodVideoId;

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    private String url;
    private String fileUploadId;
    private int imgWidth;
    private int imgHeight;

    /**
     * Leaves every field at its default: null strings and zero ints.
     */
    public Photo(){

    }

    /**
     * Sets only url, so the width and height stay 0 and getRatio returns NaN (0.0 / 0).
     */
    public Photo(String url){
        this.url=url;
    }

    /**
     * Copies the URL, upload id, width and height from the upload result. Audit status, creation
     * text, thumbnail and video id are left unset.
     */
    public Photo(UploadNotify image) {
        this.url = image.getUrl();
        this.fileUploadId = image.getFileUploadId();
        this.imgWidth = image.getImgWidth();
        this.imgHeight = image.getImgHeight();
    }

    /**
     * Takes only the image URL, so the size fields stay 0, just as with the URL-only constructor.
     */
    public Photo(NavMap.Data.Item.img image){
        this.url=image.getImgUrl();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileUploadId() {
        return fileUploadId;
    }

    public void setFileUploadId(String fileUploadId) {
        this.fileUploadId = fileUploadId;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * Multiplying by 1.0 forces floating-point division, so height 600 and width 400 give 1.5. A
     * zero width returns Infinity, or NaN when the height is also zero, instead of throwing.
     */
    public double getRatio() {
        return 1.0 * imgHeight / imgWidth;
    }

    /**
     * Appends a fixed suffix to url without any check, so a null url gives text starting with
     * "null".
     */
    public String getThumbnailUrl() {
        return url + "@300h_300w_1e_1c";
    }
}
