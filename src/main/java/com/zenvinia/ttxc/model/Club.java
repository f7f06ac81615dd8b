/*
 * Community entity holding an id, name, icon and description, a recommendation flag and rank,
 * several counts each stored beside a text form, the latest content, an exclusive user id,
 * popularity, and two flags for the logged-in user's membership. Counts and their text forms are
 * set separately and never derived from one another. getPickerViewText returns the name for
 * display, and the nested Type enum labels three club list kinds.
 */
package com.zenvinia.ttxc.model;

/**
 *  社区 实体
 */

public class Club  {

    /**
     * snsClubId : 567967460
     * name : aa
     * icon : aa
     * isRecommended : false
     * recommendationRank : 1
     * description : aa。。。。。。。。。。
     */

    private long snsClubId;
    private String name;
    private String icon;
    private boolean isRecommended;
    private int recommendationRank;
    private String description;
    /**
     * topicCountTxt is not updated here when this changes, so set both together.
     */
    private int topicCount;
    private String topicCountTxt;
    private int userCount;
    private String userCountTxt;
    /**
     * userTopicCnt has its own text twin, userTopicCntTxt, kept in step only by callers.
     */
    private int userTopicCnt;
    private String userTopicCntTxt;
    private String latestContent;
    /**
     * A long, so an unset value reads 0.
     */
    private long exclusiveUserId;
    private int popularity;
    private String popularityTxt;
    /**
     * Both membership flags default to false until set.
     */
    private boolean loginUserJoined;
    private boolean loginUserCanExit;

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public String getTopicCountTxt() {
        return topicCountTxt;
    }

    public void setTopicCountTxt(String topicCountTxt) {
        this.topicCountTxt = topicCountTxt;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getUserCountTxt() {
        return userCountTxt;
    }

    public void setUserCountTxt(String userCountTxt) {
        this.userCountTxt = userCountTxt;
    }

    public int getUserTopicCnt() {
        return userTopicCnt;
    }

    public void setUserTopicCnt(int userTopicCnt) {
        this.userTopicCnt = userTopicCnt;
    }

    public String getUserTopicCntTxt() {
        return userTopicCntTxt;
    }

    public void setUserTopicCntTxt(String userTopicCntTxt) {
        this.userTopicCntTxt = userTopicCntTxt;
    }

    public String getLatestContent() {
        return latestContent;
    }

    public void setLatestContent(String latestContent) {
        this.latestContent = latestContent;
    }

    public long getExclusiveUserId() {
        return exclusiveUserId;
    }

    public void setExclusiveUserId(long exclusiveUserId) {
        this.exclusiveUserId = exclusiveUserId;
    }

    public int getPopularity() {
        return popularity;
    }

    public void setPopularity(int popularity) {
        this.popularity = popularity;
    }

    public String getPopularityTxt() {
        return popularityTxt;
    }

    public void setPopularityTxt(String popularityTxt) {
        this.popularityTxt = popularityTxt;
    }

    public boolean isLoginUserJoined() {
        return loginUserJoined;
    }

    public void setLoginUserJoined(boolean loginUserJoined) {
        this.loginUserJoined = loginUserJoined;
    }

    public boolean isLoginUserCanExit() {
        return loginUserCanExit;
    }

    public void setLoginUserCanExit(boolean loginUserCanExit) {
        this.loginUserCanExit = loginUserCanExit;
    }

    public long getSnsClubId() {
        return snsClubId;
    }

    public void setSnsClubId(long snsClubId) {
        this.snsClubId = snsClubId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * The getter is isRecommended but the setter is setIsRecommended, so JavaBeans naming derives
     * two different property names from them.
     */
    public boolean isRecommended() {
        return isRecommended;
    }

    public void setIsRecommended(boolean isRecommended) {
        this.isRecommended = isRecommended;
    }

    public int getRecommendationRank() {
        return recommendationRank;
    }

    public void setRecommendationRank(int recommendationRank) {
        this.recommendationRank = recommendationRank;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    /**
     * Returns the same value as getName.
     */
    public String getPickerViewText() {
        return name;
    }

    /**
     * All three constants carry value 1, so getValue does not tell them apart; compare the
     * constants themselves.
     */
    public enum Type{
        USER_CLUB("关注社区",1),

        RECOMMENDED_CLUB("推荐社区",1),
        RANK_CLUB("社区排行",1);

        /**
         * Package-private and non-final, so classes in this package can change them directly.
         */
        String name;
        int value;

        Type(String name , int value) {
            this.name = name;
            this.value=value;
        }
        public String getName() {
            return name;
        }
        /**
         * Each enum constant is a single shared instance, so this changes the name that every user
         * of that constant sees for the rest of the process.
         */
        public void setName(String name) {
            this.name = name;
        }
        public int getValue() {
            return value;
        }
        /**
         * Changes the shared constant's value process-wide, in the same way as setName.
         */
        public void setValue(int value) {
            this.value = value;
        }
    }
}
