package com.zenvinia.ttxc.model;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付下单参数（调起微信支付 PayReq 所需字段）。
 */
public class WXPayInfo {

    private String appId;
    private String partnerId;
    private String prepayId;
    // JSON 字段名是 "package"
    @SerializedName("package")
    private String mpackage;
    private String nonceStr;
    private String timestamp;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getMpackage() {
        return mpackage;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
