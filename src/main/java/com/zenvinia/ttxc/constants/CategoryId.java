/*
 * String category identifiers for content pages, several of which are marked in their comments as
 * image-only pages. The values mix PascalCase, such as BaoMingXuZhi, with all-lowercase strings,
 * such as fazhanlicheng. The strings are case sensitive, so each must be passed exactly as
 * declared.
 */
package com.zenvinia.ttxc.constants;

/**
 * The values do not always spell their constant names: JIE_SONG_LU_XIAN holds jiesongxianlu, so
 * use the constant rather than rebuilding the string from the name.
 */
public class CategoryId {
    /**
     * 报名须知
     */
    public static final String BAO_MING_XU_ZHI = "BaoMingXuZhi";
    /**
     * 课程详情
     */
    public static final String TIAN_TIAN_XUE_CHE = "TianTianXueChe";
    /**
     * 发展历程
     */
    public static final String FA_ZHAN_LI_CHENG = "fazhanlicheng";
    /**
     * 玛雅文化
     */
    public static final String MA_YA_WEN_HUA = "mayawenhua";
    /**
     * 资质荣誉（纯图片）
     */
    public static final String RONG_YU_ZI_ZHI = "rongyuzizhi";
    /**
     * 教练排行（纯图片）
     */
    public static final String JIAO_LIAN_PAI_HANG = "jiaolianpaihang";
    /**
     * 服务承诺（纯图片）
     */
    public static final String FU_WU_CHENG_NUO = "fuwuchengnuo";
    /**
     * 驾考指南（纯图片）
     */
    public static final String JIA_KAO_ZHI_NAN = "jiakaozhinan";
    /**
     * 接送路线（纯图片）
     */
    public static final String JIE_SONG_LU_XIAN = "jiesongxianlu";
    /**
     * 隐私保密（纯图片）
     */
    public static final String YIN_SI_BAO_MI = "yinsibaomi";
    /**
     * 学车流程（纯图片）
     */
    public static final String XUE_CHE_LIU_CHENG = "xuecheliucheng";

    // 服务协议相关
    /**
     * A：系统调用时使用字段，服务协议
     */
    public static final String FU_WU_XIE_YI = "FuWuXieYi";
    /**
     * A：系统调用时使用字段，公司简介详情
     */
    public static final String GONG_SI_JIAN_JIE = "GongSiJianJie";
    /**
     * A：系统调用时使用字段，首页分享
     */
    public static final String SHOU_YE_FEN_XIANG = "ShouYeFenXiang";
    /**
     * A：系统调用时使用字段，培训协议详情
     */
    public static final String PEI_XUN_XIE_YI = "PeiXunXieYi";
    /**
     * A：系统调用时使用字段，服务优约
     */
    public static final String FU_WU_YOU_YUE = "FuWuYouYue";
}
