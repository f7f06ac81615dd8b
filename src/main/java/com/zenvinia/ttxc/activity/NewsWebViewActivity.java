/*
 * Shows a web page in an embedded HTML5WebView with a JavaScript bridge, a share menu and a
 * draggable sign-up button. initData reads the extras and picks the URL to load: a non-empty
 * MsgUrl is loaded as given; otherwise articleType and title choose between stepUrl plus a query
 * from initArticleUrl or initFileUrl, stepUrl alone, or contentUrl. They then decide whether the
 * share control shows. Page scripts reach exitUIWebView, shareInfo and openOtherSvcInCulturePlate
 * through the bridge, and link taps are routed by the WebViewClient. Share-menu callbacks pass the
 * title, text, imageUrl() and shareUrl() to the inherited share helpers, and the sign-up button
 * requests enrollment orders and opens the next screen from disposeResult.
 */
package com.zenvinia.ttxc.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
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

public class NewsWebViewActivity extends ShareBaseActivity implements
        View.OnClickListener, ShareMenuForWebViewDialog.OnShareMenuItemClickListener ,View.OnTouchListener{
    private RelativeLayout relative_title;
    private String title;
    private String shareTitle;
    private String content;
    //分享图标的图片url
    private String imgUrl;
    private String linkUrl;
    private HTML5WebView mWebView;
    private Context context;
    private String contentUrl;
    private int articleId;
    private int articleType = 0;
    private int drivingSchoolId = 0;//驾校id
    private TextView share_tv;
    private String logo;
    private String defaultSharedLogo = "http://cdn.drivingapp.example/logo_72_72.png";
    private JavascriptBridge jsb;
    private ImageView ivSignUpNow;
    private boolean showSignUp;
    /**
     * When true, the back key and back button call the page's backCallback instead of stepping
     * through web history.
     */
    private boolean mUseJSBack;
    private boolean notShowShare;
    /**
     * Raw screen position of the previous touch event during a drag, reset after every move so
     * each move shifts the button only by the latest step.
     */
    private int startX, startY;
    /**
     * x1, y1 hold the press point and x2, y2 the release point; their distance decides whether the
     * release still counts as a click.
     */
    private int x1, x2, y1, y2;
    /**
     * Last link built by shareUrl, rebuilt on every share.
     */
    private String share_Url;
    private String MsgUrl;

    /**
     * initView must come before addJavaMethods, because jsb is created in initWebView and adding a
     * method before that would hit a null reference.
     */
    @Override
    protected void init() {
        initView();
        setListener();
        addJavaMethods();
    }

    private void initView() {
        relative_title = (RelativeLayout) findViewById(R.id.relative_title);
        share_tv = (TextView) findViewById(R.id.share_tv);
        // The web view is created before initData, which loads a URL into it.
        initWebView();
        initData();
    }
    private void addJavaMethods() {
        // Lets the page open ElectronicJournalActivity; the script gets back a fixed JSON string.
        jsb.addJavaMethod("openOtherSvcInCulturePlate", new JavascriptBridge.Function() {
            public Object execute(JSONObject args) {
                openOtherSvcInCulturePlate();
                return "{\"ret\":123}";
            }
        });
    }
    private void openOtherSvcInCulturePlate() {

        switchActivity(ElectronicJournalActivity.class, null);

    }
    private void initData() {
        TextView View_title = (TextView) findViewById(R.id.View_title);
        IconFontTextView back_to = (IconFontTextView) findViewById(R.id.back_to);

        back_to.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // 立即报名按钮
        ivSignUpNow = (ImageView) findViewById(R.id.iv_sign_up_now);
        ivSignUpNow.setOnTouchListener(this);


        // Absent strings read as null and absent ints as 0; articleType 0 matches no branch below,
        // so unless the title matches, the final else branch is used.
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        shareTitle = bundle.getString("shareTitle");
        imgUrl = bundle.getString("imgUrl");
        content = bundle.getString("content");
        linkUrl = bundle.getString("linkUrl");
        articleType = bundle.getInt("articleType");
        drivingSchoolId = bundle.getInt("drivingSchoolId");
        String stepUrl = bundle.getString("stepUrl");
        articleId = bundle.getInt("articleId");
        contentUrl = bundle.getString("contentUrl");
        //控制报名按钮的显示
        showSignUp = bundle.getBoolean("show_sign_up", false);
        //不显示分享
        notShowShare = bundle.getBoolean("not_show_share",false);
        mUseJSBack = bundle.getBoolean("useJSBack", false);

        MsgUrl = bundle.getString("MsgUrl");
        // A non-empty MsgUrl takes precedence over the other extras: it is loaded as given, the
        // title gets a fixed text and sharing is flagged off. The return skips the title-bar,
        // articleType and visibility steps below.
        if(MsgUrl != null && !MsgUrl.isEmpty()){
            mWebView.loadUrl(MsgUrl);
            notShowShare = true;
            View_title.setText("详情");
            title = "详情";
            return;
        }
        if(title != null && !title.isEmpty()){
            relative_title.setVisibility(View.VISIBLE);
        }else{
            relative_title.setVisibility(View.GONE);
        }
        Log.i("获取到的name值为", "" + stepUrl);
        // Branches are tried in order. Types 8, 13, 67, 68, 69 and 71 to 73 append initArticleUrl,
        // and types 9, 16, 24 and any unlisted type append initFileUrl. Type 48 loads stepUrl
        // bare, and 22 and 36 load contentUrl with no header text. The title match sits after type
        // 13's group, so it wins over types 22, 36, 24, 16, 48 and 68. Example: type 9 with
        // articleId 5 loads stepUrl followed by ?articleId=5&DeviceId=…
        if (articleType == 8) {
            View_title.setText("优惠活动");
            mWebView.loadUrl(stepUrl + initArticleUrl());
        } else if (articleType == 9) {
            View_title.setText("大客户团报");
            mWebView.loadUrl(stepUrl
                    + initFileUrl(articleId));
        }  else if (articleType == 13||articleType == 69
                ||articleType == 67 || articleType == 71 || articleType == 72 || articleType == 73) {
            View_title.setText(title);
            mWebView.loadUrl(stepUrl+initArticleUrl());
        }
        else if (title != null && title.equals("投资者关系")) {

            View_title.setText(title);
            mWebView.loadUrl(stepUrl + initArticleUrl());
        } else if (articleType == 22||articleType == 36) {
            mWebView.loadUrl(contentUrl);
        } else if(articleType == 24){
            mWebView.loadUrl(stepUrl + initFileUrl(articleId));
        } else if(articleType == 16){
            View_title.setText(title);
            mWebView.loadUrl(stepUrl + initFileUrl(articleId));
        }
        else if(articleType == 48){
            View_title.setText(title);
            mWebView.loadUrl(stepUrl);
        }
        else if(articleType == 68){
            View_title.setText(title);
            mWebView.loadUrl(stepUrl + initArticleUrl());
        }else{
            View_title.setText(title);
            mWebView.loadUrl(stepUrl + initFileUrl(articleId));
        }
        //以下标题的页面不显示分享
        if(title != null && (title.equals("科目三理论") || title.equals("科目一") || title.equals("学员培训协议") ||
                title.equals("摩托车科目一") || title.equals("摩托车科目三") || title.equals("货车专用题") ||title.equals("客车专用题"))){
            // Share visibility is decided in steps where each later check can only hide it: first
            // a fixed list of seven titles, then types 46, 69, 71, 72, 73 and 48, and last the
            // not_show_share flag.
            share_tv.setVisibility(View.GONE);
        }else{
            share_tv.setVisibility(View.VISIBLE);
        }

        if(articleType == 46 || articleType == 71
                || articleType == 72 ||articleType == 73 || articleType == 69){
            share_tv.setVisibility(View.GONE);
        }
        if(articleType == 48){
            share_tv.setVisibility(View.GONE);
        }
        // The sign-up button is only ever switched on here, so its starting visibility comes from
        // the layout.
        if(showSignUp){
            ivSignUpNow.setVisibility(View.VISIBLE);
        }
        //不显示分享
        if(notShowShare){
            share_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Drags the sign-up button with the finger. Down and move return false, so the view's own
     * handling continues. On release, a straight-line move of more than 15 px returns true, which
     * consumes ACTION_UP so the click handler never runs. Press at (100,100) and release at
     * (109,112) give sqrt(81+144) = 15, which is not over 15, so that tap still signs up.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                x1 = (int) event.getRawX();
                y1 = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                // 获取一次移动的距离
                int dx = rawX - startX;
                int dy = rawY - startY;
                // 获取控件现在所在的位置
                int left = ivSignUpNow.getLeft();
                int top = ivSignUpNow.getTop();

                left += dx;
                top += dy;
                int right = left + ivSignUpNow.getWidth();
                int bottom = top + ivSignUpNow.getHeight();
                ivSignUpNow.layout(left, top, right, bottom);

                // startX and startY move along with the finger, so the next dx and dy are only the
                // step since this event, while x1 and y1 keep the press point.
                startX = rawX;
                startY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                x2 = (int) event.getRawX();
                y2 = (int) event.getRawY();
                double distance = Math.sqrt(Math.abs(x1 - x2) * Math.abs(x1 - x2) +Math.abs(y1 - y2) * Math.abs(y1 - y2) );
                //移动距离超过15时消费事件，不触发点击
                if(distance > 15 ){
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }
        /**
         * Builds the query for one article from the article id and F's device id, school id and
         * domain. The domain part drops the first 7 characters and the last one of F.domain, so
         * F.domain needs at least 8 characters or substring throws; a 20-character domain
         * contributes its characters at indexes 7 to 18.
         */
        private String initFileUrl(int articleId){
            String url ;
            String articleUrl = "?articleId=";
            String deviceId = "&DeviceId=";
            String schoolId = "&drivingSchoolId=";
            String domain = "&domain=";
            url = articleUrl
                    + articleId
                    + deviceId
                    + F.deviceId
                    + schoolId
                    + F.drivingSchoolId
                    +domain
                    +F.domain.substring(7, F.domain.length() - 1);

            return url;
        }

        /**
         * Same query shape as initFileUrl, but keyed by the current articleType field instead of
         * an article id.
         */
        private String initArticleUrl(){
        String url ;
        String articleUrl = "?articleType=";
        String deviceId = "&DeviceId=";
        String schoolId = "&drivingSchoolId=";
        String domain = "&domain=";
        url = articleUrl
                + articleType
                + deviceId
                + F.deviceId
                + schoolId
                + F.drivingSchoolId
                +domain
                +F.domain.substring(7, F.domain.length() - 1);

        return url;
    }

        /**
         * Builds the same string as initArticleUrl in fewer statements.
         */
        private String initBaseJPUrl(){
            String url = "?articleType=";
            url+=articleType+"&DeviceId="+F.deviceId;
            url+="&drivingSchoolId="+F.drivingSchoolId+"&domain="+F.domain.substring(7,F.domain.length()-1);
            return url;
        }



    private void initWebView() {
        mWebView = new HTML5WebView(this);
        LinearLayout new_ebview = (LinearLayout)findViewById(R.id.new_webview);
        new_ebview.addView(mWebView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // 隐藏缩放控件
        mWebView.getSettings().setDisplayZoomControls(false);
        // The bridge is bound to this web view; exitUIWebView and shareInfo are the
        // script-callable names added here, and each answers with a fixed JSON string.
        jsb = new JavascriptBridge(mWebView);
        jsb.addJavaMethod("exitUIWebView", new JavascriptBridge.Function() {
            @Override
            public Object execute(JSONObject args) {
                exitUIWebView();
                return  "{\"ret\":123}";
            }
        });

        jsb.addJavaMethod("shareInfo", new JavascriptBridge.Function() {
            @Override
            public Object execute(JSONObject args) {
                shareInfo(args);
                return  "{\"ret\":123}";
            }
        });


        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        mWebView.setWebViewClient(new WebViewClient(){

            // Every navigation is taken over and true is returned, so the web view never follows a
            // link by itself. tel: links go to the system through ACTION_VIEW, and links ending in
            // .pdf open WebViewUploadPdfActivity with the link as stepUrl. All other links are
            // loaded back into the same view. Both checks ignore letter case.
            @Override
            public boolean shouldOverrideUrlLoading(WebView viewx, String urlx) {
                if (urlx.toLowerCase().startsWith("tel:")) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlx));
                    startActivity(i);
                } else if(urlx.toLowerCase().endsWith(".pdf")){
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(NewsWebViewActivity.this, WebViewUploadPdfActivity.class);
                    bundle.putString("stepUrl", urlx);
                    bundle.putString("title", "详情");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                else {
                    viewx.loadUrl(urlx);
                }
                return true;
            }

        });
    }

    /**
     *  分享信息的接口调用
     *
     */
    protected void shareInfo(JSONObject args) {
        L.d("shareInfo", args.toString());

        // The page's JSON is mapped onto ShareInfo; option 1 shares to a WeChat chat, option 2 to
        // WeChat Moments, and any other value does nothing.
        ShareInfo info = fromJson(args.toString(), ShareInfo.class);
        int option = info.getOption();
        switch(option){
            case 1:
                shareViaWeChat(info.getTitle(), info.getText(), info.getImageUrl(), info.getUrl());
                break;

            case 2:
                shareViaWeChatMoments(info.getTitle(), info.getText(), info.getImageUrl(), info.getUrl());
                break;
            default:
                break;
        }
    }

    /**
     * Only the back key's down event is intercepted, and it is always reported as handled, so
     * exitWeb alone decides what back does.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                exitWeb();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void exitUIWebView() {
        finish();
    }

    /**
     * With useJSBack the page's backCallback is invoked and the activity stays open, leaving
     * closing to the script, for example through exitUIWebView. Otherwise it goes back in the web
     * history, and it finishes only when no history is left.
     */
    private void exitWeb() {
        if (mUseJSBack) {
            jsb.require("backCallback", null, null);
        }
        else if (mWebView.canGoBack()) {
            mWebView.goBack();
        }
        else {
            finish();
        }
    }

    private void setListener() {
        // iv_sign_up_now also has the touch listener set in initData, whose true return on a long
        // drag keeps this click handler from running.
        int[] ids = new int[] { R.id.share_tv, R.id.back_to, R.id.web_btn_finish,R.id.iv_sign_up_now};

        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_sign_up_now:
                signUpNow();
                break;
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
     * Logs a statistics event, then sends a user who is not logged in to CarChooseActivity; a
     * logged-in user triggers the enrollment-orders request, whose answer arrives in
     * disposeResult.
     */
    private void signUpNow() {
        StatService.onEvent(this,"click_enrollment", "在线报名", 1);
        //未登录 跳转到选车界面
        if(!F.isLogin()){
            switchActivity(CarChooseActivity.class, null);
        }else{
            loadData(API.GET_ENROLLMENTORDERS,true);
        }

    }

    /**
     * Every API, GET_ENROLLMENTORDERS included, is handed on unchanged to loadData.
     */
    @Override
    protected void initParams(MParam param) {
        API api = param.getApi();
        switch (api) {
            case GET_ENROLLMENTORDERS:
            default:
                loadData(param);
                break;
        }
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null result, or a response without data or without a history list, is dropped
        // silently. An empty history sends the user to CarChooseActivity, and any record passes
        // the parsed orders on to EnrollmentOrdersActivity.
        if(result==null){
            return;
        }
        switch (api) {
            case GET_ENROLLMENTORDERS:
                //解析报名记录并携带实体传递到填写报名界面
                EnrollmentOrders enrollmentOrders = fromJson(result, EnrollmentOrders.class);

                if(enrollmentOrders.getData()==null||enrollmentOrders.getData().getEnrollmentHistorys()==null) return;
                if(enrollmentOrders.getData().getEnrollmentHistorys().size() == 0){
                    switchActivity(CarChooseActivity.class, null);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("enrollmentOrders",enrollmentOrders);
                    switchActivity(EnrollmentOrdersActivity.class, bundle);
                }
                break;
            default:
                break;
        }

    }

    /**
     * The dialog's window width is set to the full display width before it is shown.
     */
    private void showShareMenuDialog() {
        // menu dialog
        ShareMenuForWebViewDialog shareMenuForWebViewDialog = new ShareMenuForWebViewDialog(
                NewsWebViewActivity.this);
        shareMenuForWebViewDialog
                .setOnShareMenuItemClickListener(NewsWebViewActivity.this);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = shareMenuForWebViewDialog
                .getWindow().getAttributes();
        params.width = display.getWidth();
        shareMenuForWebViewDialog.getWindow().setAttributes(params);
        shareMenuForWebViewDialog.show();
    }

    /**
     * Falls back to defaultSharedLogo when no imgUrl extra was given, and records the choice in
     * logo.
     */
    private String imageUrl() {
        if (imgUrl != null) {
            logo = imgUrl;
        } else {
            logo = defaultSharedLogo ;
        }
        return logo;
    }
    /**
     * Returns an empty string when articleId is 0. Otherwise the query adds isShare=true and,
     * unlike initFileUrl, keeps F.domain whole except for its last character.
     */
    private String paramsUrl() {
        String url = "";
        String articleUrl = "";
        String deviceId = "";
        String done = "&isShare=true";
        String domain = "";
        if(articleId!=0){
            articleUrl = "?articleId=";
            deviceId = "&DeviceId=";
            domain = "&domain=";
            url = articleUrl
                    + articleId
                    + deviceId
                    + F.deviceId
                    +done
                    +domain
                    +F.domain.substring(0, F.domain.length() - 1);
        }
        return url;
    }

    /**
     * Picks the share link in this order: the linkUrl extra, then contentUrl for types 22 and 36,
     * then the shared news page. That page takes paramsUrl when there is an article id and
     * initArticleUrl when there is none; articleId 0 with type 8 gives the news page followed by
     * ?articleType=8&DeviceId=…
     */
    private String shareUrl() {

       if(linkUrl != null){
           share_Url = linkUrl;
        }else if (articleType == 22||articleType == 36) {
            share_Url = contentUrl;
        }else {
           String url = "http://api.drivingapp.example/H5App/Shared/index.html#/newsDetail"+ (articleId != 0 ? paramsUrl() : initArticleUrl());
           share_Url = url;
       }
        return share_Url;
    }

    @Override
    public void onWeChatShare() {
        // share -> wechat
        shareViaWeChat(shareTitle, content, imageUrl(),
                shareUrl());
    }

    /**
     * The Moments share passes content as both its title and its text.
     */
    @Override
    public void onWeChatMomentsShare() {
        // share -> wechatmoments
        shareViaWeChatMoments(content, content, imageUrl(),
                shareUrl());
    }

    @Override
    public void onSinaWeiboShare() {
        // share -> sinaweibo
        shareViaSinaWeibo(shareTitle, content, imageUrl(),
                shareUrl());
    }


    @Override
    public void onQqShare() {
        shareViaQq(shareTitle, content, imageUrl(),shareUrl());
    }




    @Override
    public void onEmailShare() {
        shareViaEmail(shareTitle, content, imageUrl(),shareUrl());
    }

    @Override
    public void onQZoneShare() {
        shareViQZone(shareTitle, content, imageUrl(), shareUrl());

    }

    /**
     * Reloads whatever page is now shown, which may be a link followed inside the view rather than
     * the first URL.
     */
    @Override
    public void onRefresh() {
        mWebView.reload();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_news_webview;
    }
}
