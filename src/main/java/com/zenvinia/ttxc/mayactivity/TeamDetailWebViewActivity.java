/*
 * Shows one team member's detail screen: a native header with avatar, name and tag above an
 * embedded HTML5WebView whose page URL comes from the detail response. On start the intent's "id"
 * and "name" extras are kept and the detail request is sent; disposeResult fills the header and
 * loads the detailed URL into the web view. A JavascriptBridge lets the page close the screen or
 * open the electronic journal, and the WebViewClient sends tel: and .pdf links out to other
 * activities. Sign-up taps either go to car selection or first fetch the user's enrollment orders,
 * whose response picks the next screen.
 */
package com.zenvinia.ttxc.mayactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.CarChooseActivity;
import com.zenvinia.ttxc.activity.DataLoadActivity;
import com.zenvinia.ttxc.activity.ElectronicJournalActivity;
import com.zenvinia.ttxc.activity.EnrollmentOrdersActivity;
import com.zenvinia.ttxc.activity.WebViewUploadPdfActivity;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.EnrollmentOrders;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultMDTeamDetail;
import com.zenvinia.ttxc.util.HTML5WebView;
import com.zenvinia.ttxc.util.JavascriptBridge;
import com.zenvinia.ttxc.view.IconFontTextView;

import net.mikaelzero.mojito.Mojito;
import net.mikaelzero.mojito.impl.CircleIndexIndicator;
import net.mikaelzero.mojito.impl.DefaultPercentProgress;

import org.json.JSONObject;

/**
 * State flows one way: mId and serviceMDName are set from the intent in initData,
 * resultCoachDetail is set by disposeResult, and the click handlers read them.
 */
public class TeamDetailWebViewActivity extends DataLoadActivity implements View.OnClickListener {
    private HTML5WebView mWebView;
    private String title;
    private TextView mTvTitle;
    private String mId;
    /**
     * Null until the detail response is parsed. It is also assigned when that response reports
     * failure, so readers check getData() as well, through hasCoachDetail().
     */
    private ResultMDTeamDetail resultCoachDetail;
    private String linkUrl;
    private TextView reviewName;
    private TextView signUp;
    private TextView specialty;

    private RelativeLayout relative_title;
    private String serviceMDName;
    private LinearLayout llPhone;

    /**
     * The same placeholder drawable shows while loading, for an empty URI and on failure. Images
     * are cached in memory and on disk and decoded as RGB_565, which takes 2 bytes per pixel
     * instead of 4 for ARGB_8888.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.icon_bg_def_2)
            .showImageForEmptyUri(R.drawable.icon_bg_def_2)
            .showImageOnFail(R.drawable.icon_bg_def_2)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    private ImageView img;
    /**
     * Created in initWebView. addJavaMethods registers on it, so it can only run after initView.
     */
    private JavascriptBridge jsb;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_md_team_detail;
    }

    @Override
    protected void init() {
        // initView creates the web view and jsb before addJavaMethods uses jsb.
        initView();
        setListener();
        addJavaMethods();
    }

    private void initView() {
        relative_title = (RelativeLayout) findViewById(R.id.relative_title);
        initWebView();
        initData();
    }

    /** 本地java方法，供h5调用 */
    private void addJavaMethods() {
        // The page calls this by name through the bridge. The Java side ignores params and answers
        // with a fixed JSON string.
        jsb.addJavaMethod("openOtherSvcInCulturePlate",
                new JavascriptBridge.Function() {

                    @Override
                    public Object execute(JSONObject params) {
                        openOtherSvcInCulturePlate();
                        return "{\"ret\":123}";
                    }
                });
    }
    /* ------------------- Java Method -------------------------- */
    private void openOtherSvcInCulturePlate() {
        switchActivity(ElectronicJournalActivity.class, null);
    }

    private void initData() {
        TextView mTvTitle = (TextView) this.findViewById(R.id.View_title);
        IconFontTextView back_to = (IconFontTextView) this.findViewById(R.id.back_to);
        back_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Without extras nothing is requested, so the header stays empty and the web view never
        // loads a page.
        Bundle mParam = this.getIntent().getExtras();
        if (mParam == null) {
            return;
        }
        mId = mParam.getString("id");
        serviceMDName=mParam.getString("name");
        // initParams adds mId as userId to this request. The response goes to disposeResult, which
        // is the only place the web page gets loaded.
        loadData(API.GET_FETCH_USER_DETAIL, true);
    }

    private void initWebView() {
        // The web view is built in code and added to the new_webview container at full size, not
        // declared in the layout.
        mWebView = new HTML5WebView(this);
        LinearLayout new_webview = (LinearLayout) this.findViewById(R.id.new_webview);
        new_webview.addView(mWebView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.getSettings().setDisplayZoomControls(false);

        img = (ImageView) findViewById(R.id.id_img_goodsimg);
        reviewName = (TextView) findViewById(R.id.tv_coach_name);
        signUp = (TextView) findViewById(R.id.tv_sign_up);
        specialty = (TextView) findViewById(R.id.tv_coach_specialty);
        llPhone = (LinearLayout) findViewById(R.id.ll_door_shop_item_phone);
        img = (ImageView) findViewById(R.id.id_img_goodsimg);

        jsb = new JavascriptBridge(mWebView);
        // exitUIWebView finishes the activity. shareInfo does no work on the Java side but still
        // answers with the fixed JSON string, so the page's call gets a reply.
        jsb.addJavaMethod("exitUIWebView",
                new JavascriptBridge.Function() {

                    @Override
                    public Object execute(JSONObject params) {
                        exitUIWebView();
                        return "{\"ret\":123}";
                    }
                });
        jsb.addJavaMethod("shareInfo",
                new JavascriptBridge.Function() {

                    @Override
                    public Object execute(JSONObject params) {
                        return "{\"ret\":123}";
                    }
                });


        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");

        // Every navigation in the page passes through here, and true is always returned, so
        // WebView never loads a URL on its own. tel: links go to the system; the check is
        // case-insensitive, so "TEL:123" matches. Links ending in .pdf open
        // WebViewUploadPdfActivity with the URL as "stepUrl" and a fixed title, and anything else
        // is loaded back into the same view. A link such as "a.pdf?x=1" does not end in .pdf, so
        // it loads in the web view.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.toLowerCase().startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);
                }else if (url.toLowerCase().endsWith(".pdf")){
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(TeamDetailWebViewActivity.this, WebViewUploadPdfActivity.class);
                    bundle.putString("stepUrl", url);
                    bundle.putString("title", "详情");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on key-down steps back through the web view's history first and finishes the
        // activity only when there is none. Returning true stops the default back handling. Other
        // keys, and key-up events, go to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    exitWeb();
                    return true;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /** 退出UIWebView */
    private void exitUIWebView() {
        this.finish();
    }

    private void exitWeb() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            this.finish();
        }
    }

    private void setListener() {
        // Runs after initData, so this replaces the back icon's anonymous listener set there. Back
        // taps therefore reach onClick and exitWeb, not onBackPressed.
        findViewById(R.id.back_to).setOnClickListener(this);
        findViewById(R.id.id_img_goodsimg).setOnClickListener(this);
        findViewById(R.id.ll_door_shop_item_phone).setOnClickListener(this);
        findViewById(R.id.tv_sign_up).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_to:
                exitWeb();
                break;
            case R.id.web_btn_finish:
                finish();
                break;
            // resultCoachDetail is set only after the detail request returns. A tap before that,
            // or after a response without data, does nothing.
            case R.id.id_img_goodsimg:
                if (!hasCoachDetail()) {
                    break;
                }
                Mojito.with(this).urls(resultCoachDetail.getData().getAvatar()).autoLoadTarget(false)
                .setProgressLoader(()-> new DefaultPercentProgress())
                .setIndicator(new CircleIndexIndicator()).start();
                break;
            case R.id.iv_sign_up_now:
                signUpNow();
                break;
            case R.id.ll_door_shop_item_phone:
                Bundle data = new Bundle();
                // mId + "" turns a null id into the text "null".
                data.putString("id", mId+"");
                switchActivity(ConsultingServiceActivity.class,data);
                break;
            case R.id.tv_sign_up:
                // When not logged in, the user goes straight to car selection with the coach
                // phone, which is null before the detail loads. When logged in, the enrollment
                // orders are fetched first and disposeResult picks the screen from that response.
                if (!F.isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("coach_phone", getCoachPhone());
                    switchActivity(CarChooseActivity.class, bundle);
                } else {
                    loadData(API.GET_ENROLLMENTORDERS, true);
                }
            default:
                break;
        }
    }

    /**
     * True only after a detail response that carried data. It guards the avatar and phone reads.
     */
    private boolean hasCoachDetail() {
        return resultCoachDetail != null && resultCoachDetail.getData() != null;
    }

    private String getCoachPhone() {
        return hasCoachDetail() ? resultCoachDetail.getData().getPhoneNum() : null;
    }

    private void showPhoneDialog(final String phone) {
        CustomAlertDialog mCustomAlertDialog = new CustomAlertDialog(this);
        mCustomAlertDialog.setLeftButton(R.string.cancel);
        mCustomAlertDialog.setRightButton(R.string.ok);
        TextView mTv = new TextView(this);
        mTv.setGravity(Gravity.CENTER);
        mTv.setTextSize(16);
        mTv.setText("确认拨打" + phone + "？");
        mTv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mCustomAlertDialog.addContentView(mTv);
        mCustomAlertDialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        });
        mCustomAlertDialog.show();
    }

    private void signUpNow() {
        StatService.onEvent(this, "click_enrollment", "在线报名", 1);
        if (!F.isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putString("service_md_id", mId + "");
            bundle.putString("service_md_name", serviceMDName);
            bundle.putString("coach_phone", resultCoachDetail.getData().getPhoneNum());
            switchActivity(CarChooseActivity.class, null);
        } else {
            loadData(API.GET_ENROLLMENTORDERS, true);
        }
    }

    @Override
    protected void initParams(MParam param) {
        // Only the detail request needs an extra parameter. Every API, including ones not listed,
        // is then sent through loadData(param).
        switch (param.getApi()) {
            case GET_FETCH_USER_DETAIL:
                param.addParam("userId", mId);
                break;
            default:
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null result ends handling without any message.
        if (result == null) {
            return;
        }
        switch (api) {
            case GET_FETCH_USER_DETAIL:
                resultCoachDetail = fromJson(result, ResultMDTeamDetail.class);
                // On failure the server's friendly message is shown, and the header and web view
                // are left unchanged.
                if (!resultCoachDetail.isSuccess()) {
                    showToast(resultCoachDetail.getFriendlyMessage());
                } else {
                    ImageLoaderUtil.display(TeamDetailWebViewActivity.this, resultCoachDetail.getData().getAvatar(), img, options);
                    reviewName.setText(resultCoachDetail.getData().getName());
                    specialty.setText(resultCoachDetail.getData().getTag());
                    mWebView.loadUrl(resultCoachDetail.getData().getDetailedURL());
                }
                break;
            case GET_ENROLLMENTORDERS:
                EnrollmentOrders mEnrollmentOrders = fromJson(result, EnrollmentOrders.class);
                // A response without data or without a history list is dropped without feedback.
                if (mEnrollmentOrders.getData() == null || mEnrollmentOrders.getData().getEnrollmentHistorys() == null) return;
                Bundle bundle = new Bundle();
                bundle.putString("service_md_id", mId + "");
                // The coach phone comes from the detail request and is left out if that has not
                // loaded.
                bundle.putString("coach_phone", getCoachPhone());
                bundle.putString("service_md_name", serviceMDName);
                // No earlier enrollments leads to car selection. Any existing ones open
                // EnrollmentOrdersActivity, with the whole parsed response passed as a
                // Serializable extra.
                if (mEnrollmentOrders.getData().getEnrollmentHistorys().size() == 0) {
                    switchActivity(CarChooseActivity.class, bundle);
                } else {
                    bundle.putSerializable("enrollmentOrders", mEnrollmentOrders);
                    switchActivity(EnrollmentOrdersActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Reloads only the web page; the header fields are not requested again.
     */
    public void onRefresh() {
        mWebView.reload();
    }

}
