/*
 * Shows an article or web page in a bridged WebView, taking the URL to load from the launching
 * intent's extras, and lets both the page and the toolbar drive navigation and sharing. init first
 * builds the views and configures the WebView with its JavaScript bridges, then reads the extras
 * and loads the page, and finally wires the click listeners. The WebView has to exist before the
 * extras are read, because loading happens at that step. Pages can close the screen or request a
 * share through either bridge; both end in exitUIWebView or shareInfo1. The share menu callbacks
 * build their title, image and link from the same fields that were read from the extras.
 */
package com.zenvinia.ttxc.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusmart.common.util.L;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.dialog.ShareMenuForWebViewDialog;
import com.zenvinia.ttxc.dsbridge.JsNeuApi;
import com.zenvinia.ttxc.model.ShareInfo;
import com.zenvinia.ttxc.util.JavascriptBridge;
import com.zenvinia.ttxc.view.IconFontTextView;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;
import wendu.dsbridge.OnReturnValue;

public class NeuWebViewActivity extends ShareBaseActivity implements View.OnClickListener, ShareMenuForWebViewDialog.OnShareMenuItemClickListener {

    private Context context;
    private String logo;
    /**
     * Image used for sharing when the intent carried no imgUrl; see imageUrl.
     */
    private String defaultSharedLogo = "http://cdn.appvendor.example/logo_72_72.png";
    private DWebView mWebView;
    private String title;
    private String shareTitle;
    private String imgUrl;
    private String content;
    private String linkUrl;
    private String share_Url;
    private String contentUrl;
    /**
     * Read from the extras, and 0 when absent. It selects both the URL loaded in initData and the
     * share link built in shareUrl.
     */
    private int articleType = 0;
    private int drivingSchoolId = 0;
    private int articleId;
    private TextView share_tv;
    private RelativeLayout relative_title;
    /**
     * When true, back navigation is handed to the page's neujs.navBack handler instead of the
     * WebView history.
     */
    private boolean mUseJSBack;
    private JavascriptBridge jsb;

    /**
     * Methods exposed to page JavaScript in DWebView's default namespace, since the object is
     * registered with a null name; each one forwards to the activity. shareInfo expects the page
     * to pass an object, because the argument is cast to JSONObject.
     */
    class JsApi {
        @JavascriptInterface
        public void exitWebView(Object arg) throws JSONException {
            NeuWebViewActivity.this.exitUIWebView();
        }

        @JavascriptInterface
        public void shareInfo(Object arg) throws JSONException {
            NeuWebViewActivity.this.shareInfo1((JSONObject) arg);
        }

        @JavascriptInterface
        public void openOtherSvcInCulturePlate(Object arg) throws JSONException {
            NeuWebViewActivity.this.openOtherSvcInCulturePlate1();
        }
    }

    @Override
    protected void init() {
        initView();
        // Runs after initView, so the back_to listener set here replaces the onBackPressed one set
        // in initData, and that button goes through exitWeb.
        setListener();
    }

    private void initView() {
        relative_title = (RelativeLayout) findViewById(R.id.relative_title);
        share_tv = (TextView) findViewById(R.id.share_tv);
        // Must run before initData, which calls loadUrl on the WebView.
        initWebView();
        initData();
    }

    private void initData() {
        TextView titleView = (TextView) findViewById(R.id.View_title);
        IconFontTextView back = (IconFontTextView) findViewById(R.id.back_to);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // getInt returns 0 for a missing int extra, so articleType and articleId default to 0.
        Bundle extras = getIntent().getExtras();
        title = extras.getString("title");
        shareTitle = extras.getString("shareTitle");
        imgUrl = extras.getString("imgUrl");
        content = extras.getString("content");
        linkUrl = extras.getString("linkUrl");
        articleType = extras.getInt("articleType");
        drivingSchoolId = extras.getInt("drivingSchoolId");
        String stepUrl = extras.getString("stepUrl");
        articleId = extras.getInt("articleId");
        contentUrl = extras.getString("contentUrl");
        mUseJSBack = extras.getBoolean("useJSBack", false);
        // A null or empty title hides the whole title bar.
        if (title == null || title.isEmpty()) {
            relative_title.setVisibility(View.GONE);
        } else {
            relative_title.setVisibility(View.VISIBLE);
        }
        if (articleType == 16) {
            titleView.setText("报名须知");
        }
        Log.i("获取到的name值为", stepUrl);
        // Branch order matters. Types 8, 9 and 13 are checked before the title match, so any other
        // article with that special title goes through initArticleUrl whatever its type. Types 22
        // and 36 load contentUrl as it is, type 48 loads stepUrl with no query, and everything
        // else appends the articleId query.
        if (articleType == 8) {
            titleView.setText("优惠活动");
            mWebView.loadUrl(stepUrl + initArticleUrl());
        } else if (articleType == 9) {
            titleView.setText("大客户团报");
            mWebView.loadUrl(stepUrl + initFileUrl(articleId));
        } else if (articleType == 13) {
            titleView.setText(title);
            mWebView.loadUrl(stepUrl + initArticleUrl());
        } else if (title != null && title.equals("投资者关系")) {
            titleView.setText(title);
            mWebView.loadUrl(stepUrl + initArticleUrl());
        } else if (articleType == 22 || articleType == 36) {
            mWebView.loadUrl(contentUrl);
        } else if (articleType == 24) {
            mWebView.loadUrl(stepUrl + initFileUrl(articleId));
        } else if (articleType == 16) {
            titleView.setText("报名须知");
            mWebView.loadUrl(stepUrl + initFileUrl(articleId));
        } else if (articleType == 48) {
            titleView.setText(title);
            mWebView.loadUrl(stepUrl);
        } else {
            titleView.setText(title);
            mWebView.loadUrl(stepUrl + initFileUrl(articleId));
        }
        // Share button visibility is decided in three passes. The later type checks override the
        // title check, so types 46 and 48 always hide the button.
        if (title != null &&
                (title.equals("科目三理论") || title.equals("科目一") || title.equals("学员培训协议") ||
                        title.equals("摩托车科目一") || title.equals("摩托车科目三") || title.equals("货车专用题") || title.equals("客车专用题"))) {
            share_tv.setVisibility(View.GONE);
        } else {
            share_tv.setVisibility(View.VISIBLE);
        }
        if (articleType == 46) {
            share_tv.setVisibility(View.GONE);
        }
        if (articleType == 48) {
            share_tv.setVisibility(View.GONE);
        }
    }

    private String initFileUrl(int articleId1) {
        String Url_articleId = "?articleId=" + articleId1;
        String Url_DeviceId = "&DeviceId=" + F.deviceId;
        String Url_drivingSchoolId = "&drivingSchoolId=" + F.drivingSchoolId;
        String Url_domain = "&domain=" + F.domain.substring(7, F.domain.length() - 1);
        return Url_articleId + Url_DeviceId + Url_drivingSchoolId + Url_domain;
    }

    /**
     * Same query as initFileUrl, but keyed by articleType instead of articleId.
     */
    private String initArticleUrl() {
        String Url_articleType = "?articleType=" + articleType;
        String Url_DeviceId = "&DeviceId=" + F.deviceId;
        String Url_drivingSchoolId = "&drivingSchoolId=" + F.drivingSchoolId;
        String Url_domain = "&domain=" + F.domain.substring(7, F.domain.length() - 1);
        return Url_articleType + Url_DeviceId + Url_drivingSchoolId + Url_domain;
    }

    private void initWebView() {
        this.mWebView = (DWebView) findViewById(R.id.new_webview);
        mWebView.getSettings().setDisplayZoomControls(false);
        DWebView.setWebContentsDebuggingEnabled(true);
        mWebView.disableJavascriptDialogBlock(true);
        // Two DWebView namespaces are registered: JsApi in the default one and JsNeuApi under neu.
        mWebView.addJavascriptObject(new JsApi(), null);
        mWebView.addJavascriptObject(new JsNeuApi(), "neu");
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(true);

        // A second bridge exposes exitUIWebView and shareInfo again. Both handlers return the
        // fixed JSON string {"ret":123} to the page.
        jsb = new JavascriptBridge(mWebView);
        jsb.addJavaMethod("exitUIWebView", new JavascriptBridge.Function() {
            @Override
            public Object execute(JSONObject parameters) {
                exitUIWebView();
                return "{\"ret\":" + "123" + "}";
            }
        });
        jsb.addJavaMethod("shareInfo", new JavascriptBridge.Function() {
            @Override
            public Object execute(JSONObject parameters) {
                shareInfo1(parameters);
                return "{\"ret\":" + "123" + "}";
            }
        });
        // Always returns true, so the WebView never follows a link on its own. Case is ignored in
        // both checks. tel links go to the system through ACTION_VIEW, and links ending in .pdf
        // open WebViewUploadPdfActivity with the URL as stepUrl. Anything else is loaded
        // explicitly into the same view.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.toLowerCase().startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (url.toLowerCase().endsWith(".pdf")) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(NeuWebViewActivity.this, WebViewUploadPdfActivity.class);
                    bundle.putString("stepUrl", url);
                    bundle.putString("title", "详情");
                    intent.putExtras(bundle);
                    NeuWebViewActivity.this.startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    private void openOtherSvcInCulturePlate1() {
        switchActivity(ElectronicJournalActivity.class, null);
    }

    /**
     * Parses the page's share request into ShareInfo and shares through the matching channel.
     * Option 1 and option 2 select the two chat share methods, and any other option does nothing.
     */
    protected void shareInfo1(JSONObject parameters) {
        L.d("shareInfo", parameters.toString());
        ShareInfo shareInfo = fromJson(parameters.toString(), ShareInfo.class);
        switch (shareInfo.getOption()) {
            case 1:
                shareViaWeChat(shareInfo.getTitle(), shareInfo.getText(), shareInfo.getImageUrl(), shareInfo.getUrl());
                break;
            case 2:
                shareViaWeChatMoments(shareInfo.getTitle(), shareInfo.getText(), shareInfo.getImageUrl(), shareInfo.getUrl());
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key on its down event, so the hardware back button follows the same
        // path as the toolbar back button.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            exitWeb();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitUIWebView() {
        finish();
    }

    /**
     * Back handling has three outcomes: pass it to the page, step back in the WebView history, or
     * close the activity when there is no history. In the page branch the returned value is
     * ignored and the activity neither navigates nor finishes. Leaving then depends on the page,
     * for example by calling exitWebView.
     */
    private void exitWeb() {
        if (mUseJSBack) {
            mWebView.callHandler("neujs.navBack", new OnReturnValue<Object>() {
                @Override
                public void onValue(Object retValue) {
                }
            });
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    private void setListener() {
        int[] viewIds = new int[]{
                R.id.share_tv,
                R.id.back_to,
                R.id.web_btn_finish
        };
        for (int i = 0; i < viewIds.length; i++) {
            findViewById(viewIds[i]).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_tv:
                showShareMenuDialog();
                break;
            case R.id.back_to:
                exitWeb();
                break;
            case R.id.web_btn_finish:
                finish();
                break;
        }
    }

    /**
     * The dialog window width is set to the full display width before show is called.
     */
    private void showShareMenuDialog() {
        ShareMenuForWebViewDialog shareMenuForWebViewDialog = new ShareMenuForWebViewDialog(this);
        shareMenuForWebViewDialog.setOnShareMenuItemClickListener(this);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = shareMenuForWebViewDialog.getWindow().getAttributes();
        p.width = d.getWidth();
        shareMenuForWebViewDialog.getWindow().setAttributes(p);
        shareMenuForWebViewDialog.show();
    }

    /**
     * Only null falls back to the default logo; an empty imgUrl is returned as it is.
     */
    private String imageUrl() {
        if (imgUrl != null) {
            logo = imgUrl;
        } else {
            logo = defaultSharedLogo;
        }
        return logo;
    }

    /**
     * Share-page query for a known article. Unlike initFileUrl, it keeps the scheme in domain,
     * dropping only the last character; it also adds isShare=true and leaves out drivingSchoolId.
     * For articleId 42 it starts with ?articleId=42&DeviceId=. It returns an empty string when
     * articleId is 0.
     */
    private String paramsUrl() {
        String params_Url = "";
        if (articleId != 0) {
            String Url_articleId = "?articleId=" + articleId;
            String Url_DeviceId = "&DeviceId=" + F.deviceId;
            String Url_domain = "&domain=" + F.domain.substring(0, F.domain.length() - 1);
            return Url_articleId + Url_DeviceId + "&isShare=true" + Url_domain;
        }
        return params_Url;
    }

    /**
     * Link precedence: an external linkUrl wins first, then contentUrl for types 22 and 36.
     * Otherwise the link is the shared news-detail page, with paramsUrl when articleId is set or
     * initArticleUrl when it is 0.
     */
    private String shareUrl() {
        if (linkUrl != null) {//包含外链的资讯分享外链地址
            share_Url = linkUrl;
        } else if (articleType == 22 || articleType == 36) {
            share_Url = contentUrl;
        } else {
            share_Url = "http://api.appvendor.example/H5App/Shared/index.html#/newsDetail" + (articleId != 0 ? paramsUrl() : initArticleUrl());
        }
        return share_Url;
    }

    @Override
    public void onWeChatShare() {
        shareViaWeChat(shareTitle, content, imageUrl(), shareUrl());
    }

    @Override
    public void onWeChatMomentsShare() {
        // Passes content as both the title and the text argument.
        shareViaWeChatMoments(content, content, imageUrl(), shareUrl());
    }

    @Override
    public void onSinaWeiboShare() {
        shareViaSinaWeibo(shareTitle, content, imageUrl(), shareUrl());
    }

    @Override
    public void onQqShare() {
        shareViaQq(shareTitle, content, imageUrl(), shareUrl());
    }

    @Override
    public void onEmailShare() {
        shareViaEmail(shareTitle, content, imageUrl(), shareUrl());
    }

    @Override
    public void onQZoneShare() {
        shareViQZone(shareTitle, content, imageUrl(), shareUrl());
    }

    @Override
    public void onRefresh() {
        // The share menu's refresh item reloads the current page.
        mWebView.reload();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_news_dwebview;
    }
}
