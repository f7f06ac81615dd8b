package com.zenvinia.ttxc.model;

/**
 * 好友（或好友请求的发起人）。
 */
public class Friend {

    private long userId;
    private String name;
    private String avatar;
    private String provinceName;

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getProvinceName() {
        return provinceName;
    }
}
