package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.constants.ResponseCode;

/**
 * 服务器返回的公共部分：{"status":0,"message":"...","friendlyMessage":"...","data":...}，
 * data 由各子类声明。status 取值见 ResponseCode。
 */
public class Result {

    private int status;
    private String message;
    private String friendlyMessage;

    public int getStatus() {
        return status;
    }


    public String getMessage() {
        return message;
    }


    /**
     * 可直接提示给用户的信息。
     */
    public String getFriendlyMessage() {
        return friendlyMessage;
    }


    public boolean isSuccess() {
        return status == ResponseCode.SUCCESS.getValue();
    }

    public boolean isAuthTokenInvalid() {
        return status == ResponseCode.ERROR_101007.getValue();
    }

    /**
     * 微信登录时该账号的手机号尚未注册。
     */
    public boolean isWxNotRegister() {
        return status == ResponseCode.ERROR_101001.getValue();
    }
}
