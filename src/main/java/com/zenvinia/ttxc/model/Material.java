package com.zenvinia.ttxc.model;

import java.util.List;

/**
 * 资讯文章（学车技巧、讲解视频等）。postType 为 2 时是视频文章，duration 为视频秒数；
 * publishAt 为发布时间（毫秒）。
 */
public class Material {

    private long postId;
    private int postType;
    private String categoryId;
    private String title;
    private String summary;
    private long publishAt;
    private String coverImg;
    private int visitCount;
    private List<String> tags;
    private String h5Url;
    private long updateAt;
    private int duration;
    private String author;

    public Material(long postId, int postType, String categoryId, String title, String summary,
                    long publishAt, String coverImg, int visitCount, List<String> tags, String h5Url,
                    long updateAt, int duration, String author) {
        this.postId = postId;
        this.postType = postType;
        this.categoryId = categoryId;
        this.title = title;
        this.summary = summary;
        this.publishAt = publishAt;
        this.coverImg = coverImg;
        this.visitCount = visitCount;
        this.tags = tags;
        this.h5Url = h5Url;
        this.updateAt = updateAt;
        this.duration = duration;
        this.author = author;
    }

    public int getPostType() {
        return postType;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public long getPublishAt() {
        return publishAt;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public String getH5Url() {
        return h5Url;
    }

    public int getDuration() {
        return duration;
    }
}
