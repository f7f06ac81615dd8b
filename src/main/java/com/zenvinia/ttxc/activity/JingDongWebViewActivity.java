/*
 * Shows a payment page for one order inside an HTML5WebView that is added to the layout at
 * runtime. The order id and pay method arrive as intent extras. They are joined with app-wide
 * values held in F into one query URL, which is loaded once the web view and back icon are set up.
 * The back key, the back icon and the finish button each open MainActivity and close this screen.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.util.HTML5WebView;
import com.zenvinia.ttxc.util.JavascriptBridge;
import com.zenvinia.ttxc.view.IconFontTextView;

/**
 * 京东白条支付网页
 */

public class JingDongWebViewActivity extends ShareBaseActivity implements View.OnClickListener{
    private HTML5WebView mWebView;

    private String url;

    private JavascriptBridge jsb;

    private int methed;

    private String orderId;

    private boolean mUseJSBack;

    private RelativeLayout relative_title;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_jingdong_webview;
    }

    @Override
    protected void init() {
        // initView must run first because it builds and loads the URL. It also attaches an
        // onBackPressed listener to back_to, and setListener later replaces that listener with
        // this activity's onClick.
        initView();
        setListener();

    }

    /**
     * 初始化页面
     */
    private void initView(){
        relative_title = (RelativeLayout) findViewById(R.id.relative_title);
        // Extras are read before the web view exists because the URL built from them is loaded at
        // the end of initView.
        loadExtraData();
        initWebView();
        initData();
        mWebView.loadUrl(url);
    }


    /**
     * 接收上一个页面的信息（id/payMethod...）
     */
    private void loadExtraData(){
        Bundle bundle = getIntent().getExtras();
        // With no extras, orderId, methed and url keep their defaults of null, 0 and null.
        if (bundle == null) {
            return;
        }
        orderId = bundle.getString("orderId");
        methed = bundle.getInt("payMethod");
        url = initFileUrl();
    }

    /**
     * 返回键关闭当前活动
     */
    private void initData(){
        IconFontTextView back = (IconFontTextView) findViewById(R.id.back_to);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 拼装html连接
     */
    private String initFileUrl(){
        // No separator is added between F.domain and the path. The query keys follow in this fixed
        // order, so orderId "A1" with payMethod 2 ends the URL with "&orderId=A1&payMethod=2".
        String domain = F.domain;
        String api = "api/v1/Ecommerce/Pay/JDBaiTiaoWap";
        String apiKey = "?apiKey=" + F.apiKey;
        String authToken = "&authToken=" + F.authToken;
        String deviceId = "&DeviceId=" + F.deviceId;
        String appOwnerId = "&appOwnerId=" + F.appOwnerId;
        String Id = "&orderId=" + orderId;
        String payMethod = "&payMethod=" + methed;
        return domain + api + apiKey + authToken + deviceId + appOwnerId + Id + payMethod;
    }

    private void initWebView(){
        mWebView = new HTML5WebView(this);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.new_webview);
        linearLayout.addView(mWebView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.getSettings().setDisplayZoomControls(false);

        // The bridge is built on the finished web view.
        jsb = new JavascriptBridge(mWebView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key is consumed, so back does not step through web
        // history here and always leaves for MainActivity. Other keys get default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                switchActivity(MainActivity.class, null);
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setListener(){
        // Because this runs after initView, back_to's listener from initData is replaced by this
        // activity.
        final int[] id_arr = {R.id.share_tv, R.id.back_to, R.id.web_btn_finish};

        for (int id : id_arr) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_to:
                switchActivity(MainActivity.class, null);
                finish();
                break;
            case R.id.web_btn_finish:
                switchActivity(MainActivity.class, null);
                finish();
                break;
        }
    }
}
