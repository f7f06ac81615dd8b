/*
 * Wraps a single AliOssSign payload in a Result, exposed through getData and setData.
 */
package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.AliOssSign;

public class ResultGetAliOssSign extends Result {

    private AliOssSign data;
    public AliOssSign getData() {
        return data;
    }
    public void setData(AliOssSign data) {
        this.data = data;
    }
}
