/*
 * Second registration step: reads the name, phone and SMS code passed from RegisterActivity, asks
 * for the password twice, and sends everything in one REGISTER request. On success the returned
 * profile receives the returned token and is passed to F.login. A device-registration request is
 * then started and the screen finishes.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.User;
import com.zenvinia.ttxc.result.ResultRegister;

public class RegisterNextActivity extends DataLoadActivity implements View.OnClickListener {
    private EditText etPwd;
    private EditText etConfirmPwd;

    private String name;
    private String phone;
    private String captcha;
    private String pwd;
    private String confirmPwd;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_register_next;
    }

    @Override
    protected void init() {
        loadExtraData();
        initView();
        setListener();
    }

    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, name, phone and captcha stay null.
        if (bundle == null) {
            return;
        }
        name = bundle.getString("name");
        phone = bundle.getString("phone_num");
        captcha = bundle.getString("captcha");
    }

    private void initView() {
        etPwd = (EditText)findViewById(R.id.register_next_et_pwd);
        etConfirmPwd = (EditText)findViewById(R.id.register_next_et_confirm_pwd);
    }

    private void setListener() {
        for (int res : new int[]{
                R.id.register_next_btn_back,
                R.id.register_next_btn_finish}) {
            findViewById(res).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (getCurrentFocus() != null) {
            hideSoftInput();
        }
        switch (v.getId()) {
            case R.id.register_next_btn_back:
                onBackPressed();
                break;
            case R.id.register_next_btn_finish:
                checkBeforeRegister();
                break;
        }
    }

    private void checkBeforeRegister() {
        pwd = etPwd.getText().toString();
        confirmPwd = etConfirmPwd.getText().toString();

        if (TextUtils.isEmpty(pwd)) {
            showToast("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(confirmPwd)) {
            showToast("请输入确认密码");
            return;
        }
        // The two passwords are compared exactly, with no trimming, and only after both are known
        // to be non-empty.
        if (!pwd.equals(confirmPwd)) {
            showToast("请确认输入的密码一致");
            return;
        }
        loadData(API.REGISTER, true);
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case REGISTER:
                param.addParam("phoneNum", phone);
                param.addParam("name", name);
                param.addParam("password", pwd);
                param.addParam("confirmPassword", confirmPwd);
                param.addParam("shortMsgCode", captcha);
                // gender is always sent as 0, and the driving school id comes from the global F.
                param.addParam("gender", 0);
                param.addParam("drivingSchoolId", F.drivingSchoolId);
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
            case REGISTER: {
                ResultRegister r = fromJson(result, ResultRegister.class);
                // The server message is shown whether or not registration succeeded.
                showToast(r.getFriendlyMessage());
                if (!r.isSuccess()) {
                    return;
                }

                // The token arrives separately from the profile, so it is copied onto the User
                // before login.
                User user = r.getData().getUserProfile();
                user.setToken(r.getData().getToken());
                F.login(user);
                // APP_ADD_DEVICE is started just before finish; initParams has no case for it, so
                // no parameters are added to it here.
                loadData(API.APP_ADD_DEVICE, false);
                finish();
            }
            break;
        }
    }
}
