/*
 * Action strings, each prefixed with the app package name, for push messages and WeChat payment.
 */
package com.zenvinia.ttxc.constants;

public class Action {
    public static final String PUSH_MSG = "com.zenvinia.ttxc.PUSH_MSG";
    public static final String WECHAT_PAY = "com.zenvinia.ttxc.WECHAT_PAY";
}
