package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.zenvinia.ttxc.R;

/**
 * 温馨提示：付款成功后显示学校给出的提示内容（extra "content"，文章的 HTML 正文）
 */
public class ReminderActivity extends DataLoadActivity implements View.OnClickListener {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_reminder;
    }

    @Override
    protected void init() {
        Bundle extras = getIntent().getExtras();
        String content = extras == null ? "" : extras.getString("content", "");
        WebView webView = (WebView) findViewById(R.id.reminder_webview);
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        findViewById(R.id.reminder_btn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reminder_btn_back) {
            onBackPressed();
        }
    }
}
