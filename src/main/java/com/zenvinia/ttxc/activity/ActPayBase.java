/*
 * Base activity that starts payments through three SDKs and maps each result to paySucceed or
 * payFailed, which subclasses can override. Alipay runs PayTask on a background task and checks
 * the returned status code. WeChat builds a PayReq from the stored WXPayInfo and gets its result
 * later as a broadcast. That broadcast is caught by a receiver registered in onResume and removed
 * in onDestroy. UnionPay opens its payment screen and reports back through onActivityResult.
 */
package com.zenvinia.ttxc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zenvinia.ttxc.model.AlipayInfo;
import com.zenvinia.ttxc.model.UnionPayInfo;
import com.zenvinia.ttxc.model.WXPayInfo;
import com.zenvinia.ttxc.pay.alipay.PayResult;
import com.unionpay.UPPayAssistEx;

/**
 * 支付相关的
 */
public abstract class ActPayBase extends DataLoadActivity {


    /**
     * Filled by genPayReq from info and sent by sendPayReq.
     */
    PayReq req;
    /**
     * Created while the activity instance is constructed, with this activity as its context.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    /**
     * Set by payByWechat(WXPayInfo) before any private WeChat step runs. Every later step reads
     * it, so the private payByWechat needs it set first.
     */
    private WXPayInfo info;




    /********************************支付宝*********************************/

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    protected void payByAlipay(AlipayInfo info) {
        showToast("支付宝支付中...");
        // Only the order string is passed to the SDK.
        payByAlipay(info.getOrderInfo());
    }


    /********************************微信*********************************/


    /**
     * call weChat sdk pay. 调用SDK支付
     */
    protected void payByWechat(WXPayInfo info) {
        showToast("微信支付中...");
        this.info=info;
        payByWechat();
    }

    /********************************银联*********************************/

    /**
     * call unionPay sdk pay. 调用SDK支付
     */
    protected void payByUnionPay(UnionPayInfo info) {
        payByUnionPay(info.getTn(), info.getMode());
    }

    protected void paySucceed() {
        showToast("支付成功！");
    }

    protected void payFailed() {
        showToast("支付失败");
    }

    /**
     * 支付宝支付
     *
     * @param info 支付信息
     */
    private void payByAlipay(final String info) {
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                PayTask alipay = new PayTask(
                        ActPayBase.this);
                // pay blocks until the SDK returns, which is why it runs in doInBackground.
                return alipay.pay(params[0], true);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                PayResult payResult = new PayResult(result);
                payResult.getResult();
                String resultInfo = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultInfo, "9000")) {
                    paySucceed();
                } else {
                    // “8000”代表支付结果确认中
                    if (TextUtils.equals(resultInfo, "8000")) {
                        showToast( "支付结果确认中");
                    } else {
                        payFailed();
                    }
                }
            }
        }.execute(info);
    }

    /********************************微信*********************************/

    /**
     * 支付方法
     */
    private void payByWechat() {
        // The check registers info's app id on a fresh IWXAPI, so info must already be set.
        if (!isWXAppInstalledAndSupported()) {
            showToast("请您先安装微信客户端，再请求支付。");
        } else {
            req = new PayReq();
            msgApi.registerApp(info.getAppId());
            genPayReq();
        }
    }

    private boolean isWXAppInstalledAndSupported() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp(info.getAppId());
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }

    /**
     * 生成支付所需的请求参数
     */
    private void genPayReq() {
        req.appId = info.getAppId();
        req.partnerId = info.getPartnerId();
        req.prepayId = info.getPrepayId();
        req.packageValue = info.getMpackage();
        req.nonceStr = info.getNonceStr();
        req.timeStamp = info.getTimestamp();
        req.sign = info.getSign();
        sendPayReq();
    }

    private void sendPayReq() {
        // The registration with info.getAppId() comes last, just before sendReq.
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        // 将该app注册到微信
        msgApi.registerApp(info.getAppId());
        msgApi.sendReq(req);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver();
    }

    private void registerReceiver() {
        // Only broadcasts with this action reach the receiver. On API 33 and above,
        // RECEIVER_NOT_EXPORTED stops other apps from delivering to it.
        IntentFilter filter = new IntentFilter("com.zenvinia.ttxc.WECHAT_PAY");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mWechatPayReciver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mWechatPayReciver, filter);
        }
    }

    private BroadcastReceiver mWechatPayReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to -1 and counts as failure. 0 is success, and any other
            // code, such as -2, goes to payFailed.
            int errCode = intent.getIntExtra("wechat_pay_result", -1);
            if (errCode != -1)
                switch (errCode) {
                    case 0:
                        paySucceed();
                        break;
                    default:
                        payFailed();
                        break;
                }
            else
                payFailed();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }

    private void unregisterReceiver() {
        unregisterReceiver(mWechatPayReciver);
    }

    /********************************银联*********************************/

    /**
     * 银联支付
     */
    private void payByUnionPay(String tn,String mode) {
        // The activity's own class is passed to the SDK, and the outcome arrives in
        // onActivityResult.
        UPPayAssistEx.startPayByJAR(this, getClass(), null, null, tn, mode);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 银联支付返回结果
        if (data == null)
            return;
        // Only results whose request code is not 1 are read as UnionPay results. "pay_result" is
        // matched ignoring case. "fail" shows its own toast and then payFailed's, "cancel" shows a
        // toast and calls neither callback, and any other value is ignored.
        if (requestCode != 1) {
            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                // paySucceed shows the success toast.
                paySucceed();
            } else if (str.equalsIgnoreCase("fail")) {
                showToast( "支付失败！");
                payFailed();
            } else if (str.equalsIgnoreCase("cancel")) {
                showToast( "用户取消了支付");
            }
        }
    }


}
