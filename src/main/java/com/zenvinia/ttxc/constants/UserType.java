package com.zenvinia.ttxc.constants;

/**
 * 用户类型（服务器枚举 api/v1/Enum/UserType）
 */
public enum UserType {
    // 学员
    STUDENT(1),
    // 教练
    COACH(2);

    int value;

    UserType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
