/*
 * Holds avatar, level, member number, name, user id and type fields, with no accessors declared.
 */
package com.zenvinia.ttxc.model;

public class BuyUser {

    private String avatar;
    private String avatarFileUploadId;
    private int level;
    private String levelName;
    private String memberNum;
    private String name;
    private int userId;
    private int userType;

}
