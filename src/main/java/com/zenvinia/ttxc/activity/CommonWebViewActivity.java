/*
 * Shows an article or message page in a web view built in code, with sharing, JavaScript callbacks
 * and a draggable sign-up button. init runs initView (web view, bridge functions, intent extras,
 * first load), then setListener, then addJavaMethods, which needs the bridge that initView
 * creates. Back navigation from the key and the back button goes through exitWeb, which either
 * asks the page through the bridge or walks the web history. The sign-up button either opens the
 * car choice screen or loads enrollment orders, and disposeResult routes to the next screen from
 * the response. Share callbacks build the shared link from the extras in shareUrl.
 */
package com.zenvinia.ttxc.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.neusmart.common.util.L;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.ShareMenuForWebViewDialog;
import com.zenvinia.ttxc.model.EnrollmentOrders;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.ShareInfo;
import com.zenvinia.ttxc.util.HTML5WebView;
import com.zenvinia.ttxc.util.JavascriptBridge;
import com.zenvinia.ttxc.view.IconFontTextView;

import org.json.JSONObject;

public class CommonWebViewActivity extends ShareBaseActivity implements View.OnClickListener,
        ShareMenuForWebViewDialog.OnShareMenuItemClickListener, View.OnTouchListener {
    /**
     * Last raw pointer position during a drag, updated on each move so every step moves the button
     * only by the change since the previous event.
     */
    private int startX;
    private int startY;
    /**
     * x1/y1 hold the press point and x2/y2 the release point; onTouch compares them to tell a drag
     * from a tap.
     */
    private int x1;
    private int x2;
    private int y1;
    private int y2;
    private RelativeLayout relative_title;
    private TextView share_tv;
    private HTML5WebView mWebView;
    private JavascriptBridge jsb;
    private String title;
    private String shareTitle;
    private String content;
    private String imgUrl;
    private String linkUrl;
    private int articleId;
    private String logo;
    private String MsgUrl;
    private String contentUrl;
    /**
     * Used by imageUrl when no "imgUrl" extra was supplied.
     */
    private String defaultSharedLogo = "http://cdn.example/logo_72_72.png";
    private String share_Url;
    private int articleType = 0;
    private int drivingSchoolId = 0;
    private ImageView ivSignUpNow;
    private boolean showSignUp;
    private boolean notShowShare;
    /**
     * When set, back navigation is handed to the page's "backCallback" function instead of the web
     * history.
     */
    private boolean mUseJSBack;
    private Context context;

    @Override
    protected void init() {
        initView();
        setListener();
        addJavaMethods();
    }

    private void initView() {
        relative_title = (RelativeLayout) findViewById(R.id.relative_title);
        share_tv = (TextView) findViewById(R.id.share_tv);
        initWebView();
        initData();
    }

    /**
     * Must run after initView, because jsb is created in initWebView.
     */
    private void addJavaMethods() {
        jsb.addJavaMethod("openOtherSvcInCulturePlate", new JavascriptBridge.Function() {
            @Override
            public Object execute(JSONObject params) {
                openOtherSvcInCulturePlate();
                // Every bridge function here replies with the same small JSON string whatever it
                // receives.
                return "{\"ret\":" + 123 + "}";
            }
        });
    }

    private void openOtherSvcInCulturePlate() {
        switchActivity(ElectronicJournalActivity.class, null);
    }

    /**
     * The intent must carry extras. An int missing from them reads as 0 through getInt, so an
     * absent articleId or articleType becomes 0.
     */
    private void initData() {
        TextView view_title = (TextView) findViewById(R.id.View_title);
        ((IconFontTextView) findViewById(R.id.back_to)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ivSignUpNow = (ImageView) findViewById(R.id.iv_sign_up_now);
        ivSignUpNow.setOnTouchListener(this);
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        shareTitle = bundle.getString("shareTitle");
        imgUrl = bundle.getString("imgUrl");
        content = bundle.getString("content");
        linkUrl = bundle.getString("linkUrl");
        articleType = bundle.getInt("articleType");
        drivingSchoolId = bundle.getInt("drivingSchoolId");
        String url = bundle.getString("stepUrl");
        articleId = bundle.getInt("articleId");
        contentUrl = bundle.getString("contentUrl");
        showSignUp = bundle.getBoolean("show_sign_up", false);
        notShowShare = bundle.getBoolean("not_show_share", false);
        mUseJSBack = bundle.getBoolean("useJSBack", false);
        MsgUrl = bundle.getString("MsgUrl");
        share_tv.setVisibility(View.VISIBLE);
        // With no MsgUrl, the page is stepUrl plus the article query from initFileUrl and the
        // share button is hidden. With a non-empty MsgUrl, that URL loads as it is and sharing
        // stays available.
        if (MsgUrl == null || MsgUrl.isEmpty()) {
            view_title.setText(title);
            mWebView.loadUrl(url + initFileUrl(articleId));
            share_tv.setVisibility(View.GONE);

        } else {
            mWebView.loadUrl(MsgUrl);
            view_title.setText(title);
        }
    }

    /**
     * Drags the sign-up button with the finger and decides whether the gesture still counts as a
     * click. DOWN and MOVE return false, so the view keeps receiving the events. UP returns true
     * only after a real drag, which consumes it so onClick is not fired.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN://捕获手指触摸按下动作
                startX = (int) motionEvent.getRawX();
                startY = (int) motionEvent.getRawY();
                x1 = (int) motionEvent.getRawX();
                y1 = (int) motionEvent.getRawY();
                return false;
            case MotionEvent.ACTION_MOVE://捕获手指触摸移动动作
                int moveX = (int) motionEvent.getRawX();//获取触摸事件触摸位置的原始X坐标
                int moveY = (int) motionEvent.getRawY();//获取触摸事件触摸位置的原始Y坐标
                //获取手指移动的距离
                int dx = moveX - startX;//得到x轴的移动距离
                int dy = moveY - startY;//得到y轴的移动距离
                //根据手指离开屏幕时左上角的点的位置（手指离开屏幕时，左上角的点 + 手指移动的距离 = 手指所在的点）。
                int left = ivSignUpNow.getLeft() + dx;
                int top = ivSignUpNow.getTop() + dy;
                int right = left + ivSignUpNow.getWidth();
                int bottom = top + ivSignUpNow.getHeight();
                ivSignUpNow.layout(left, top, right, bottom);//设置该控件在布局文件中的位置
                //记录上次手指移动的位置，最后得到就是手指离开屏幕时，手指所在的位置
                startX = (int) motionEvent.getRawX();
                startY = (int) motionEvent.getRawY();
                break;
            case MotionEvent.ACTION_UP://捕获手指触摸离开动作
                x2 = (int) motionEvent.getRawX();//获取触摸事件触摸位置的原始X坐标
                y2 = (int) motionEvent.getRawY();//获取触摸事件触摸位置的原始Y坐标
                //根据坐标判断触摸轨迹
                double s = Math.sqrt((Math.abs(x1 - x2) *
                        Math.abs(x1 - x2) + Math.abs(y1 - y2) * Math.abs(y1 - y2)));//勾股定理获取斜边
                //判断是否快速滑动手指
                if (s > 15) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Builds the query string for the loaded article: articleId, device id, driving school id and
     * a domain value taken from F.domain.
     */
    private String initFileUrl(int articleId) {
        String r = "?" + "articleId" + "=" + articleId;
        r += "&" + "DeviceId" + "=" + F.deviceId;
        r += "&" + "drivingSchoolId" + "=" + F.drivingSchoolId;
        // Drops the first seven characters and the last character of F.domain, so F.domain must be
        // at least eight characters long.
        r += "&domain=" + F.domain.substring(7, F.domain.length() - 1);
        return r;
    }

    /**
     * Same query shape as initFileUrl, but keyed by articleType; shareUrl uses it when there is no
     * article id.
     */
    private String initArticleUrl() {
        String r = "?" + "articleType" + "=" + articleType;
        r += "&" + "DeviceId" + "=" + F.deviceId;
        r += "&" + "drivingSchoolId" + "=" + F.drivingSchoolId;
        r += "&domain=" + F.domain.substring(7, F.domain.length() - 1);
        return r;
    }

    private void initWebView() {
        mWebView = new HTML5WebView(this);
        LinearLayout layout = (LinearLayout) findViewById(R.id.new_webview);
        layout.addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.getSettings().setDisplayZoomControls(false);
        jsb = new JavascriptBridge(mWebView);
        // Lets the page close this activity from JavaScript.
        jsb.addJavaMethod("exitUIWebView", new JavascriptBridge.Function() {
            @Override
            public Object execute(JSONObject params) {

                exitUIWebView();

                return "{\"ret\":" + 123 + "}";
            }
        });
        // Lets the page start a share with its own title, text, image and link, handled in
        // shareInfo.
        jsb.addJavaMethod("shareInfo", new JavascriptBridge.Function() {
            @Override
            public Object execute(JSONObject params) {
                shareInfo(params);

                return "{\"ret\":" + 123 + "}";
            }
        });

        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Routes link clicks the same way as the JS web view screen. The lowercase checks send
        // tel: links to the dialer and links ending in .pdf to the PDF viewer. Everything else
        // loads here, and returning true keeps the WebView from navigating on its own.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.toLowerCase().startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (url.toLowerCase().endsWith(".pdf")) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(CommonWebViewActivity.this, WebViewUploadPdfActivity.class);
                    bundle.putString("stepUrl", url);
                    bundle.putString("title", "详情");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    /**
     * Parses the page's parameters as ShareInfo. Option 1 shares to WeChat and option 2 to WeChat
     * Moments; any other option does nothing.
     */
    protected void shareInfo(JSONObject params) {
        L.d("shareInfo", params.toString());
        ShareInfo success = fromJson(params.toString(), ShareInfo.class);
        switch (success.getOption()) {
            case 1:
                shareViaWeChat(success.getTitle(), success.getText(), success.getImageUrl(), success.getUrl());
                break;
            case 2:
                shareViaWeChatMoments(success.getTitle(), success.getText(), success.getImageUrl(), success.getUrl());
                break;
        }
    }

    /**
     * Catches the back key on its press so it goes through exitWeb instead of closing the activity
     * directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            exitWeb();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitUIWebView() {
        finish();
    }

    /**
     * With JS back enabled, only the page's callback runs and nothing closes here. Otherwise the
     * web view steps back through its history, and the activity finishes once there is no history
     * left.
     */
    private void exitWeb() {
        if (mUseJSBack) {
            jsb.require("backCallback", null, null);
        }else {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * Runs after initData, so the click listener set here on back_to replaces the anonymous one
     * set there, and the back button uses exitWeb rather than onBackPressed.
     */
    private void setListener() {
        int[] ids = new int[]{
                R.id.share_tv,
                R.id.back_to,
                R.id.web_btn_finish,
                R.id.iv_sign_up_now
        };
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(this);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_common_webview;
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
                exitWeb();
                break;
            case R.id.iv_sign_up_now:
                signUpNow();
                break;
        }
    }

    /**
     * Records the click with the statistics service first. Logged-out users go straight to car
     * choice; logged-in users fetch their enrollment orders, and the result arrives in
     * disposeResult.
     */
    private void signUpNow() {
        StatService.onEvent(this, "click_enrollment", "在线报名", 1);
        if (!F.isLogin()) {
            switchActivity(CarChooseActivity.class, null);
        } else {
            loadData(API.GET_ENROLLMENTORDERS, true);
        }
    }

    @Override
    protected void initParams(MParam param) {
        // Every API, including enrollment orders, is loaded with the given parameters unchanged.
        switch (param.getApi()) {
            case GET_ENROLLMENTORDERS:
            default:
                loadData(param);
                break;
        }
    }

    @Override
    protected void disposeResult(API api, String response) {
        // A null response is ignored, so nothing happens after a failed request.
        if (response == null) {
            return;
        }

        switch (api) {
            case GET_ENROLLMENTORDERS:

                EnrollmentOrders enrollmentOrders = fromJson(response, EnrollmentOrders.class);
                // Without data or a history list nothing opens. An empty list sends the user to
                // car choice, and a non-empty one passes the whole orders object to the orders
                // screen.
                if (enrollmentOrders.getData() == null || enrollmentOrders.getData().getEnrollmentHistorys() == null) return;
                if (enrollmentOrders.getData().getEnrollmentHistorys().size() == 0) {

                    switchActivity(CarChooseActivity.class, null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("enrollmentOrders", enrollmentOrders);
                    switchActivity(EnrollmentOrdersActivity.class, bundle);
                }

                break;
        }
    }

    /**
     * Makes the share dialog as wide as the display before showing it; picks come back through the
     * share callbacks below.
     */
    private void showShareMenuDialog() {
        ShareMenuForWebViewDialog dialog = new ShareMenuForWebViewDialog(CommonWebViewActivity.this);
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
     * Returns the imgUrl extra, or the default logo when it is null, and stores the choice in
     * logo.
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
     * Share query for an article: id, device id, a share flag and F.domain with only its last
     * character removed. Unlike initFileUrl, it keeps the leading characters. It returns an empty
     * string when articleId is 0.
     */
    private String paramsUrl() {
        if (articleId != 0) {
            String r = "?" + "articleId" + "=" + articleId;
            r += "&" + "DeviceId" + "=" + F.deviceId;
            r += "&isShare=true";
            r += "&domain=" + F.domain.substring(0, F.domain.length() - 1);
            return r;
        } else {
            return "";
        }
    }

    /**
     * Link priority: the linkUrl extra if present, otherwise contentUrl for article types 22 and
     * 36, otherwise the fixed news page with either the article id query or the article type
     * query.
     */
    private String shareUrl() {

        if (linkUrl != null) {
            share_Url = linkUrl;
        } else {
            if (articleType == 22 || articleType == 36) {
                share_Url = contentUrl;
            } else {
                share_Url = "http://api.example/H5App/Shared/index.html#/newsDetail" + (articleId != 0 ? paramsUrl() : initArticleUrl());
            }
        }
        return share_Url;
    }

    @Override
    public void onWeChatShare() {
        shareViaWeChat(shareTitle, content, imageUrl(), shareUrl());
    }

    @Override
    public void onWeChatMomentsShare() {
        // Passes content as both the title and the text, while the other targets use shareTitle as
        // the title.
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

    /**
     * Called from the share menu; reloads the page currently shown.
     */
    @Override
    public void onRefresh() {
        mWebView.reload();
    }
}
