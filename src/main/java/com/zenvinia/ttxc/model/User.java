package com.zenvinia.ttxc.model;

import android.text.TextUtils;

/**
 * 用户资料（登录、注册、个人资料、社区里的用户）。
 */
public class User {

    private long userId;
    private String token;
    private String name;
    private String avatar;
    private String avatarFileUploadId;
    // 性别 1 男 2 女
    private int gender;
    private String birthday;
    private String phoneNum;
    private String provinceName;
    private String cityName;
    // 用户类型（见 UserType）
    private int userType;
    private long memberNum;
    // 学员编号
    private String thirdPartyId;
    private boolean isFriend;

    public long getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarFileUploadId(String avatarFileUploadId) {
        this.avatarFileUploadId = avatarFileUploadId;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getGenderTxt() {
        if (gender == 1) {
            return "男";
        } else if (gender == 2) {
            return "女";
        }
        return "";
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * 省 + 市，如 "辽宁省 沈阳市"。
     */
    public String getRegionTxt() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(provinceName)) {
            sb.append(provinceName);
        }
        if (!TextUtils.isEmpty(cityName)) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(cityName);
        }
        return sb.toString();
    }

    public int getUserType() {
        return userType;
    }

    public long getMemberNum() {
        return memberNum;
    }

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setIsFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    /**
     * 用服务器返回的最新资料更新本地用户，登录凭证 token 保持不变。
     */
    public void updateUserInfo(User user) {
        if (user == null) {
            return;
        }
        userId = user.userId;
        name = user.name;
        avatar = user.avatar;
        avatarFileUploadId = user.avatarFileUploadId;
        gender = user.gender;
        birthday = user.birthday;
        phoneNum = user.phoneNum;
        provinceName = user.provinceName;
        cityName = user.cityName;
        userType = user.userType;
        memberNum = user.memberNum;
        thirdPartyId = user.thirdPartyId;
        isFriend = user.isFriend;
    }
}
