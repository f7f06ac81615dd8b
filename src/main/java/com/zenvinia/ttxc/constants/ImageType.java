/*
 * Integer codes 1 to 7 for uploaded photo kinds: the front and back of the ID card, household
 * register and driving licence, with the avatar at 3.
 */
package com.zenvinia.ttxc.constants;

public class ImageType {
    /**
     * 身份证正面照
     */
    public static final int IMAGE_ID_FRONTIMG = 1;
    /**
     * 身份证反面照
     */
    public static final int IMAGE_ID_BACKING = 2;
    /**
     * 头像图片
     */
    public static final int IMAGE_AVATARIMG = 3;
    /**
     * 户口本正面照
     */
    public static final int IMAGE_RESIDENCE_FRONTIMG = 4;
    /**
     * 户口本反面照
     */
    public static final int IMAGE_RESIDENCE_BACKING = 5;
    /**
     * 驾驶证正面照
     */
    public static final int IMAGE_DRIVER_FRONTIMG = 6;
    /**
     * 驾驶证反面照
     */
    public static final int IMAGE_DRIVER_BACKING = 7;

}
