/*
 * Shows one coach's detail page. On start it reads the "id" extra and requests GET_COACH_DETAIL
 * through DataLoadActivity's loadData; the reply fills the header views (avatar, name, training
 * base, tag, rating, car-type chips) and loads the returned detail URL into an HTML5WebView added
 * at runtime. A JavascriptBridge lets page script call Java methods, and a WebViewClient sends
 * tel: links to the dialer and .pdf links to WebViewUploadPdfActivity. resultCoachDetail is the
 * state that later taps read: the avatar preview and the coach phone stay empty until it has
 * loaded. Sign-up checks login and, when logged in, lets the GET_ENROLLMENTORDERS reply choose
 * between car choice and the orders screen.
 */
package com.zenvinia.ttxc.mayactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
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
import com.zenvinia.ttxc.result.ResultCoachDetail;
import com.zenvinia.ttxc.util.HTML5WebView;
import com.zenvinia.ttxc.util.JavascriptBridge;
import com.zenvinia.ttxc.view.FlowRadioGroup;
import com.zenvinia.ttxc.view.IconFontTextView;

import net.mikaelzero.mojito.Mojito;
import net.mikaelzero.mojito.impl.CircleIndexIndicator;
import net.mikaelzero.mojito.impl.DefaultPercentProgress;

import org.json.JSONObject;

/**
 * WebView详情页,教练,驾校
 */
public class CoachDetailWebViewActivity extends DataLoadActivity implements View.OnClickListener {
    private ImageView img;
    private TextView  reviewName;
    private TextView  address;
    private ResultCoachDetail        resultCoachDetail;
    private TextView                 signUp;
    private TextView                 specialty;
    private LinearLayout             llPhone;
    private String                   title;
    private RelativeLayout           relative_title;
    private String                   linkUrl;
    private HTML5WebView             mWebView;
    private TextView                 mTvTitle;
    private JavascriptBridge         jsb;
    private String                   mId;
    private FlowRadioGroup           flowRadioGroup;
    private RatingBar                rbRating;
    /**
     * Every image state (loading, empty URI, failed load) shows the same placeholder. Images are
     * cached in memory and on disc, and RGB_565 stores 2 bytes per pixel instead of 4 for
     * ARGB_8888, halving the memory for the avatar bitmap.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.icon_bg_def_2)
            .showImageForEmptyUri(R.drawable.icon_bg_def_2)
            .showImageOnFail(R.drawable.icon_bg_def_2)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    @Override
    protected void init() {
        // The order matters: initView creates the WebView and jsb in initWebView, so
        // addJavaMethods must run after it, or jsb would still be null.
        initView();
        setListener();
        addJavaMethods();
    }

    private void initView() {
        relative_title = (RelativeLayout) findViewById(R.id.relative_title);
        initWebView();
        initData();
    }

    private void addJavaMethods() {
        jsb.addJavaMethod("openOtherSvcInCulturePlate", new JavascriptBridge.Function() {
            @Override
            public Object execute(JSONObject params) {
                openOtherSvcInCulturePlate();
                // The script side gets this fixed JSON string back as the call's result. The
                // shareInfo handler returns the same reply.
                return "{\"ret\":123}";
            }
        });
    }

    private void openOtherSvcInCulturePlate() {
        switchActivity(ElectronicJournalActivity.class, null);
    }

    private void initData() {
        TextView viewTextView = (TextView) findViewById(R.id.View_title);
        IconFontTextView backTo = (IconFontTextView) findViewById(R.id.back_to);
        // This listener does not stay in place. init calls setListener after initView, and
        // setListener registers the activity for the same back_to id, which replaces it. Taps then
        // reach onClick and exitWeb.
        backTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Bundle extras = getIntent().getExtras();
        // Without extras no id is known, so no request is sent and the header and WebView stay
        // empty.
        if (extras == null) {
            return;
        }

        mId = extras.getString("id");
        // The request is built later in initParams, which adds mId as the userId parameter.
        loadData(API.GET_COACH_DETAIL, true);
    }

    private void initWebView() {
        mWebView = new HTML5WebView(this);
        // A hardware layer renders the WebView through the GPU.
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.new_webview);
        // The WebView is created in code and fills the new_webview container, so the layout needs
        // only that empty LinearLayout.
        linearLayout.addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                  ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.getSettings().setDisplayZoomControls(false);
        img = (ImageView) findViewById(R.id.id_img_goodsimg);
        reviewName = (TextView) findViewById(R.id.tv_coach_name);
        address = (TextView) findViewById(R.id.tv_coach_address);
        signUp = (TextView) findViewById(R.id.tv_sign_up);
        specialty = (TextView) findViewById(R.id.tv_coach_specialty);
        llPhone = (LinearLayout) findViewById(R.id.ll_door_shop_item_phone);
        img = (ImageView) findViewById(R.id.id_img_goodsimg);
        flowRadioGroup = (FlowRadioGroup) findViewById(R.id.flow_radiogroup);
        rbRating = (RatingBar) findViewById(R.id.rb_coach_list_rating);

        // Methods registered on this bridge become callable from the page by name. More are added
        // in addJavaMethods.
        jsb = new JavascriptBridge(mWebView);
        jsb.addJavaMethod("exitUIWebView", new JavascriptBridge.Function() {
            @Override
            public Object execute(JSONObject params) {
                exitUIWebView();
                return "{\"ret\":123}";
            }
        });
        jsb.addJavaMethod("shareInfo", new JavascriptBridge.Function() {
            @Override
            public Object execute(JSONObject params) {
                return "{\"ret\":123}";
            }
        });
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");//设置默认为utf-8
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.toLowerCase().startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (url.toLowerCase().endsWith(".pdf")) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(CoachDetailWebViewActivity.this, WebViewUploadPdfActivity.class);
                    bundle.putString("stepUrl", url);
                    bundle.putString("title", "详情");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // Ordinary links are loaded into this same WebView, so navigation stays inside
                    // the activity.
                    view.loadUrl(url);
                }
                // Returning true in every branch tells the WebView not to handle the URL itself.
                // The branches above have already handled it.
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true so the default back handling does not finish the activity; exitWeb decides
        // whether to step back or close.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            exitWeb();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitUIWebView() {
        finish();
    }

    private void exitWeb() {
        // Steps back one page in web history while an earlier page exists. The activity closes
        // only from the first page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }

    }

    private void setListener() {
        // These four views get the activity as click listener, and a tap on any of them ends in
        // onClick.
        int[] ids = {R.id.back_to, R.id.id_img_goodsimg, R.id.ll_door_shop_item_phone, R.id.tv_sign_up,};

        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.web_btn_finish:
                finish();
                break;
            case R.id.back_to:
                exitWeb();
                break;
            // Needs a loaded coach detail. resultCoachDetail is null until GET_COACH_DETAIL
            // succeeds, so a tap before that does nothing.
            case R.id.id_img_goodsimg:
                // hasCoachDetail also rejects a loaded reply whose isSuccess is false, so a failed
                // request never reaches getData here.
                if (!hasCoachDetail()) {
                    break;
                }
                Mojito.with(this)
                      .urls(resultCoachDetail.getData().getAvatar())
                      .autoLoadTarget(false)
                      .setProgressLoader(() -> new DefaultPercentProgress())
                      .setIndicator(new CircleIndexIndicator())
                      .start();
                break;
            case R.id.iv_sign_up_now:
                signUpNow();
                break;
            case R.id.ll_door_shop_item_phone:
                Bundle bundleC = new Bundle();
                // Passes the same id that was used as userId for the detail request.
                bundleC.putString("id",mId);
                switchActivity(ConsultingServiceActivity.class, bundleC);
                break;
            case R.id.tv_sign_up:
                // Logged-out users go straight to car choice with the coach phone, which is null
                // while the detail has not loaded. Logged-in users first fetch their enrollment
                // history.
                if (!F.isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("coach_phone", getCoachPhone());
                    switchActivity(CarChooseActivity.class, bundle);
                } else {
                    loadData(API.GET_ENROLLMENTORDERS, true);
                }
                break;
            default:
                break;
        }
    }

    private boolean hasCoachDetail() {
        // All three checks must hold: a reply exists, the server reported success and it carried
        // data.
        return resultCoachDetail != null && resultCoachDetail.isSuccess() && resultCoachDetail.getData() != null;
    }

    private String getCoachPhone() {
        // Returns null instead of throwing when the detail is missing, so callers can always put
        // the result into a Bundle.
        return hasCoachDetail() ? resultCoachDetail.getData().getPhoneNum() : null;
    }

    private void showPhoneDialog(final String phone) {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setLeftButton(R.string.cancel);
        dialog.setRightButton(R.string.ok);
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setText("确认拨打" + phone + "？");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                     ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(lp);
        dialog.addContentView(tv);
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onRightClick() {
                Intent intent_phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent_phone);
            }

            @Override
            public void onLeftClick() {}
        });
        dialog.show();
    }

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
        switch (param.getApi()) {
            case GET_COACH_DETAIL:
                // Only the detail request gets a parameter here. GET_ENROLLMENTORDERS passes
                // through with no extra parameters before being sent by loadData.
                param.addParam("userId", mId);
                break;
            default:
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null result ends handling for any API with no message to the user.
        if (result == null) {
            return;
        }
        switch (api) {
            case GET_COACH_DETAIL:
                resultCoachDetail = fromJson(result, ResultCoachDetail.class);

                // On a failed reply resultCoachDetail is still stored, but hasCoachDetail then
                // returns false, so later taps treat the detail as not loaded.
                if (!resultCoachDetail.isSuccess()) {
                    showToast(resultCoachDetail.getFriendlyMessage());
                    return;
                }
                ImageLoaderUtil.display(this,resultCoachDetail.getData().getAvatar(), img,options);
                reviewName.setText(resultCoachDetail.getData().getName());
                address.setText(resultCoachDetail.getData().getTrainingBaseName());
                specialty.setText(resultCoachDetail.getData().getTag());
                rbRating.setRating(resultCoachDetail.getData().getStarCount());
                String driverCarTypeDescribe = resultCoachDetail.getData().getDriverCarTypeDescribe();
                if (!TextUtils.isEmpty(driverCarTypeDescribe)) {
                    // Car types come as one comma-separated string. For example "C1, C2" gives two
                    // chips with the text "C1" and "C2" after trim.
                    String[] split = driverCarTypeDescribe.split(",");

                    for (int i = 0; i < split.length; i++) {
                        RadioButton radioButton = (RadioButton) LayoutInflater.from(this)
                                                                              .inflate(R.layout.view_radiobutton_buy_class,
                                                                                       null);
                        radioButton.setText(split[i].trim());
                        // Chips are for display only, so they cannot be checked.
                        radioButton.setClickable(false);
                        flowRadioGroup.addView(radioButton);
                    }
                }
                // The chip group is hidden when the string is null or empty, and shown otherwise.
                flowRadioGroup.setVisibility(TextUtils.isEmpty(driverCarTypeDescribe) ? View.GONE : View.VISIBLE);
                // The web page is loaded only after a successful detail reply. Before that the
                // WebView stays blank.
                mWebView.loadUrl(resultCoachDetail.getData().getDetailedURL());
                break;
            case GET_ENROLLMENTORDERS:
                // An empty enrollment history sends the user to car choice. Otherwise
                // EnrollmentOrdersActivity opens. Both get the coach phone from the stored detail,
                // or no phone when the detail has not loaded.
                EnrollmentOrders enrollmentOrders = fromJson(result, EnrollmentOrders.class);
                // A reply without data or without a history list is dropped silently and no screen
                // opens.
                if (enrollmentOrders.getData() == null || enrollmentOrders.getData().getEnrollmentHistorys() == null) return;
                Bundle bundle = new Bundle();
                bundle.putString("coach_phone", getCoachPhone());
                if (enrollmentOrders.getData().getEnrollmentHistorys().size() == 0) {
                    switchActivity(CarChooseActivity.class, bundle);
                } else {
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("enrollmentOrders", enrollmentOrders);
                    switchActivity(EnrollmentOrdersActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    public void onRefresh() {
        // Reloads only the web content; the header views keep the values from the last detail
        // reply.
        mWebView.reload();
    }

    @Override
    protected int getLayoutResID() {
        // The layout must contain every id looked up in initWebView, initData and setListener, or
        // findViewById returns null.
        return R.layout.activity_coach_detail;
    }
}
