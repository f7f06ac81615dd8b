package com.zenvinia.ttxc.constants;

/**
 * 扫码结果 "前缀|类型|..." 中的类型：扫码登录按名称匹配，团购按数值匹配
 */
public enum QRCodeEnum {
    SCANLOGIN("ScanLogin", 1),
    GROUPBUY("GroupBuy", 2);

    String name;
    int value;

    QRCodeEnum(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
