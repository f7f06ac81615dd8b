package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.WXPayInfo;

/**
 * Response wrapper whose payload is the WXPayInfo for a payment.
 */
public class ResultGetWXPayInfo extends Result {
    private WXPayInfo data;

    public WXPayInfo getData() {
        return data;
    }

    public void setData(WXPayInfo data) {
        this.data = data;
    }
}
