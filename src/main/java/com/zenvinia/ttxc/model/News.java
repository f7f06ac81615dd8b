/*
 * Describes one news article or video item for display. It holds ids and type codes, titles, title
 * and flag images, publish and create strings, a video URL and length, a read-count text, labels,
 * and an optional SharedData block with a share title, content, cover image and link. Most fields
 * are public and also have accessors, so callers may use either; flagImg is the only private field
 * of the outer class. No method formats or derives values, so texts such as videoSecondsTxt and
 * readCountTxt are not computed here from videoSeconds or any count.
 */
package com.zenvinia.ttxc.model;

import java.util.List;

public class News {
    public int articleId;
    public int articleType;
    public int childArticleType;
    public SharedData sharedData;

    public String readCountTxt;

    public String getReadCountTxt() {
        return readCountTxt;
    }

    public void setReadCountTxt(String readCountTxt) {
        this.readCountTxt = readCountTxt;
    }

    /**
     * This getter and setSharedData below both read and write the sharedData field, although their
     * names differ by one letter.
     */
    public SharedData getShareData() {
        return sharedData;
    }

    public void setSharedData(SharedData shareData) {
        this.sharedData = shareData;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getTruncatedTitle() {
        return truncatedTitle;
    }

    public void setTruncatedTitle(String truncatedTitle) {
        this.truncatedTitle = truncatedTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public void setTitleImg(String titleImg) {
        this.titleImg = titleImg;
    }

    public String getCreate() {
        return create;
    }

    public void setCreate(String create) {
        this.create = create;
    }

    public int getNewType() {
        return newType;
    }

    public void setNewType(int newType) {
        this.newType = newType;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public int getChildArticleType() {
        return childArticleType;
    }

    public void setChildArticleType(int childArticleType) {
        this.childArticleType = childArticleType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getVideoSeconds() {
        return videoSeconds;
    }

    public void setVideoSeconds(int videoSeconds) {
        this.videoSeconds = videoSeconds;
    }

    public String getVideoSecondsTxt() {
        return videoSecondsTxt;
    }

    public void setVideoSecondsTxt(String videoSecondsTxt) {
        this.videoSecondsTxt = videoSecondsTxt;
    }

    public List<String> getLabel() {
        return label;
    }

    public void setLabel(List<String> label) {
        this.label = label;
    }

    public String getFlagImg() {
        return flagImg;
    }

    public void setFlagImg(String flagImg) {
        this.flagImg = flagImg;
    }

    public String publishDate;

    /**
     * SharedData is a non-static inner class, so each instance holds a reference to a News and is
     * created through one, as in news.new SharedData().
     */
    public class SharedData {
        private  String content;
        private  String title;



        private String coverImg;
        private String link;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }


        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    /**
     * Several fields share one declaration here; all of them are public, and the int ones stay 0
     * until set.
     */
    public String truncatedTitle, title, titleImg, create;
    public int newType, videoSeconds;
    public String  videoUrl;
    public String videoSecondsTxt;


    /**
     * The label list is stored and returned by reference, so changing it through getLabel also
     * changes this item.
     */
    public List<String> label;

    private String flagImg;
}
