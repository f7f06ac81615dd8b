package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.view.Html5Webview;

/**
 * VR 全景：全屏网页显示 extra "stepUrl" 给出的全景地址；返回键先回退网页历史
 */
public class VRpanoramaActivity extends DataLoadActivity implements View.OnClickListener {

    private Html5Webview mWebView;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_vr_panorama;
    }

    @Override
    protected void init() {
        mWebView = (Html5Webview) findViewById(R.id.vr_panorama_webview);
        Bundle extras = getIntent().getExtras();
        String url = extras == null ? null : extras.getString("stepUrl");
        if (url != null && !url.isEmpty()) {
            mWebView.loadUrl(url);
        }
        findViewById(R.id.vr_panorama_btn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vr_panorama_btn_back) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
