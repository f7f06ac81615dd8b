package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.Member;

/**
 * 会员资料。
 */
public class ResultGetMemberProfile extends Result {
    private Member data;

    public Member getData() {
        return data;
    }
}
