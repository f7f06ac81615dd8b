/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk, libammsdk): there is no WeChat here, so a
 * payment never completes: whether WeChat is installed is read from the package manager
 * (com.tencent.mm), sendReq accepts the request (true) and nothing answers it, so the app's
 * "com.zenvinia.ttxc.WECHAT_PAY" result broadcast never comes and the order stays unpaid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            private String mAppId = appId;

            @Override
            public boolean registerApp(String id) {
                mAppId = id;
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return isWXAppInstalled();
            }

            @Override
            public boolean sendReq(PayReq req) {
                // 没有微信客户端处理请求，支付不会完成
                Log.i("WXAPI", "pay request for app " + mAppId + " accepted, prepayId=" + req.prepayId + "; no payment follows");
                return true;
            }
        };
    }
}
