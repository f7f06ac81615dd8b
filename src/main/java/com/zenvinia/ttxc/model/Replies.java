package com.zenvinia.ttxc.model;

/**
 * 视频评论下的一条回复。replyToComment 为 true 表示直接回复评论，否则是回复另一条回复（toUser）。
 */
public class Replies {

    private long vodVideoCommentReplyId;
    private long vodVideoCommentId;
    private String content;
    private User user;
    private User toUser;
    private boolean replyToComment;
    private String createdDescription;

    public long getVodVideoCommentReplyId() {
        return vodVideoCommentReplyId;
    }

    public long getVodVideoCommentId() {
        return vodVideoCommentId;
    }

    public String getContent() {
        return content;
    }

    public User getUser() {
        return user;
    }

    public User getToUser() {
        return toUser;
    }

    public boolean isReplyToComment() {
        return replyToComment;
    }

    public String getCreatedDescription() {
        return createdDescription;
    }
}
