package com.zenvinia.ttxc.model;

/**
 * 社区帖子的一条回复。
 */
public class Reply {

    private long snsReplyId;
    private String content;
    // 回复人
    private User user;
    // 被回复人，直接回复帖子时 userId 为 0
    private User toUser;
    private int supportCount;
    private String supportCountTxt;
    private boolean isVotedByLoginUser;
    private boolean canRemove;
    private String createdDescription;

    public long getSnsReplyId() {
        return snsReplyId;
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

    public int getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(int supportCount) {
        this.supportCount = supportCount;
    }

    public String getSupportCountTxt() {
        return supportCountTxt;
    }

    public void setSupportCountTxt(String supportCountTxt) {
        this.supportCountTxt = supportCountTxt;
    }

    public boolean isVotedByLoginUser() {
        return isVotedByLoginUser;
    }

    public void setIsVotedByLoginUser(boolean isVotedByLoginUser) {
        this.isVotedByLoginUser = isVotedByLoginUser;
    }

    public boolean isCanRemove() {
        return canRemove;
    }

    public String getCreatedDescription() {
        return createdDescription;
    }
}
