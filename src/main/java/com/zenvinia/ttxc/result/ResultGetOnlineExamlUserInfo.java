/*
 * Wraps a single OnlineExamUserInfo payload in a Result; data stays null until setData supplies
 * one.
 */
package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.OnlineExamUserInfo;

public class ResultGetOnlineExamlUserInfo extends Result {

    private OnlineExamUserInfo data;
    public OnlineExamUserInfo getData() {
        return data;
    }
    public void setData(OnlineExamUserInfo data) {
        this.data = data;
    }
}
