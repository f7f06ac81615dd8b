/*
 * Wraps a single AlipayInfo payload in a Result; data stays null until setData is called.
 */
package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.AlipayInfo;

public class ResultGetAlipayInfo extends Result {

    private AlipayInfo data;
    public AlipayInfo getData() {
        return data;
    }
    public void setData(AlipayInfo data) {
        this.data = data;
    }
}
