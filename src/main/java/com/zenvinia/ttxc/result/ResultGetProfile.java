package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.User;

/**
 * 用户资料。
 */
public class ResultGetProfile extends Result {
    private User data;

    public User getData() {
        return data;
    }
}
