/*
 * Holds club-related start-up data: a list of ReportReason items, three lists of Club, and several
 * counts. Each count is kept twice, once as an int and once as a separate String, and the two are
 * set independently, so nothing here keeps them consistent. For example, setting unreadTotalMsgCnt
 * to 5 leaves unreadTotalMsgCntTxt as it was. Unset lists are null, unset ints are 0, and getters
 * return list references exactly as stored.
 */
package com.zenvinia.ttxc.model;

import java.util.List;

/**
 * 俱乐部初始化数据
 */

public class InitData {
    private List<ReportReason> reportReasons;

    /**
     * The three Club lists are separate references; nothing here compares them or removes a Club
     * that appears in more than one of them.
     */
    private List<Club> recommendedClubs;
    private List<Club> clubOptions;
    private List<Club> userPartClubs;
    private int userTotalClubCnt;
    /**
     * Text form kept apart from the int; it can be null even after the int has been set.
     */
    private String userTotalClubCntTxt;
    private int totalClubCnt;
    private String totalClubCntTxt;
    private int unreadInteractionMsgCnt;
    private String unreadInteractionMsgCntTxt;
    private int unreadFriendMsgCnt;
    private String unreadFriendMsgCntTxt;
    /**
     * Stored as given, not derived. If the interaction count is 3 and the friend count is 2, this
     * still reads 5 only if the setter was called with 5.
     */
    private int unreadTotalMsgCnt;
    private String unreadTotalMsgCntTxt;

    /**
     * Returns the stored list itself, not a copy; the Club list getters do the same.
     */
    public List<ReportReason> getReportReasons() {
        return reportReasons;
    }

    public void setReportReasons(List<ReportReason> reportReasons) {
        this.reportReasons = reportReasons;
    }

    public List<Club> getRecommendedClubs() {
        return recommendedClubs;
    }

    public void setRecommendedClubs(List<Club> recommendedClubs) {
        this.recommendedClubs = recommendedClubs;
    }

    public List<Club> getClubOptions() {
        return clubOptions;
    }

    public void setClubOptions(List<Club> clubOptions) {
        this.clubOptions = clubOptions;
    }

    public List<Club> getUserPartClubs() {
        return userPartClubs;
    }

    public void setUserPartClubs(List<Club> userPartClubs) {
        this.userPartClubs = userPartClubs;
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

    public int getTotalClubCnt() {
        return totalClubCnt;
    }

    public void setTotalClubCnt(int totalClubCnt) {
        this.totalClubCnt = totalClubCnt;
    }

    public String getTotalClubCntTxt() {
        return totalClubCntTxt;
    }

    public void setTotalClubCntTxt(String totalClubCntTxt) {
        this.totalClubCntTxt = totalClubCntTxt;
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

    public void setUnreadTotalMsgCntTxt(String unreadTotalMsgCntTxt) {
        this.unreadTotalMsgCntTxt = unreadTotalMsgCntTxt;
    }
}
