/*
 * Shows a web page inside an HTML5WebView: the start URL comes from the stepUrl extra with a query
 * string from initFileParams appended. Links to tel: open a VIEW intent, links ending in .pdf open
 * WebViewUploadPdfActivity with the same title, and any other link loads in place and sets
 * stayThisPage. While stayThisPage is set, the back button and back key reload the start page
 * instead of leaving. Pages can call exitUIWebView through the JavascriptBridge to close the
 * screen.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.util.HTML5WebView;
import com.zenvinia.ttxc.util.JavascriptBridge;

import org.json.JSONObject;

public class CheckPublicityActivity extends DataLoadActivity implements View.OnClickListener{

    /**
     * True after an in-page link was followed; back handling then reloads the start page and
     * clears it.
     */
    private boolean stayThisPage = false;
    private String urlLink;
    private HTML5WebView mWebView;
    private String title_str;
    private TextView title;
    private int articleType;
    private int drivingSchoolId;
    private JavascriptBridge jsb;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_news_webview;
    }

    @Override
    protected void init() {
        // The web view must exist before initView loads the first URL into it.
        initWebView();
        setListener();
        initView();
    }

    public void setListener() {
        int[] ids = new int[] { R.id.share_tv, R.id.back_to,
                R.id.web_btn_finish };
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    private void initView() {
        title = (TextView) findViewById(R.id.View_title);

        Bundle bundle = getIntent().getExtras();
        // getExtras is read without a null check, so this screen needs extras.
        articleType = bundle.getInt("articleType");
        drivingSchoolId = bundle.getInt("drivingSchoolId");
        title.setText(bundle.getString("title"));
        title_str = bundle.getString("title");
        urlLink = bundle.getString("stepUrl");// 左上角返回按钮时的返回url
        mWebView.loadUrl(urlLink + initFileParams());// 首次加载的url
    }

    /*********
     * 设置文件的参数
     *
     */
    private String initFileParams() {
        // Builds the query string; for articleType 3 it starts "?articleType=3", followed by
        // DeviceId, drivingSchoolId and domain from F.
        String articleTypeStr = "?articleType=" + articleType;
        // 设置deviceId
        String deviceIdStr = "&DeviceId=" + F.deviceId;
        // 设置drivingSchoolId
        String drivingSchoolIdStr = "&drivingSchoolId=" + F.drivingSchoolId;
        // 设置domain
        String domain = "&domain=" + F.domain.substring(7, F.domain.length() - 1);

        return articleTypeStr + deviceIdStr + drivingSchoolIdStr
                + domain;
    }

    private void initWebView() {
        mWebView = new HTML5WebView(this);
        LinearLayout frameLayout = (LinearLayout) findViewById(R.id.new_webview);
        frameLayout.addView(mWebView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // 设置WebView
        WebSettings settings = mWebView.getSettings();
        settings.setDisplayZoomControls(false);
        // 添加交互js
        jsb = new JavascriptBridge(mWebView);
        jsb.addJavaMethod("exitUIWebView", new JavascriptBridge.Function() {
            public Object execute(JSONObject params) {
                exitUIWebView();
                // This string is the value returned to the page's call.
                return "{\"ret\":123}";
            }
        });

        // 设置WebViewClient
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The scheme check ignores case, so "TEL:" matches too.
                if (url.toLowerCase().startsWith("tel:")) {// 打电话
                    Intent phoneIntent = new Intent("android.intent.action.VIEW",
                            Uri.parse(url));
                    startActivity(phoneIntent);
                } else if (url.toLowerCase().endsWith(".pdf")) {
                    // 查看pdf
                    Intent pdfIntent = new Intent();
                    Bundle bundle = new Bundle();
                    pdfIntent.setClass(CheckPublicityActivity.this,
                            WebViewUploadPdfActivity.class);
                    bundle.putString("stepUrl", url);
                    bundle.putString("title", title_str);
                    pdfIntent.putExtras(bundle);
                    startActivity(pdfIntent);
                } else {
                    // 停留在WebView中
                    stayThisPage = true;
                    view.loadUrl(url);
                }
                // Always returns true, so the WebView never loads a URL by itself; ordinary links
                // are loaded by the loadUrl call above.
                return true;
            }
        });
    }

    private void exitUIWebView() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_to:
                if (stayThisPage) {
                    mWebView.loadUrl(urlLink + initFileParams());
                    stayThisPage = false;
                } else {
                    onBackPressed();
                }
                break;
            case R.id.web_btn_finish:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down is handled, so holding back does not trigger it again; the event
        // is consumed either way.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (stayThisPage) {
                // 重新加载初始网页
                mWebView.loadUrl(urlLink + initFileParams());
                stayThisPage = false;
            } else {
                onBackPressed();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
