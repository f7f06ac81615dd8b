/*
 * Screen holding a bridge web view taken from the layout and a back button; init looks up the web
 * view and wires the back button to onBackPressed.
 */
package com.zenvinia.ttxc.activity;

import android.view.View;

import com.neusmart.common.jsbridge.BridgeWebView;
import com.zenvinia.ttxc.R;

public class TenancyNoticeActivity extends DataLoadActivity implements View.OnClickListener {

    private BridgeWebView webView;


    /**
     * 初始化
     */
    @Override
    protected void init() {
        initView();
        setListener();
    }

    private void initView() {
        webView = (BridgeWebView) this.findViewById(R.id.webview_tenancy_content);
    }

    private void setListener() {
        int btn[] = {
                R.id.setting_btn_back
        };
        // Each id in the array gets this activity as its click handler, so adding a button only
        // needs its id here.
        for (int anId : btn)
            findViewById(anId).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_tenancy_notice;
    }
}
