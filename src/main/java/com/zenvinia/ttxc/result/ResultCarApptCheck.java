/*
 * Carries a UserTypeInfo payload and a test for one status code.
 */
package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.constants.ResponseCode;
import com.zenvinia.ttxc.model.UserTypeInfo;

/**
 * 教练车预约校验
 */

public class ResultCarApptCheck extends Result {
    private UserTypeInfo data;

    public UserTypeInfo getData() {
        return data;
    }

    public void setData(UserTypeInfo data) {
        this.data = data;
    }

    /**
     * True only when the inherited status equals ERROR_100000's value; every other status gives
     * false.
     */
    public boolean isNotPostRelatedInfo() {
        return getStatus() == ResponseCode.ERROR_100000.getValue();
    }
}
