package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.InitData;

/**
 * Response body whose payload is an InitData object under data.
 */
public class ResultGetInitData extends Result {

    private InitData data;
    public InitData getData() {
        return data;
    }
    public void setData(InitData data) {
        this.data = data;
    }
}
