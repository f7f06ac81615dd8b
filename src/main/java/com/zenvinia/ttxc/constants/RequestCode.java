/*
 * Integer request codes. CROP and AUTH_TOKEN_VALID_LOGIN are both 1, and CROP_PICTURE and
 * ZONE_CLUBS are both 2, so a code of 1 or 2 alone does not tell which of the pair was used. The
 * codes run from 1 to 9, from 16 to 25 and from 32 to 41, with OPEN_GPS at 3000.
 */
package com.zenvinia.ttxc.constants;

public class RequestCode {
    /**
     * 剪裁头像
     */
    public static final int CROP = 1;
    /**
     * 调用剪裁
     */
    public static final int CROP_PICTURE = 2;
    /**
     * 登录后跳转报名
     */
    public static final int LOGIN_COMMUNITY = 3;
    /**
     * 登录后跳转排教
     */
    public static final int LOGIN_DATING_CAR = 4;
    /**
     * 拍照
     */
    public static final int CAPTURE_PHOTO = 5;
    /**
     * 从图库中选取模板,单张
     */
    public static final int SELECT_PHOTO = 6;
    /**
     * 从图库中选取模板,多张
     */
    public static final int SELECT_ALBUM = 7;
    /**
     * 修改昵称
     */
    public static final int MODIFY_NAME = 8;
    /**
     * 选择城市
     */
    public static final int SELECT_CITY = 9;
    /**
     * 选择车型
     */
    public static final int ZONE_CLUBS = 2;
    /**
     * 命令码
     */
    public static final int AUTH_TOKEN_VALID_LOGIN = 1;

    //添加选择外埠驾驶证
    public static final int SELECT_OUT_CITY = 16;
    public static final int ONLINE_CAR = 17;
    public static final int VIDEO_ONE = 18;
    public static final int VIDEO_THREE = 19;
    public static final int TRAINING_STATUS = 20;
    public static final int COMMUNITY_MINE = 21;
    public static final int COMMUNITY_MY = 22;
    public static final int CAR_GOTO_TRING = 23;
    public static final int NEAR_BY_STATION = 24;
    public static final int H_W_PHOTO = 25;
    /**
     * The numbering skips from 25 to 32 here.
     */
    public static final int H_W_PHOTO_IMAGE = 32;
    public static final int SIGN_LAW_ROOM = 33;
    public static final int TRAINING_LOG = 34;
    public static final int QR_CODE = 35;
    public static final int SIGN_NAME = 36;
    public static final int ADD_PHOTO = 37;
    public static final int FACE_PHOTO = 38;
    public static final int BUY_HOUR = 39;
    public static final int WX_REGISTER = 40;
    public static final int ONLINE_STUDY = 41;
    /**
     * 3000 lies far above the other codes, so it cannot collide with any of them.
     */
    public static final int OPEN_GPS = 3000;
}
