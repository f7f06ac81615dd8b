package com.zenvinia.ttxc.model;

/**
 * 下单结果中按商家分组的一项，页面只读取商家名称。
 */
public class MerchanItem {

    private String merchantName;

    public String getMerchantName() {
        return merchantName;
    }
}
