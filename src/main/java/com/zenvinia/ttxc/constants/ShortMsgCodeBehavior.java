package com.zenvinia.ttxc.constants;

/**
 * 获取短信验证码的用途（服务器枚举 api/v1/Enum/ShortMsgCodeBehavior）
 */
public enum ShortMsgCodeBehavior {
    // 注册
    REGISTER(1),
    // 忘记密码
    FORGET_PWD(2),
    // 在线报名
    ONLINE_SIGN_UP(3);

    int value;

    ShortMsgCodeBehavior(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
