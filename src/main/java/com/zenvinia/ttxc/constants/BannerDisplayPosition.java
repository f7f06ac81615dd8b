/*
 * Pairs each banner placement with a Chinese display name and an integer position code. The codes
 * are not sequential: LADDER is 15 although it is declared before OUTSELL at 11, and 3 to 5, 10
 * and several later numbers are skipped.
 */
package com.zenvinia.ttxc.constants;

public enum BannerDisplayPosition {
    /**
     * 首页
     */
    INDEX("首页", 1),
    /**
     * 导航
     */
    LAUNCH("导航", 2),
    /**
     * 租赁陪练
     */
    LEASE("租赁陪练", 6),
    /**
     * 校园消费
     */
    CAMPUS("校园消费", 7),
    /**
     * 汽车修理
     */
    REPAIR("汽车修理", 8),
    /**
     * 推荐有礼
     */
    RECOMMEND("推荐有礼", 9),
    /**
     * 汽车陪练
     */
    LADDER("汽车陪练", 15),
    /**
     * 室外售卖
     */
    OUTSELL("室外售卖", 11),
    /**
     * 车型选择
     */
    CAR_CHOOSE("车型选择", 12),
    /**
     * 视频播放
     */
    VIDEO_PLAY("视频播放", 13),
    /**
     * 尚品推荐
     */
    FASHION("尚品推荐", 14),
    /**
     * 兴业银行
     */
    XING_YE_BANK("兴业银行", 20),
    /**
     * 班型选择
     */
    CAR_CHOOSE_NEW("班型选择", 27),

    /**
     * 拼团
     */
    PIN_TUAN("拼团", 28),

    /**
     * 快捷报名
     */
    FAST_ENROLLMENT("快捷报名", 32),

    /**
     * 驾考指南
     */
    JIA_KAO_ZHI_NAN("驾考指南", 33),;


    // 成员变量
    private String name;
    private int position;

    // 构造方法
    private BannerDisplayPosition(String name, int position) {
        this.name = name;
        this.position = position;
    }


    public String getName() {
        return name;
    }

    /**
     * Each enum constant is a single shared instance, so this setter changes the name seen by
     * every user of that constant for the rest of the process.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    /**
     * The same holds for the position code, which after a change no longer matches the value given
     * in the declaration above.
     */
    public void setPosition(int position) {
        this.position = position;
    }


}
