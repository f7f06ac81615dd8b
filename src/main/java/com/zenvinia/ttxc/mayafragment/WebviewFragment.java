/*
 * Hosts a web page in an X5 web view inside a fragment, using a URL that comes back from a
 * shop-detail request. On init, it reads a category id from the arguments and builds the web view
 * with its JavaScript bridge and clients. It then sends the detail request through the base
 * fragment's loader, and each answer returns through disposeResult keyed by API. When a page video
 * goes fullscreen, the video view is attached on top of the window's decor view, with the status
 * bar and orientation switched to match. A draggable sign-up button either opens car choice or
 * fetches enrollment orders to pick the next screen, and helper methods build share links from
 * article fields and global values in F.
 */
package com.zenvinia.ttxc.mayafragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.neusmart.common.util.L;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.CarChooseActivity;
import com.zenvinia.ttxc.activity.ElectronicJournalActivity;
import com.zenvinia.ttxc.activity.EnrollmentOrdersActivity;
import com.zenvinia.ttxc.activity.WebViewUploadPdfActivity;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.ShareMenuForWebViewDialog;
import com.zenvinia.ttxc.fragment.UploadPhotoBaseFragment;
import com.zenvinia.ttxc.model.EnrollmentOrders;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.ShareInfo;
import com.zenvinia.ttxc.result.ResultBaseDetail;
import com.zenvinia.ttxc.result.ResultGetUploadNotify;
import com.zenvinia.ttxc.util.JavascriptBridge;
import com.zenvinia.ttxc.util.X5WebView;

import org.json.JSONObject;

/**
 * Serves as click handler for its own views, item-click target and share-menu listener, so every
 * callback routes back into this one instance.
 */
public class WebviewFragment extends UploadPhotoBaseFragment implements View.OnClickListener, OnItemClickListener, ShareMenuForWebViewDialog.OnShareMenuItemClickListener {

    private Context context;
    private String categoryId;
    private RelativeLayout relative_title;
    private X5WebView mWebView;
    private JavascriptBridge jsb;
    private boolean mUseJSBack;
    /**
     * startX/startY hold the pointer position from the last touch event during a drag; x1/y1 keep
     * the press point and x2/y2 the release point for the drag-distance test.
     */
    private int startX, startY;
    private int x1, y1;
    private int x2, y2;
    private String title;
    private String logo;
    private String MsgUrl;
    private String content;
    private String shareTitle;
    /**
     * Fallback image returned by imageUrl whenever imgUrl is null.
     */
    private String defaultSharedLogo = "http://cdn.drivingapp.example/logo_72_72.png";
    private String imgUrl;
    private String linkUrl;
    private String contentUrl;
    private String share_Url;
    private int articleId;
    /**
     * Stays 0 unless changed; shareUrl treats types 22 and 36 differently from the rest.
     */
    private int articleType = 0;
    private boolean notShowShare;
    private int drivingSchoolId = 0;
    private FrameLayout fullscreenContainer;
    /**
     * Saved by showCustomView and called in hideCustomView so the web view learns the fullscreen
     * view was closed.
     */
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Fill-parent params shared by the fullscreen holder and by the video view placed inside it.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Non-null only while a fullscreen view is attached; showCustomView and hideCustomView both
     * use it as their guard.
     */
    private View customView;
    private ImageView ivSignUpNow;
    private TextView share_tv;
    private boolean showSignUp;

    /**
     * Transparent container for fullscreen video; because onTouchEvent always returns true,
     * touches that reach it are consumed and never fall through to views under it in the decor.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.transparent));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    /**
     * Order matters: categoryId must be read before initView triggers the detail request, and
     * initWebView creates jsb before addJavaMethods registers on it, so swapping calls would hit a
     * null bridge.
     */
    @Override
    protected void init() {
        loadExtraData();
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

    private void loadExtraData() {
        Bundle bundle = getArguments();
        // With no arguments, categoryId stays null.
        if (bundle == null) {
            return;
        }
        categoryId = bundle.getString("id");
    }

    @Override
    protected int getMaxPhotoNum() {
        return 0;
    }

    @Override
    protected void initParams(MParam param) {
        // Only the shop-detail call gets extra parameters (category id plus the location held in
        // F); other APIs go to loadData unchanged.
        switch (param.getApi()) {
            case GET_DOOR_SHOP_DETAIL:
                param.addParam("id", categoryId);
                param.addParam("longitude", F.longitude);
                param.addParam("latitude", F.latitude);
                break;
        }
        loadData(param);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void onFinishUpload() {

    }

    @Override
    protected void disposeResult(API api, String data) {
        // A null response body is ignored for every API.
        if (data == null) {
            return;
        }
        switch (api) {

            case GET_DOOR_SHOP_DETAIL:
                ResultBaseDetail resultBaseDetail = fromJson(data, ResultBaseDetail.class);
                // A failed result only shows its message and still falls through; a missing data
                // payload shows a toast and stops before any URL is loaded.
                if (!resultBaseDetail.isSuccess()) {
                    showToast(resultBaseDetail.getFriendlyMessage());
                }
                if (resultBaseDetail.getData() == null) {
                    showToast("暂无");
                    return;
                }
                // The detail URL from the server is kept in MsgUrl and loaded into the web view.
                MsgUrl = resultBaseDetail.getData().getDetailedURL();
                mWebView.loadUrl(MsgUrl);
                break;

            case UPLOAD_NOTIFY:
                ResultGetUploadNotify resultGetUploadInit = fromJson(data, ResultGetUploadNotify.class);
                if (!resultGetUploadInit.isSuccess()) {
                    showToast(resultGetUploadInit.getFriendlyMessage());
                    return;
                }
                // Keeps the file list in the inherited uploadNotifies and starts the next upload;
                // a failed result stops before this.
                uploadNotifies = resultGetUploadInit.getData().getFiles();
                uploadNextPhoto(false);
                break;

            case GET_ENROLLMENTORDERS:
                // Sign-up: no orders yet goes to car choice, otherwise to the user's orders.
                EnrollmentOrders enrollmentOrders = fromJson(data, EnrollmentOrders.class);
                // A missing data object or history list leaves the user on this page with no
                // feedback.
                if (enrollmentOrders.getData() == null || enrollmentOrders.getData().getEnrollmentHistorys() == null) return;
                if (enrollmentOrders.getData().getEnrollmentHistorys().size() == 0) {
                    switchActivity(CarChooseActivity.class, null);
                } else {
                    switchActivity(EnrollmentOrdersActivity.class, null);
                }
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads the page whenever the fragment is reported hidden; the null check covers calls
        // made before initWebView has run.
        if (!isVisibleToUser) {
            if (mWebView != null) {
                mWebView.reload();
            }
        }
    }

    private void addJavaMethods() {

        // Lets page script open the journal screen; the script gets the same fixed JSON reply as
        // the other bridge methods.
        jsb.addJavaMethod("openOtherSvcInCulturePlate", new JavascriptBridge.Function() {
            public Object execute(JSONObject params) {
                openOtherSvcInCulturePlate();
                return "{\"ret\":123}";
            }
        });
    }


    /**
     * 文化板块一下跳转
     */
    private void openOtherSvcInCulturePlate() {
        switchActivity(ElectronicJournalActivity.class, null);
    }


    private void initData() {
        // Starts the shop-detail request, whose answer in disposeResult supplies the page URL.
        loadData(API.GET_DOOR_SHOP_DETAIL, true);
        TextView tvMsgTitle = (TextView) findViewById(R.id.View_title);

        // Kept in a field because onTouch moves this button directly.
        ivSignUpNow = (ImageView) findViewById(R.id.iv_sign_up_now);
    }

    // Drags the sign-up button; reports a drag (more than 15px moved) on release
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                x1 = (int) event.getRawX();
                y1 = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                x2 = (int) event.getRawX();
                y2 = (int) event.getRawY();
                // Treats the gesture as a drag when press and release are more than 15px apart:
                // from (100,100) to (109,112) gives sqrt(81+144)=15, not above 15, so it returns
                // false.
                return Math.sqrt(Math.abs(x1 - x2) * Math.abs(x1 - x2) + Math.abs(y1 - y2) * Math.abs(y1 - y2)) > 15;
            case MotionEvent.ACTION_MOVE:
                int newX = (int) event.getRawX();
                int newY = (int) event.getRawY();
                // dx/dy are measured from the previous event, not the press point, because
                // startX/startY are reset below after each move.
                int dx = newX - startX;
                int dy = newY - startY;
                int left = ivSignUpNow.getLeft() + dx;
                int top = ivSignUpNow.getTop() + dy;
                int right = ivSignUpNow.getWidth() + left;
                int bottom = ivSignUpNow.getHeight() + top;
                // Moves the button by calling layout() with its size kept, without touching its
                // layout params.
                ivSignUpNow.layout(left, top, right, bottom);
                startX = newX;
                startY = newY;
                break;
        }
        return false;
    }

    private String initFileUrl(int articleId) {
        String url = "?articleId=" + articleId + "&DeviceId=" + F.deviceId + "&drivingSchoolId=" + F.drivingSchoolId + "&domain=" + F.domain.substring(7, F.domain.length() - 1);
        return url;
    }

    private String initArticleUrl() {
        String url = "?articleType=" + articleType + "&DeviceId=" + F.deviceId + "&drivingSchoolId=" + F.drivingSchoolId + "&domain=" + F.domain.substring(7, F.domain.length() - 1);
        return url;
    }

    @SuppressLint("ClickableViewAccessibility")
    @SuppressWarnings("deprecation")
    private void initWebView() {
        ((Activity)getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mWebView = new X5WebView(getContext());
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        LinearLayout layout = (LinearLayout) findViewById(R.id.new_webview);
        layout.addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mWebView.getSettings().setDisplayZoomControls(false);

        // The bridge wraps this web view; every Java method registered on it returns the fixed
        // string {"ret":123} to the page.
        jsb = new JavascriptBridge(mWebView);
        jsb.addJavaMethod("exitUIWebView", new JavascriptBridge.Function() {
            public Object execute(JSONObject object) {
                exitUIWebView();
                return "{\"ret\":123}";
            }
        });
        jsb.addJavaMethod("shareInfo", new JavascriptBridge.Function() {
            public Object execute(JSONObject object) {
                shareInfo(object);
                return "{\"ret\":123}";
            }
        });
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlnewString) {
                // Every link is handled here and true is returned, so the web view never navigates
                // by itself: tel: links go to ACTION_VIEW, links ending in .pdf open the PDF
                // activity with stepUrl and title extras, and anything else is loaded in this same
                // view. Matching ignores case.
                if (urlnewString.toLowerCase().startsWith("tel:")) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlnewString));
                    startActivity(i);
                } else if (urlnewString.toLowerCase().endsWith(".pdf")) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(getContext(), WebViewUploadPdfActivity.class);
                    bundle.putString("stepUrl", urlnewString);
                    bundle.putString("title", "详情");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    view.loadUrl(urlnewString);
                }
                return true;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public View getVideoLoadingProgressView() {
                // Supplies an empty fill-parent frame as the video loading view.
                FrameLayout frameLayout = new FrameLayout(getActivity());
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                // Frees rotation while a fullscreen video is shown; onHideCustomView locks the
                // screen back to portrait.
                showCustomView(view, customViewCallback);
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
    }

    private void setStatusBarVisibility(boolean visible) {
        // FLAG_FULLSCREEN is passed as the mask, so visible=true clears it and visible=false sets
        // it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        getActivity().getWindow().getDecorView();
        // Assumes the decor view is a FrameLayout; the holder is added on top of everything with
        // the video inside it.
        FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(getActivity());
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        // The callback is kept only when a new view is accepted; a second request is closed at
        // once through its own callback.
        customViewCallback = callback;
    }

    private void hideCustomView() {
        // Does nothing when no fullscreen view is showing, so a repeated hide is harmless.
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
        // Clears the fields before notifying the callback, so a new fullscreen request made from
        // it would be accepted.
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        mWebView.setVisibility(View.VISIBLE);
    }


    /**
     * Logs the JSON sent by the page and maps it onto ShareInfo through the base fragment's
     * fromJson.
     */
    protected void shareInfo(JSONObject obj) {
        L.d("shareInfo", obj.toString());
        ShareInfo model_android = fromJson(obj.toString(), ShareInfo.class);
        model_android.getOption();
    }

    private void exitWeb() {
        // When mUseJSBack is set, back is passed to the page's backCallback through the bridge;
        // otherwise the web view steps back in its history, and at the first page nothing happens.
        if (mUseJSBack) {
            jsb.require("backCallback", null, null);
        } else {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                return;
            }
        }
    }

    private void setListener() {
        // Only the sign-up button is wired here; onClick also handles back_to and share_tv ids,
        // which take effect only for views that have this fragment as their listener.
        int[] listenerIds = new int[]{R.id.iv_sign_up_now};
        for (int id : listenerIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_to:
                exitWeb();
                break;
            case R.id.iv_sign_up_now:
                signUpNow();
                break;
            case R.id.share_tv:
                showShareMenuDialog();
                break;
        }
    }


    /**
     * 预约报名
     */
    private void signUpNow() {
        // Logs the click event, then sends users who are not logged in straight to car choice;
        // logged-in users trigger the orders request, and disposeResult picks the screen.
        StatService.onEvent(getActivity(), "click_enrollment", "在线报名", 1);
        if (!F.isLogin()) {
            switchActivity(CarChooseActivity.class,null);
        } else {
            loadData(API.GET_ENROLLMENTORDERS,true);

        }
    }

    private void showShareMenuDialog() {
        ShareMenuForWebViewDialog dialog = new ShareMenuForWebViewDialog(getActivity());
        dialog.setOnShareMenuItemClickListener(this);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Stretches the share dialog to the full display width before showing it.
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    @Override
    public void onWeChatShare() {

    }

    @Override
    public void onWeChatMomentsShare() {

    }

    @Override
    public void onSinaWeiboShare() {

    }

    @Override
    public void onQqShare() {

    }

    @Override
    public void onQZoneShare() {

    }

    @Override
    public void onEmailShare() {

    }

    private String imageUrl() {
        // Stores the chosen image in logo as well as returning it.
        if (imgUrl != null) {
            logo = imgUrl;
        } else {
            logo = defaultSharedLogo;
        }
        return logo;
    }


    private String paramsUrl() {
        // With articleId 5 this gives "?articleId=5&DeviceId=<id>&isShare=true&domain=" followed
        // by F.domain minus its last character; with articleId 0 it gives "".
        if (articleId != 0) {

            String url = "?articleId=" + articleId + "&DeviceId=" + F.deviceId;
            String s = url + "&isShare=true" + "&domain=" + F.domain.substring(0, F.domain.length() - 1);
            return s;
        } else {
            return "";
        }
    }

    private String shareUrl() {
        // Priority: an explicit linkUrl, then contentUrl for article types 22 and 36, else the
        // fixed shared page plus a query. The article-id query is used when articleId is set, and
        // the article-type query otherwise.
        if (linkUrl != null) {
            share_Url = linkUrl;
        } else {
            if (articleType == 22 || articleType == 36) {
                share_Url = contentUrl;
            } else {
                share_Url = "http://api.drivingapp.example/H5App/Shared/index.html#/newsDetail" + (articleId != 0 ? paramsUrl() : initArticleUrl());
            }
        }
        return share_Url;
    }


    private void exitUIWebView() {

    }

    @Override
    public void onDestroy() {
        // Drops the keep-screen-on flag set in initWebView; the null check covers a fragment
        // already detached.
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (mWebView != null) {
            // Detaches the web view from its parent before destroy() so no view tree still holds
            // it.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the current page and assumes initWebView has already run.
        mWebView.reload();
    }

    @Override
    public void onItemClick(Object o, int position) {

    }
}
