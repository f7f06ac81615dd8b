/*
 * First registration step: collects a name, phone number and SMS code. The code button checks the
 * phone, requests GET_SHORT_MSG_CODE with the REGISTER behavior, and on success locks itself for
 * 60 seconds through TimeCount. The next button checks all three fields and passes them in a
 * Bundle to RegisterNextActivity. onResume finishes this screen whenever a login exists, so once
 * RegisterNextActivity logs the user in and finishes, returning here closes this screen too.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.ShortMsgCodeBehavior;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.util.RegexUtil;

public class RegisterActivity extends DataLoadActivity implements View.OnClickListener {
    private EditText etName;
    private EditText etPhone;
    private EditText etCaptcha;
    private TextView btnGetCaptcha;

    /**
     * These fields copy the inputs at click time; phone must be assigned before initParams reads
     * it for the code request.
     */
    private String name;
    private String phone;
    private String captcha;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_register;
    }

    @Override
    protected void init() {
        initView();
        setListener();
    }

    private void initView() {
        etName = (EditText)findViewById(R.id.register_et_name);
        etPhone = (EditText)findViewById(R.id.register_et_phone);
        etCaptcha = (EditText)findViewById(R.id.register_et_captcha);
        btnGetCaptcha = (TextView)findViewById(R.id.register_btn_get_captcha);
    }

    private void setListener() {
        for (int res : new int[]{
                R.id.register_btn_back,
                R.id.register_btn_next,
                R.id.register_btn_get_captcha}) {
            findViewById(res).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden only when some view holds focus.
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
        phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        // The format check runs after the empty check, so an empty field gets the "enter a phone
        // number" toast rather than the "incorrect number" one.
        if (!RegexUtil.checkMobile(phone)) {
            showToast("请输入正确的手机号");
            return;
        }
        // initParams reads the phone field assigned just above when it builds this request.
        loadData(API.GET_SHORT_MSG_CODE, true);

    }

    private void checkBeforeGo2Next() {
        name = etName.getText().toString();
        phone = etPhone.getText().toString();
        captcha = etCaptcha.getText().toString();

        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (!RegexUtil.checkMobile(phone)) {
            showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(captcha)) {
            showToast("请输入验证码");
            return;
        }

        // These keys are the ones RegisterNextActivity reads back. The code is not verified here;
        // it is forwarded and sent with the registration request.
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("phone_num", phone);
        args.putString("captcha", captcha);

        switchActivity(RegisterNextActivity.class, args);
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_SHORT_MSG_CODE:
                param.addParam("phoneNum", phone);
                param.addParam("behavior", ShortMsgCodeBehavior.REGISTER.getValue());
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        if (result == null) {
            return;
        }

        switch (api) {
            case GET_SHORT_MSG_CODE: {
                Result r = fromJson(result, Result.class);
                // The server's message is shown on success and failure alike; only a successful
                // response starts the countdown.
                showToast(r.getFriendlyMessage());
                if (!r.isSuccess()) {
                    return;
                }

                //限制再次发送验证码时间间隔
                startCountDownForNextSend();
            }
            break;
        }
    }

    protected void startCountDownForNextSend() {
        // 60 000 ms in total with 1 000 ms ticks, so the button label counts down about once per
        // second.
        new TimeCount(60 * 1000, 1000).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (F.isLogin()) {
            finish();
        }
    }

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is re-enabled and its original label is
            // restored.
            btnGetCaptcha.setEnabled(true);
            btnGetCaptcha.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnGetCaptcha.setEnabled(false);
            // Integer division drops the fraction, so 59 400 ms remaining shows as "59秒后重试".
            String now = millisUntilFinished / 1000 + "秒";
            btnGetCaptcha.setText(now + "后重试");
        }
    }
}
