/*
 * Collects feedback text and a mobile number, verifies the number with an SMS code, and submits
 * everything to the server. The get-code button validates the number and then requests
 * GET_SHORT_MSG_CODE; a successful reply starts a 60-second countdown on the button. Submit checks
 * content, number format and that a code is present before sending SUBMIT_FEEDBACK, whose success
 * closes the screen. initParams reads the fields that the check methods fill, so each check must
 * run before its loadData call.
 */
package com.zenvinia.ttxc.activity;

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

/********************
 *  意见反馈界面
 ********************/
public class FeedbackActivity extends DataLoadActivity implements View.OnClickListener {

    private EditText etContent;
    /**
     * The same phone field feeds both the code request and the submission.
     */
    private EditText etContact;
    private EditText etCaptcha;
    private TextView btnGetCaptcha;

    private String name;
    /**
     * Snapshots of the inputs taken by the check methods and read later by initParams.
     */
    private String content;
    private String contact;
    private String phone;
    private String captcha;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        initView();
        setListener();
    }

    private void initView() {
        etContent = (EditText) findViewById(R.id.feedback_et_content);
        etContact = (EditText) findViewById(R.id.feedback_et_contact);
        etCaptcha = (EditText) findViewById(R.id.et_captcha);
        btnGetCaptcha = (TextView) findViewById(R.id.btn_get_captcha);
    }

    private void setListener() {
        int[] ids = {R.id.feedback_btn_back, R.id.feedback_btn_submit, R.id.btn_get_captcha,
                R.id.feedback_btn_clear};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden only when some view holds focus.
        if (getCurrentFocus() != null) { //隐藏软键盘
            hideSoftInput();
        }
        switch (v.getId()) {
            case R.id.feedback_btn_back:
                onBackPressed();
                break;
            case R.id.feedback_btn_submit:
                checkBeforeSubmit();
                break;
            case R.id.feedback_btn_clear:
                // Clear empties the content and phone fields but leaves the code field as typed.
                etContent.setText("");
                etContact.setText("");
                break;
            case R.id.btn_get_captcha:
                checkBeforeGetCaptcha();
                break;
        }
    }

    private void checkBeforeGetCaptcha() {
        // 获取短信验证码
        contact = etContact.getText().toString();
        if(TextUtils.isEmpty(contact)){
            showToast("请输入手机号");
            return ;
        }else{
            if(!RegexUtil.checkMobile(contact)){
                showToast("请输入正确的手机号");
                return ;
            }
        }
        loadData(API.GET_SHORT_MSG_CODE,true);
    }

    /**
     * Checks run in order, and the first failure shows its toast and stops. Input is not trimmed,
     * so a field of spaces passes the empty checks.
     */
    private void checkBeforeSubmit() {
        content = etContent.getText().toString();
        contact = etContact.getText().toString();
        captcha = etCaptcha.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入您的建议");
            return;
        }
        if (TextUtils.isEmpty(contact)) {
            showToast("请输入您的手机号码");
            return;
        }
        if (!RegexUtil.checkMobile(contact)) {
            showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(captcha)) {
            showToast("请输入您的验证码");
            return;
        }
        loadData(API.SUBMIT_FEEDBACK, true);
    }

    @Override
    protected void initParams(MParam mParam) {
        // Other APIs get no extra parameters, but every request is still passed to loadData below.
        switch (mParam.getApi()) {
            case SUBMIT_FEEDBACK:
                mParam.addParam("content", content);
                mParam.addParam("shortMsgCode", captcha);
                mParam.addParam("contactPhone", contact);
                mParam.addParam("drivingSchoolId", F.drivingSchoolId);
                break;
            case GET_SHORT_MSG_CODE:
                mParam.addParam("authpwd", F.authpwd);
                mParam.addParam("phoneNum", contact);
                // The code is requested with the online sign-up behavior value.
                mParam.addParam("behavior", ShortMsgCodeBehavior.ONLINE_SIGN_UP.getValue());
                break;
        }
        loadData(mParam);
    }

    @Override
    protected void disposeResult(API api, String json) {
        if (json == null) {
            return;
        }
        switch (api){
            case SUBMIT_FEEDBACK:
                // The server message is shown whether or not the request succeeded; only success
                // closes the screen.
                Result result = fromJson(json, Result.class);
                showToast(result.getFriendlyMessage());
                if (!result.isSuccess()) {
                    return;
                }
                finish();
                break;
            case GET_SHORT_MSG_CODE:
                Result resultMsg = fromJson(json, Result.class);
                showToast(resultMsg.getFriendlyMessage());
                if (!resultMsg.isSuccess()) {
                    return;
                }
                // The countdown starts only after the server accepts the code request.
                startCountDownForNextSend();
                break;
        }

    }


    protected void startCountDownForNextSend() {
        /********************** 获取验证码不可用 ********************/
        TimeCount timeCount = new TimeCount(60 * 1000, 1000);
        timeCount.start();
    }


    // 倒计时设置
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // The button becomes usable again, with its original label, only when the countdown
            // ends.
            btnGetCaptcha.setEnabled(true);
            btnGetCaptcha.setText("获取");
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Disabled on every tick, so the button stays locked from the first tick on. Integer
            // division floors the seconds: 59,400 ms left shows 59秒后重试.
            btnGetCaptcha.setEnabled(false);
            String second = String.valueOf(millisUntilFinished / 1000)+"秒";
            btnGetCaptcha.setText(second + "后重试");
        }
    }

}
