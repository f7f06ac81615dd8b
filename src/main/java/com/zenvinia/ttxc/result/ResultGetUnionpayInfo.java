package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.UnionPayInfo;

/**
 * Response wrapper whose payload is the UnionPayInfo for a payment.
 */
public class ResultGetUnionpayInfo extends Result {
    private UnionPayInfo data;

    public UnionPayInfo getData() {
        return data;
    }

    public void setData(UnionPayInfo data) {
        this.data = data;
    }
}
