/*
 * Wraps one Reply as the data payload of a Result, with a plain getter and setter.
 */
package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.Reply;

public class ResultReply extends Result {
    private Reply data;

    public Reply getData() {
        return data;
    }

    public void setData(Reply data) {
        this.data = data;
    }
}
