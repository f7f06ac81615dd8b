/*
 * Confirms a QR-code login for a session id passed in the extras. The login button posts
 * POST_SESSIONTOKEN_CREATE with that id; the reply's message is shown as a toast and the screen
 * closes. The back and cancel buttons both just leave.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;

public class QRcodeLoginActivity extends DataLoadActivity implements View.OnClickListener {
    /**
     * Starts as an empty string; if extras exist but lack sessionId, getString replaces it with
     * null, which is then sent as is.
     */
    private String sessionId = "";

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_login_qrcode;
    }

    @Override
    protected void init() {
        initView();
        loadExtraData();
        setListener();
    }

    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        sessionId = bundle.getString("sessionId");
    }

    private void setListener() {
        int[] ids_click = {R.id.login_btn_back, R.id.login_btn_cancel, R.id.login_btn_login};
        for (int id : ids_click) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Any tap first hides the soft keyboard when some view holds focus.
        if (getCurrentFocus() != null) hideSoftInput();
        switch (v.getId()) {
            case R.id.login_btn_back:
                onBackPressed();
                break;
            case R.id.login_btn_cancel:
                onBackPressed();
                break;
            case R.id.login_btn_login:
                loadData(API.POST_SESSIONTOKEN_CREATE, false);
                break;
        }
    }

    @Override
    protected void initParams(MParam param) {
        API api = param.getApi();
        switch (api) {
            case POST_SESSIONTOKEN_CREATE:
                param.addParam("sessionId", sessionId);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String response) {
        if (response == null) {
            return;
        }
        switch (api) {
            case POST_SESSIONTOKEN_CREATE:
                // The message is shown and the screen closed whether or not the result reports
                // success.
                final Result result = fromJson(response, Result.class);
                showToast(result.getFriendlyMessage());
                finish();
                break;
        }
    }

    private void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
