/*
 * Integer article-type codes for detail screens; the numbers are neither contiguous nor in
 * declaration order, so match each one by value.
 */
package com.zenvinia.ttxc.constants;

public class ArticleType {

    public static final int VIDEO_DFSS_ADVERTISING = 44; // DFSS动态广告详情
    public static final int ORDER_APPLY_REFUND = 45; // 申请退款
    public static final int VIDEO_DFSS_SAFE_EDUCATION = 47; // 安全教育详情
    public static final int VIDEO_DFSS_LINE = 48; // 接送路线详情V1.0
    public static final int VIDEO_DFSS_LINE_V2 = 56; // 接送路线详情V2.0
    /**
     * The codes 60, 59 and 57 are declared in descending order here, so a code's place in the file
     * carries no meaning.
     */
    public static final int TEST_PROCEDURE = 60; //车驾管流程开发
    public static final int SAFE_OPEN_DOOR = 59; //安全开门详情
    public static final int SUPER_DRIVE = 57; //超级挂档详情
    public static final int PRE_EXAM = 49; //驾培必备详情
    public static final int CAR_BANNER = 61; //车承保Banner详情
    public static final int CAR_FOCUS_NEWS = 62; //车承保焦点新闻详情
    public static final int CAR_NEW_CAR = 63; //车承保新车速递详情
    public static final int CAR_EVALUATING = 64; //车称估详情
    public static final int CAR_SHOPPING_GUIDE = 65; //购车指南详情
    public static final int ARRANGE_EXAM = 76; //智能教练排考详情
    public static final int VEHICLE_DETECTION = 85; // 智能车检
    public static final int INTERLLIGENT_TEACHING = 84; // 智能教学详情

    // 合伙购详情
    public static final int PARTNER_PURCHASE_LIST_INFO = 38; // 合伙购列表详情
    /**
     * The partner-purchase codes 38 and 39 are lower than every other code declared in this class.
     */
    public static final int PARTNER_PURCHASE_DETAIL_INFO = 39; // 合伙购购买详情

}
