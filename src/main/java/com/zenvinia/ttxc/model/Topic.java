/*
 * Mutable model of one topic post: its id, place, content, counts with matching display strings,
 * timestamps as strings, author, images, some replies, club, some supporting users, shared data
 * and two pinned flags. Most members are plain getters and setters. updateVoteStatus toggles the
 * login user's vote and keeps supportCount and supportCountTxt in step. getContent takes a
 * scenario number and adds a pinned marker for the matching pinned flag.
 */
package com.zenvinia.ttxc.model;

import java.util.List;

/**
 * 话题
 */
public class Topic {

    /**
     * Topic id as a long, set only through its setter.
     */
    private long snsTopicId;
    private String lbsProvince;
    private String lbsCity;
    private double longitude;
    private double latitude;
    /**
     * Each count has its own Txt string; the setters keep the pairs independent, and only
     * updateVoteStatus rewrites one of them, supportCountTxt, from its number.
     */
    private int replyCount;
    private String replyCountTxt;
    private String content;
    private boolean isVotedByLoginUser;
    private boolean canRemove;
    private int supportCount;
    private String supportCountTxt;
    private int oppositionCount;
    private String oppositionCountTxt;
    private int visitCount;
    private String visitCountTxt;
    private String created;
    private String createdDescription;
    private String modified;
    private String modifiedDecimal;
    private String modifiedDescription;
    /**
     * The author, held as a plain reference that may be null until set.
     */
    private User user;
    /**
     * 图片信息
     */
    private List<Photo> images;

    /**
     * 评论列表
     */
    private List<Reply> partReplies;

    /**
     * 俱乐部信息
     */
    private Club club;
    /**
     * 点过赞的所有用户
     */
    private List<User> partSupportUsers;



    /**
     * 分享的数据
     */
    private SharedData sharedData;
    /**
     * 地点
     */
    private String location;

    /**
     *  在话题板块中置顶
     */
    private boolean isTopAtTopicPlate;

    /**
     *  在俱乐部话题中置顶
     */
    private boolean isTopAtClubPlate;

    /**
     * 更新点赞状态和数量
     */
    public void updateVoteStatus() {
        // The vote flag is flipped first so the branch below reads the new state.
        isVotedByLoginUser  = !isVotedByLoginUser;
        // Example: not voted with supportCount 7 becomes voted with 8; calling again returns to
        // not voted with 7.
        if (isVotedByLoginUser) {//点赞
            ++supportCount;
        } else {//取消点赞
            --supportCount;
        }
        // Replaces any text set earlier with the plain decimal count, such as "8"; the opposition,
        // reply and visit text fields are untouched.
        supportCountTxt = supportCount + "";
    }

    public long getSnsTopicId() {
        return snsTopicId;
    }

    public void setSnsTopicId(long snsTopicId) {
        this.snsTopicId = snsTopicId;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public String getReplyCountTxt() {
        return replyCountTxt;
    }

    public void setReplyCountTxt(String replyCountTxt) {
        this.replyCountTxt = replyCountTxt;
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

    public void setCanRemove(boolean canRemove) {
        this.canRemove = canRemove;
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

    public int getOppositionCount() {
        return oppositionCount;
    }

    public void setOppositionCount(int oppositionCount) {
        this.oppositionCount = oppositionCount;
    }

    public String getOppositionCountTxt() {
        return oppositionCountTxt;
    }

    public void setOppositionCountTxt(String oppositionCountTxt) {
        this.oppositionCountTxt = oppositionCountTxt;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public String getVisitCountTxt() {
        return visitCountTxt;
    }

    public void setVisitCountTxt(String visitCountTxt) {
        this.visitCountTxt = visitCountTxt;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getCreatedDescription() {
        return createdDescription;
    }

    public void setCreatedDescription(String createdDescription) {
        this.createdDescription = createdDescription;
    }

    public String getModifiedDecimal() {
        return modifiedDecimal;
    }

    public void setModifiedDecimal(String modifiedDecimal) {
        this.modifiedDecimal = modifiedDecimal;
    }
    public String getModifiedDescription() {
        return modifiedDescription;
    }

    public void setModifiedDescription(String modifiedDescription) {
        this.modifiedDescription = modifiedDescription;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * The only content getter, so every caller must pass a scenario: 1 adds the marker when pinned
     * in the topic plate, 2 when pinned in the club plate, and any other value returns the content
     * as stored.
     */
    public String getContent(int scenario) {
        // Marker text put in front of the content for a pinned topic.
        String topSign = "[置顶]";
        if(scenario == 1) {
           // Example: with isTopAtTopicPlate true and content "hi" this returns "[置顶]hi"; with it
           // false it returns "hi". A null content becomes the text "null" here because of string
           // concatenation.
           return (isTopAtTopicPlate()?topSign:"") + content;
        } else if(scenario == 2) {
            return (isTopAtClubPlate()?topSign:"") + content;
        }
        // Any other scenario returns the stored content unchanged, including null.
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Photo> getImages() {
        return images;
    }

    public void setImages(List<Photo> images) {
        this.images = images;
    }

    public List<Reply> getPartReplies() {
        return partReplies;
    }

    public void setPartReplies(List<Reply> partReplies) {
        this.partReplies = partReplies;
    }

    public Club getClub() {
        return club;
    }

    public void setClub(Club club) {
        this.club = club;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getLbsProvince() {
        return lbsProvince;
    }

    public void setLbsProvince(String lbsProvince) {
        this.lbsProvince = lbsProvince;
    }

    public String getLbsCity() {
        return lbsCity;
    }

    public void setLbsCity(String lbsCity) {
        this.lbsCity = lbsCity;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Read by getContent for scenario 1.
     */
    public boolean isTopAtTopicPlate() {
        return isTopAtTopicPlate;
    }

    public void setIsTopAtTopicPlate(boolean isTopAtTopicPlate) {
        this.isTopAtTopicPlate = isTopAtTopicPlate;
    }

    /**
     * Read by getContent for scenario 2.
     */
    public boolean isTopAtClubPlate() {
        return isTopAtClubPlate;
    }

    public void setIsTopAtClubPlate(boolean isTopAtClubPlate) {
        this.isTopAtClubPlate = isTopAtClubPlate;
    }

    public List<User> getPartSupportUsers() {
        return partSupportUsers;
    }

    public void setPartSupportUsers(List<User> partSupportUsers) {
        this.partSupportUsers = partSupportUsers;
    }

    public SharedData getSharedData() {
        return sharedData;
    }

    public void setSharedData(SharedData sharedData) {
        this.sharedData = sharedData;
    }
}
