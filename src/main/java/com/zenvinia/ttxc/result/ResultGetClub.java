package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.Club;

/**
 * 单个车友会。
 */
public class ResultGetClub extends Result {
    private Club data;

    public Club getData() {
        return data;
    }
}
