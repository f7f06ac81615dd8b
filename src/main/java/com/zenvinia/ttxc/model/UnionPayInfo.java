package com.zenvinia.ttxc.model;

/**
 * 银联支付参数：交易流水号 tn 和环境 mode（"00" 正式，"01" 测试）。
 */
public class UnionPayInfo {

    private String tn;
    private String mode;

    public String getTn() {
        return tn;
    }

    public String getMode() {
        return mode;
    }
}
