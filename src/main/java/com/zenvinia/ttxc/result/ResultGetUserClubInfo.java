package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.UserClubInfo;

/**
 * Response wrapper whose payload is the UserClubInfo for the user.
 */
public class ResultGetUserClubInfo extends Result {
    private UserClubInfo data;

    public UserClubInfo getData() {
        return data;
    }

    public void setData(UserClubInfo data) {
        this.data = data;
    }
}
