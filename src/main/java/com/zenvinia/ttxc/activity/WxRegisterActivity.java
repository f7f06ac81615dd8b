/*
 * Completes a sign-up for a WeChat-linked account: the open id and name come from the launching
 * intent, and the user enters a name, a phone number and an SMS code. Both buttons follow the same
 * flow. A check method copies the inputs into fields, loadData(API, true) starts the request, and
 * initParams adds that API's parameters from those fields before passing the MParam to
 * loadData(mParam). The reply comes back to disposeResult under the same API. A sent code starts a
 * 60-second countdown on the code button, and a successful registration returns RESULT_OK to the
 * caller and closes the screen.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.ShortMsgCodeBehavior;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;

public class WxRegisterActivity extends DataLoadActivity implements View.OnClickListener {

    private TextView btnGetCaptcha;
    private EditText register_et_name, etPhone, etCaptcha;
    /**
     * phone, captcha and name are copies of the inputs taken by the check methods just before a
     * request, and initParams reads these fields rather than the views; wxOpenId and wxName stay
     * null if the intent had no extras.
     */
    private String wxOpenId, wxName, captcha, phone, name;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_wx_register;
    }

    @Override
    protected void init() {
        loadExtraData();

        initView();

        setListener();
    }

    private void loadExtraData() {
        // A missing key yields "" through the default, but with no extras bundle at all both
        // fields keep null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            wxOpenId = bundle.getString("WX_OPEN_ID", "");
            wxName = bundle.getString("WX_OPEN_NAME", "");
        }
    }

    private void initView() {
        register_et_name = (EditText) findViewById(R.id.register_et_name);
        etPhone = (EditText) findViewById(R.id.register_et_phone);
        etCaptcha = (EditText) findViewById(R.id.register_et_captcha);
        btnGetCaptcha = (TextView) findViewById(R.id.register_btn_get_captcha);
    }

    private void setListener() {
        int arr[] = {R.id.register_btn_back, R.id.register_btn_next, R.id.register_btn_get_captcha};
        for (int id : arr) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden only when some view holds focus, so taps with nothing focused
        // skip that call.
        if (getCurrentFocus() != null) {
            hideSoftInput();
        }

        switch (v.getId()) {
            case R.id.register_btn_back:
                onBackPressed();
                break;

            case R.id.register_btn_get_captcha:
                checkBeforeGetCaptcha();
                break;

            case R.id.register_btn_next:
                checkBeforeGo2Next();
                break;
        }
    }

    private void checkBeforeGetCaptcha() {
        // Only emptiness is checked, so any non-empty text is sent as the phone number.
        phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }

        loadData(API.GET_SHORT_MSG_CODE, true);
    }

    private void checkBeforeGo2Next() {

        // All three inputs are read first and then checked in order name, phone, code, so only the
        // first missing one gets a toast.
        phone = etPhone.getText().toString();
        captcha = etCaptcha.getText().toString();
        name = register_et_name.getText().toString();

        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }

        if (TextUtils.isEmpty(captcha)) {
            showToast("请输入验证码");
            return;
        }

        loadData(API.WX_REGISTER, true);
    }

    @Override
    protected void initParams(MParam mParam) {
        // Each case adds the parameters its API needs, and every API, matched or not, is passed on
        // to loadData(mParam).
        switch (mParam.getApi()) {
            case GET_SHORT_MSG_CODE:
                mParam.addParam("phoneNum", phone);
                mParam.addParam("behavior", ShortMsgCodeBehavior.ONLINE_SIGN_UP.getValue());
                mParam.addParam("authPwd", "YOUR_AUTH_PWD");  //授权密码
                break;

            case WX_REGISTER:
                mParam.addParam("wxOpenId", wxOpenId);
                mParam.addParam("phoneNum", phone);
                mParam.addParam("msgCode", captcha);
                mParam.addParam("name", name);
                break;
        }
        loadData(mParam);
    }

    @Override
    protected void disposeResult(API api, String data) {
        // A null reply is dropped without a toast; for both APIs the server's message is shown
        // whether or not the call succeeded.
        if (data == null) return;

        switch (api) {
            case WX_REGISTER:
                Result result = fromJson(data, Result.class);
                showToast(result.getFriendlyMessage());
                if (!result.isSuccess()) return;
                // An empty Intent is enough because the caller only learns from RESULT_OK that
                // registration succeeded.
                setResult(RESULT_OK, new Intent());
                finish();
                break;

            case GET_SHORT_MSG_CODE:
                result = fromJson(data, Result.class);
                showToast(result.getFriendlyMessage());
                if (!result.isSuccess()) return;
                this.startCountDownForNextSend();
                break;

            default:
                break;
        }
    }

    /**
     * Each successful send creates and starts a new timer of 60000 ms ticking every 1000 ms, which
     * keeps the button disabled for about a minute.
     */
    protected void startCountDownForNextSend() {
        TimeCount countDown = new TimeCount(60000, 1000);
        countDown.start();
    }

    /**
     * Declared as an inner class so the callbacks can reach btnGetCaptcha: each tick disables it
     * and shows the seconds left, and onFinish enables it and restores its label.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btnGetCaptcha.setEnabled(true);
            btnGetCaptcha.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnGetCaptcha.setEnabled(false);
            // Integer division truncates, so 59600 ms left shows as 59 seconds.
            String time = millisUntilFinished / 1000 + "秒";
            btnGetCaptcha.setText(time + "后重试");
        }
    }
}
