/*
 * Stand-in for the UnionPay payment plugin (com.unionpay, UPPayAssistEx): there is no UnionPay
 * here, so startPayByJAR opens the stand-in PayActivity, which returns at once to the caller's
 * onActivityResult (request code 10) with extra "pay_result" = "cancel" (not paid). Only a test may
 * change that answer with setTestResult.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {
    private static final int REQUEST_CODE = 10;
    private static volatile String sPayResult = "cancel";

    /**
     * 仅供测试：之后的支付返回该 pay_result（"success"、"fail" 或 "cancel"，默认 "cancel"）
     */
    public static void setTestResult(String payResult) {
        sPayResult = payResult;
    }

    public static String getPayResult() {
        return sPayResult;
    }

    public static void startPayByJAR(Activity activity, Class<?> payActivityClass, String spId,
                                     String sysProvider, String orderInfo, String mode) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("tn", orderInfo);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
