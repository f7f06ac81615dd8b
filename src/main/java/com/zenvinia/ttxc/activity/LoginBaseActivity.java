/*
 * Runs third-party login through ShareSDK for subclasses. authorizeViaWechat picks the WeChat
 * platform, and authorize either reuses a stored authorization that is still valid or starts a
 * fresh one. The SDK callbacks turn the outcome into Message objects sent through UIHandler back
 * to this class's handleMessage. Only the "user id found" and "authorization complete" codes are
 * acted on; both unpack the platform's user id and name and pass them to the
 * authorizeSuccess(String, String) hook, which subclasses override to finish the login.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.tools.utils.UIHandler;
import com.neusmart.common.util.L;

import java.util.HashMap;

/**
 * 基础登录页面：用于处理第三方登录授权逻辑等
 */

public abstract class LoginBaseActivity extends DataLoadActivity implements Handler.Callback, PlatformActionListener {
    private static final String TAG = LoginBaseActivity.class.getName();
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 微信授权
     */
    protected void authorizeViaWechat() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        authorize(wechat);
    }

    /**
     * SDK授权
     */
    private void authorize(Platform plat) {
        showToast("跳转第三方登录授权页面...");

        // A saved authorization counts only if the SDK still reports it valid and its stored user
        // id is non-empty; then the authorization page is skipped and the stored id and name go
        // straight to the success path.
        if (plat.isAuthValid() && !TextUtils.isEmpty(plat.getDb().getUserId())) {
            UIHandler.sendMessage(initMessage(MSG_USERID_FOUND, plat), this);
            return;
        }
        //设置为不使用SSO授权
        plat.SSOSetting(false);
        // The listener has to be set before authorize() so that onComplete, onError and onCancel
        // on this activity receive the result.
        plat.setPlatformActionListener(this);

        plat.authorize();
    }

    /**
     * 登陆授权成功的回调
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // 1 为授权动作
        if (action == 1) {
            UIHandler.sendMessage(initMessage(MSG_AUTH_COMPLETE, platform), this);
        }
    }

    /**
     * Builds the message that handleMessage reads: the what code plus the platform's stored user
     * id and name, under the two keys that authorizeSuccess(Bundle) reads back.
     */
    private Message initMessage(int msgStatus, Platform platform) {
        Message msg = new Message();
        msg.what = msgStatus;
        Bundle data = new Bundle();
        data.putString("PLATFORM_USER_ID", platform.getDb().getUserId());
        data.putString("PLATFORM_USER_NAME", platform.getDb().getUserName());
        msg.setData(data);
        return msg;
    }

    /**
     * 登陆授权失败的回调
     */
    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        L.d(TAG, throwable.getMessage());
        if (action == 1) {
            // Error and cancel send messages without data, and handleMessage has no case for their
            // codes, so they stop there with false returned.
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
    }

    /**
     * 登陆授权取消的回调
     */
    @Override
    public void onCancel(Platform platform, int action) {
        if (action == 1) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    /**
     * 发起登陆的回调中处理UI的方面
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_USERID_FOUND: {
                authorizeSuccess(msg.getData());
            }
            break;
            case MSG_AUTH_COMPLETE: {
                authorizeSuccess(msg.getData());
            }
            break;
        }
        return false;
    }

    /**
     * 授权成功方法
     */
    private void authorizeSuccess(Bundle iData) {
        // These keys must match the ones written in initMessage; a key that is missing gives null
        // for that argument.
        authorizeSuccess(iData.getString("PLATFORM_USER_ID"), iData.getString(
                "PLATFORM_USER_NAME"));
    }

    /**
     * 授权
     */
    protected void authorizeSuccess(String iUserId, String iUserName) {
    }

}
