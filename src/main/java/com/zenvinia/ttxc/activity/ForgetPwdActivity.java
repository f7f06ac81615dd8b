/*
 * Runs the forgot-password screen: the user asks for an SMS code for a phone number, then submits
 * that code with a new password twice. Each button click copies the EditText contents into the
 * String fields. initParams builds the request from those fields, and disposeResult handles the
 * reply for the same API. A successful code request starts a 60-second countdown that keeps the
 * send button disabled. A successful reset closes the activity.
 */
package com.zenvinia.ttxc.activity;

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

public class ForgetPwdActivity extends DataLoadActivity implements View.OnClickListener {

    private EditText etPhone;
    private EditText etCaptcha;
    private EditText etNewPwd;
    private EditText etConfirmPwd;
    private TextView btnGetCaptcha;

    /**
     * Snapshots of the inputs, refreshed by the check methods on every click. initParams reads
     * these fields rather than the EditTexts, so a request carries exactly the values that were
     * validated.
     */
    private String phone;
    private String captcha;
    private String newPwd;
    private String confirmPwd;


    @Override
    protected void init() {
        initView();
        setListener();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_forget_pwd;
    }

    private void initView() {
        etPhone = (EditText) findViewById(R.id.forget_pwd_et_phone);
        etCaptcha = (EditText) findViewById(R.id.forget_pwd_et_captcha);
        etNewPwd = (EditText) findViewById(R.id.forget_pwd_et_new_pwd);
        etConfirmPwd = (EditText) findViewById(R.id.forget_pwd_et_confirm_pwd);
        btnGetCaptcha = (TextView) findViewById(R.id.forget_pwd_btn_get_captcha);
    }

    private void setListener() {
        int[] butIDArr = {
                R.id.forget_pwd_btn_back,
                R.id.forget_pwd_btn_get_captcha,
                R.id.forget_pwd_btn_submit
        };
        for (int i = 0; i < butIDArr.length; i++) {
            findViewById(butIDArr[i]).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden only when some view holds focus, and this happens before any
        // button action runs.
        if(getCurrentFocus()!=null){
            hideSoftInput();
        }
        switch (view.getId()) {
            case R.id.forget_pwd_btn_back:
                onBackPressed();
                break;
            case R.id.forget_pwd_btn_get_captcha:
                checkBeforeGetCaptcha();
                break;
            case R.id.forget_pwd_btn_submit:
                checkBeforeSubmit();
                break;
            default:
                break;
        }
    }

    /**
     * Only the phone field is checked, and only for emptiness; no format check is made before the
     * code request is sent.
     */
    private void checkBeforeGetCaptcha() {
        this.phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        this.loadData(API.GET_SHORT_MSG_CODE, true);
    }

    private void checkBeforeSubmit() {
        this.phone = etPhone.getText().toString();
        this.captcha = etCaptcha.getText().toString();
        this.newPwd = etNewPwd.getText().toString();
        this.confirmPwd = etConfirmPwd.getText().toString();

        // The checks run in field order and stop at the first failure, so only one prompt is shown
        // per click. For example, an empty captcha with empty passwords reports only the captcha.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(captcha)) {
            showToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            showToast("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(confirmPwd)) {
            showToast("请输入确认密码");
            return;
        }
        // This is an exact, case-sensitive match: "abc" against "abc " fails and blocks the
        // request.
        if (!newPwd.equals(confirmPwd)) {
            showToast("请确认输入的密码一致");
            return;
        }
        this.loadData(API.FORGET_PASSWORD, true);
    }

    /**
     * The switch adds the fields for the API being sent, then hands the same MParam back to
     * loadData to perform the request. The phone number goes into both requests.
     */
    @Override
    protected void initParams(MParam requestParam) {
        switch (requestParam.getApi()) {
            case GET_SHORT_MSG_CODE:
                requestParam.addParam("phoneNum", phone);
                // Tags the code request with the forget-password behaviour value from
                // ShortMsgCodeBehavior.
                requestParam.addParam("behavior", ShortMsgCodeBehavior.FORGET_PWD.getValue());
                break;
            case FORGET_PASSWORD:
                requestParam.addParam("phoneNum", phone);
                requestParam.addParam("newPassword", newPwd);
                requestParam.addParam("confirmNewPassword", confirmPwd);
                requestParam.addParam("shortMsgCode", captcha);
                break;
            default:
                break;
        }
        this.loadData(requestParam);
    }

    @Override
    protected void disposeResult(API api, String jsonStr) {
        // A null body produces no prompt and leaves the screen unchanged.
        if (jsonStr == null) {
            return;
        }
        switch (api) {
            case GET_SHORT_MSG_CODE:
                Result result = this.fromJson(jsonStr, Result.class);
                // The server's friendly message is shown whether or not the call succeeded; only
                // success moves the flow on.
                showToast(result.getFriendlyMessage());
                if (!result.isSuccess()) {
                    return;
                }
                startCountDownForNextSend();
                break;
            case FORGET_PASSWORD:
                result = this.fromJson(jsonStr,Result.class);
                showToast(result.getFriendlyMessage());
                if (!result.isSuccess()){
                    return;
                }
                // A successful reset closes this screen.
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Each successful code request creates a new timer of 60 seconds that ticks once per second.
     */
    protected void startCountDownForNextSend() {
        // 总共60秒，每秒钟减一次
        TimeCount timerCount = new TimeCount(60 * 1000, 1 * 1000);
        // 开始计时
        timerCount.start();
    }

    /**
     * Drives the label and enabled state of btnGetCaptcha for the length of the countdown. While
     * the button is disabled it cannot be clicked, so no new code request can be made until
     * onFinish.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 显示倒计时
            btnGetCaptcha.setEnabled(false);
            // Integer division drops the fraction: 59,900 ms left shows 59, and 999 ms shows 0.
            String sCountDown = millisUntilFinished / 1000 + "秒";
            btnGetCaptcha.setText(sCountDown+"后重试");
        }

        @Override
        public void onFinish() {
            // Restores the button so a new code can be requested.
            btnGetCaptcha.setEnabled(true);
            btnGetCaptcha.setText("获取验证码");
        }
    }

}
