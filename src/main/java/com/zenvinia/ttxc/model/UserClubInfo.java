/*
 * Holds club-related counts, a user profile and a topic plate configuration as a plain bean with
 * one getter and one setter per field. Each int count has a matching String text field. The class
 * keeps no link between a count and its text, so setting one leaves the other unchanged. Reference
 * fields stay null until their setters are called.
 */
package com.zenvinia.ttxc.model;

public class UserClubInfo {

    private int totalTopicCnt;
    /**
     * Text form of the count above. It is set separately and stays null until setTotalTopicCntTxt
     * is called.
     */
    private String totalTopicCntTxt;
    private int userTotalClubCnt;
    private String userTotalClubCntTxt;
    /**
     * Null until setUserProfile is called, so readers of getUserProfile must handle null.
     */
    private User userProfile;
    /**
     * 话题板块配置
     */
    private TopicPlateConfig topicPlateConfig;

    private int unreadInteractionMsgCnt;
    private String unreadInteractionMsgCntTxt;
    private int unreadFriendMsgCnt;
    private String unreadFriendMsgCntTxt;
    /**
     * Stored exactly as given. Nothing here adds the interaction and friend counts together, so a
     * caller that changes either one must also update this total and its text.
     */
    private int unreadTotalMsgCnt;
    private String unreadTotalMsgCntTxt;

    public int getTotalTopicCnt() {
        return totalTopicCnt;
    }

    public void setTotalTopicCnt(int totalTopicCnt) {
        this.totalTopicCnt = totalTopicCnt;
    }

    public String getTotalTopicCntTxt() {
        return totalTopicCntTxt;
    }

    public void setTotalTopicCntTxt(String totalTopicCntTxt) {
        this.totalTopicCntTxt = totalTopicCntTxt;
    }

    public int getUserTotalClubCnt() {
        return userTotalClubCnt;
    }

    public void setUserTotalClubCnt(int userTotalClubCnt) {
        this.userTotalClubCnt = userTotalClubCnt;
    }

    public String getUserTotalClubCntTxt() {
        return userTotalClubCntTxt;
    }

    public void setUserTotalClubCntTxt(String userTotalClubCntTxt) {
        this.userTotalClubCntTxt = userTotalClubCntTxt;
    }

    public User getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(User userProfile) {
        this.userProfile = userProfile;
    }

    public TopicPlateConfig getTopicPlateConfig() {
        return topicPlateConfig;
    }

    public void setTopicPlateConfig(TopicPlateConfig topicPlateConfig) {
        this.topicPlateConfig = topicPlateConfig;
    }

    public int getUnreadInteractionMsgCnt() {
        return unreadInteractionMsgCnt;
    }

    public void setUnreadInteractionMsgCnt(int unreadInteractionMsgCnt) {
        this.unreadInteractionMsgCnt = unreadInteractionMsgCnt;
    }

    public String getUnreadInteractionMsgCntTxt() {
        return unreadInteractionMsgCntTxt;
    }

    public void setUnreadInteractionMsgCntTxt(String unreadInteractionMsgCntTxt) {
        this.unreadInteractionMsgCntTxt = unreadInteractionMsgCntTxt;
    }

    public int getUnreadFriendMsgCnt() {
        return unreadFriendMsgCnt;
    }

    public void setUnreadFriendMsgCnt(int unreadFriendMsgCnt) {
        this.unreadFriendMsgCnt = unreadFriendMsgCnt;
    }

    public String getUnreadFriendMsgCntTxt() {
        return unreadFriendMsgCntTxt;
    }

    public void setUnreadFriendMsgCntTxt(String unreadFriendMsgCntTxt) {
        this.unreadFriendMsgCntTxt = unreadFriendMsgCntTxt;
    }

    public int getUnreadTotalMsgCnt() {
        return unreadTotalMsgCnt;
    }

    public void setUnreadTotalMsgCnt(int unreadTotalMsgCnt) {
        this.unreadTotalMsgCnt = unreadTotalMsgCnt;
    }

    public String getUnreadTotalMsgCntTxt() {
        return unreadTotalMsgCntTxt;
    }

    /**
     * Like the other text setters, this does not touch the int total. Example: setting the total
     * to 5 leaves this text as whatever was last set, or null.
     */
    public void setUnreadTotalMsgCntTxt(String unreadTotalMsgCntTxt) {
        this.unreadTotalMsgCntTxt = unreadTotalMsgCntTxt;
    }
}
