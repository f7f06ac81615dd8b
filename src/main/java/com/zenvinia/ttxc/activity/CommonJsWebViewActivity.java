/*
 * Hosts a JavaScript-capable web page built in code and offers a share menu for it. init first
 * runs initView, which reads title, content and url from the intent extras and creates the web
 * view. It then wires the buttons, and initData picks what to load: the content string for one
 * particular title, the url otherwise. Link clicks are intercepted, so phone links open the
 * dialer, PDF links open a separate viewer screen, and anything else stays in this view. Each
 * share callback sends the same fixed title and text together with the logo and the url field.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.dialog.ShareMenuForWebViewDialog;
import com.zenvinia.ttxc.util.HTML5WebView;
import com.zenvinia.ttxc.util.JavascriptBridge;

public class CommonJsWebViewActivity extends ShareBaseActivity implements View.OnClickListener, ShareMenuForWebViewDialog.OnShareMenuItemClickListener {
    private HTML5WebView mWebView;
    private TextView title;
    private String titleString;
    private String url;
    private JavascriptBridge jsb;
    private String content;
    /**
     * Logo passed as the image to every share target below.
     */
    private String imageUrl = "http://cdn.example/logo_72_72.png";

    @Override
    protected void init() {
        initView();
        setListener();
        // initData has to run after initView, because it needs mWebView and titleString, which
        // initView sets.
        initData();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.view_title);
        Bundle bundle = getIntent().getExtras();
        titleString = bundle.getString("title");
        // Read for every title, but only used as a URL when initData sees one specific title.
        content = bundle.getString("content");
        url = bundle.getString("url");
        title.setText(titleString);
        initWebView();
    }

    private void initData() {
        if (titleString.equals("股票信息")) {
            mWebView.loadUrl(content);
        } else {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Creates the web view in code, adds it to the container filling both dimensions, and wraps it
     * in a bridge; it relies on titleString already being set by initView.
     */
    private void initWebView() {
        mWebView = new HTML5WebView(this);
        LinearLayout layout = (LinearLayout) findViewById(R.id.common_js_webview);
        layout.addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.getSettings().setDisplayZoomControls(false);
        jsb = new JavascriptBridge(mWebView);
        // For that one title no WebViewClient is installed here, so none of the link routing below
        // applies to it.
        if (!titleString.equals("微课堂")) {
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The scheme and extension checks run on a lowercased copy, so "TEL:" or
                    // ".PDF" match as well; only the end of the URL is tested for the PDF case, so
                    // a query string after ".pdf" falls through to the last branch.
                    if (url.toLowerCase().startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } else if (url.toLowerCase().endsWith(".pdf")) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        intent.setClass(CommonJsWebViewActivity.this, WebViewUploadPdfActivity.class);
                        bundle.putString("stepUrl", url);
                        bundle.putString("title", "详情");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        view.loadUrl(url);
                    }
                    // Returns true in every branch, so the WebView never navigates on its own;
                    // ordinary links load only through the explicit loadUrl call above.
                    return true;
                }
            });
        }
    }

    private void setListener() {
        int[] ids = new int[]{
                R.id.back_to,
                R.id.share_tv,
                R.id.web_btn_finish
        };
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(this);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_common_js;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.web_btn_finish:
                finish();
                break;
            case R.id.share_tv:
                showShareMenuDialog();
                break;
            case R.id.back_to:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Stretches the dialog window to the full display width and then shows it; the chosen entry
     * comes back through the share callbacks of this class, with this activity as listener.
     */
    private void showShareMenuDialog() {
        ShareMenuForWebViewDialog dialog = new ShareMenuForWebViewDialog(CommonJsWebViewActivity.this);
        dialog.setOnShareMenuItemClickListener(this);
        Display mDisplay;
        WindowManager mWindowManager = getWindowManager();
        mDisplay = mWindowManager.getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = mDisplay.getWidth(); // 宽度
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Shares the url extra even when initData loaded the content string instead.
     */
    @Override
    public void onWeChatShare() {
        shareViaWeChat("畅行驾校会员俱乐部", "畅行驾校微课堂", imageUrl, url);
    }

    @Override
    public void onWeChatMomentsShare() {
        shareViaWeChatMoments("畅行驾校会员俱乐部", "畅行驾校微课堂", imageUrl, url);
    }

    @Override
    public void onSinaWeiboShare() {
        shareViaSinaWeibo("畅行驾校会员俱乐部", "畅行驾校微课堂", imageUrl, url);
    }

    @Override
    public void onQqShare() {
        shareViaQq("畅行驾校会员俱乐部", "畅行驾校微课堂", imageUrl, url);
    }

    @Override
    public void onEmailShare() {
        shareViaEmail("畅行驾校会员俱乐部", "畅行驾校微课堂", imageUrl, url);
    }

    @Override
    public void onQZoneShare() {
        shareViQZone("畅行驾校会员俱乐部", "畅行驾校微课堂", imageUrl, url);
    }

    /**
     * Called from the share menu; reloads whichever page the web view currently shows.
     */
    @Override
    public void onRefresh() {
        mWebView.reload();
    }
}
