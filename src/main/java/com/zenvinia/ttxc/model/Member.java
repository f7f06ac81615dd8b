package com.zenvinia.ttxc.model;

/**
 * 按会员号查到的用户。
 */
public class Member {

    private long userId;
    private String name;
    private String cityName;
    private String avatar;

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAvatar() {
        return avatar;
    }
}
