package com.zenvinia.ttxc.dialog;

import android.content.Context;

/**
 * 登录失效时的提示框，按钮和回调与 CustomAlertDialog 相同
 */
public class CustomAlertDialogForLogin extends CustomAlertDialog {

    public CustomAlertDialogForLogin(Context context) {
        super(context);
    }
}
