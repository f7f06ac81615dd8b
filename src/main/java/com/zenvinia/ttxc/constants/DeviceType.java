package com.zenvinia.ttxc.constants;

/**
 * 设备类型（服务器枚举 api/v1/Enum/DeviceType）
 */
public enum DeviceType {
    // Android
    ANDROID(2);

    int value;

    DeviceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
