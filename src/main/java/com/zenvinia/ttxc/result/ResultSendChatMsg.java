/*
 * Wraps one ChatMsg as the data payload of a Result, exposed through a plain getter and setter.
 */
package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.ChatMsg;

public class ResultSendChatMsg extends Result {
    private ChatMsg data;

    public ChatMsg getData() {
        return data;
    }

    public void setData(ChatMsg data) {
        this.data = data;
    }
}
