package com.zenvinia.ttxc.model;

/**
 * 支付宝支付参数：交给 PayTask.pay 的已签名订单串。
 */
public class AlipayInfo {

    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }
}
