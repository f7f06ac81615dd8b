/*
 * Launch screen that asks for privacy consent, loads server settings into the global F fields, and
 * shows a launch ad with a three-second countdown before moving on. On start the stored consent
 * flag decides between showing PrivacyProtocolDialog and going straight to checkDeviceEnv;
 * agreeing in the dialog stores the flag and takes the same path. The DEVICE_ENVIRONMENT_GET reply
 * first shows any cached ad and starts the countdown, then requests BANNER_LIST. The BANNER_LIST
 * reply replaces the cached banner and bitmap when the image URL has changed. The countdown, the
 * skip label, a tap on the ad and onPause can each end the screen; thisPageIsFinish stops later
 * callbacks from starting a timer or navigating again.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.BannerDisplayPosition;
import com.zenvinia.ttxc.dialog.OnPPClickLister;
import com.zenvinia.ttxc.dialog.PrivacyProtocolDialog;
import com.zenvinia.ttxc.mayactivity.GuideActivity;
import com.zenvinia.ttxc.model.Banner;
import com.zenvinia.ttxc.model.DeviceEnvironment;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultBannerList;
import com.zenvinia.ttxc.result.ResultGetDeviceEnvironment;
import com.zenvinia.ttxc.result.ResultUrlNewArticle;
import com.zenvinia.ttxc.util.ACache;
import com.zenvinia.ttxc.view.Shimmer;
import com.zenvinia.ttxc.view.ShimmerTextView;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class StartActivity extends DataLoadActivity implements View.OnClickListener {

    private int screenHeight, screenWidth;
    /**
     * Set in onPause once consent is given. While it is true, checkIsHaveBitMap,
     * startCountDownForNextSend and TimeCount.onFinish skip requesting banners, starting the timer
     * and navigating, so a paused screen stays quiet.
     */
    private boolean thisPageIsFinish = false;

    private DisplayImageOptions options;
    private ImageView add_page;
    private RelativeLayout layout_main;
    private TimeCount timeCount;
    private TextView show_timer;
    private ShimmerTextView captcha;
    private RelativeLayout showPage;
    /**
     * oldBanner is the banner whose fields initBanner copies out, and newBanner is the first
     * banner of the latest BANNER_LIST reply.
     */
    private Banner oldBanner;
    private Banner newBanner;
    /**
     * Image URL of the banner last applied by initBanner. It stays null until a cached or fresh
     * banner has been applied, and disposeResult uses it to tell a first run from an unchanged ad.
     */
    private String imgUrl;

    private String serviceUrl;
    private String snsServiceUrl;
    private String videoTeachingServiceUrl;
    private String carApptServiceUrl;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    private String detailLink;
    private String title;

    private static Drawable backgroundDrawable;
    private String shareTitle;
    private String shareContent;
    private String shareCoverImg;
    private String shareLink;
    private boolean canShare;
    /**
     * Default color of the skip label; initBanner replaces it with the banner's fontColor, which
     * toggleAnimation passes to Color.parseColor.
     */
    private String fontColor = "#2A2A2A";
    private String label;

    private String addLink;
    private ACache mACache;
    private Bitmap bitmap;

    private DeviceEnvironment deviceEnvironment;

    private PrivacyProtocolDialog dialog;
    /**
     * Sent with GET_POST_URL_BY_CATEGORY and read again when the reply arrives to choose the page
     * title.
     */
    private String categoryId = "";

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_start;
    }

    @Override
    protected boolean showNetworkConnection(boolean isConnected) {
        return false;
    }

    @Override
    protected void init() {
        //无论是否同意都进行百度统计的初始化，根据是否点击同意进行百度统计数据上传是否进行，没有点击同意进行百度统计不进行数据上传
        setInitBaiduTJ(false);
        initView();
        setListener();
        getScreenWH();

    }

    private Shimmer shimmer; // 闪动

    //service 隐私协议
    private void showPrivacyProtocolDialog() {
        // dialog is created in initView before this method is called.
        dialog.setOnPPClickListener(new OnPPClickLister() {

            @Override
            public void clickYes() {
                //这里把百度统计设置为初始化状态，点击同意后允许其进行数据上传
                setInitBaiduTJ(true);
                F.initMinGan(getApplicationContext());
                F.isConsentToPrivacyAgreement = true; //允许进入主页面
                editor.putBoolean("AGREEMENT_PP", true);
                // commit writes synchronously, so the flag is stored before the requests start,
                // and the next launch skips the dialog.
                editor.commit();
                //获取设备环境
                checkDeviceEnv();
            }

            @Override
            public void clickNo() {
                // Declining closes the launch screen before any request has been sent.
                finish();
            }

            @Override
            public void clickLink(int type) {
                // Type 1 and type 2 each set a category and request its page; any other value does
                // nothing. The reply is handled under GET_POST_URL_BY_CATEGORY.
                if (type == 1) {
                    //用户使用协议
                    categoryId = "FuWuXieYi";
                    loadData(API.GET_POST_URL_BY_CATEGORY, true);
                } else if (type == 2) {
                    //隐私政策
                    categoryId = "yinsibaomi";
                    loadData(API.GET_POST_URL_BY_CATEGORY, true);
                }
            }
        });
        dialog.show();
    }

    private void initView() {
        // The userInfo preferences hold the chosen school and the consent flag; editor is kept for
        // the consent write.
        sp = getSharedPreferences("userInfo", MODE_PRIVATE);
        editor = sp.edit();

        // Falls back to school id 2 when none is stored. The id also prefixes every ACache key, so
        // banners and bitmaps are cached per school.
        F.drivingSchoolId = sp.getLong("SCHOOL_ID", 2);

        // RGB_565 uses two bytes per pixel instead of four for ARGB_8888, which halves the memory
        // of the decoded image.
        options = new DisplayImageOptions.Builder()
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        add_page = (ImageView) findViewById(R.id.add_page);
        layout_main = (RelativeLayout) findViewById(R.id.layout_main);
        show_timer = (TextView) findViewById(R.id.get_captcha);
        captcha = (ShimmerTextView) findViewById(R.id.captcha);
        showPage = (RelativeLayout) findViewById(R.id.show_page);

        mACache = ACache.get(this);

        dialog = new PrivacyProtocolDialog(this);

        // Read before onPause can run, since onPause finishes the screen only when this flag is
        // true; before consent, a trip to the agreement pages leaves this screen alive to return
        // to.
        F.isConsentToPrivacyAgreement = sp.getBoolean("AGREEMENT_PP", false);
        if (!F.isConsentToPrivacyAgreement) {
            showPrivacyProtocolDialog();
        } else {
            //允许进入主页面
            F.initMinGan(getApplicationContext());
            //进行百度统计初始化
            setInitBaiduTJ(true);
            //获取设备环境
            checkDeviceEnv();
        }
    }

    private void setListener() {
        int[] ids = new int[]{
                R.id.captcha,
                R.id.add_page,
        };

        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    private void getScreenWH() {
        WindowManager wm = this.getWindowManager();
        screenHeight = wm.getDefaultDisplay().getHeight();
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    //获取环境
    protected void checkDeviceEnv() {
        // Both requests go out together. Only the DEVICE_ENVIRONMENT_GET reply is handled below,
        // and it also drives the ad display.
        loadData(API.DEVICE_ENVIRONMENT_GET, false);
        loadData(API.APP_ADD_DEVICE, false);
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case BANNER_LIST:
                // Asks for banners at the launch position for the current school.
                param.addParam("displayPosition", BannerDisplayPosition.LAUNCH.getPosition());
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                break;
            case DEVICE_ENVIRONMENT_GET:
                param.addParam("deviceId", F.deviceId);//deviceId	设备id
                break;
            case GET_POST_URL_BY_CATEGORY:
                param.addParam("categoryId", categoryId);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        switch (api) {
            case BANNER_LIST:
                if (result == null) {
                    return;
                }

                ResultBannerList resultBannerList = fromJson(result, ResultBannerList.class);
                if (!resultBannerList.isSuccess()) {
                    return;
                }

                // An empty list clears both cache entries so that the next launch shows no old ad;
                // an ad already on screen stays.
                if (resultBannerList.getData().getBanners().size() == 0) {
                    newBanner = null;
                    mACache.put(F.drivingSchoolId + "banner", newBanner); // 把 banner 清空
                    mACache.put(F.drivingSchoolId + "bitmap", (Bitmap) null); //把 bitmap 清空
                    return;
                }

                // Only the first banner in the list is used.
                newBanner = resultBannerList.getData().getBanners().get(0);
                addLink = newBanner.getImgUrl();

                if (addLink != null) {
                    // imgUrl is still null here when no cached ad was shown.
                    if (imgUrl == null) { // 默认是 null 第一次初始化 ； null时设置广告页跟缓存数据
                        setAddPage2();
                        putBanner();
                        return;
                    }
                    // The same URL as the applied banner means the image is already shown, so
                    // nothing is reloaded and no new countdown starts.
                    if (!imgUrl.equals(addLink)) {
                        setAddPage2();// 当获取到新的广告页地址跟 缓存不同 才进行更新广告页，同时更新缓存内容
                        putBanner();

                    }
                } else {
                    // A banner without an image URL clears only the cached bitmap; the cached
                    // banner entry is kept.
                    mACache.put(F.drivingSchoolId + "bitmap", (Bitmap) null); //如果广告页为空 缓存 bitmap 也为空
                }
                break;

            case DEVICE_ENVIRONMENT_GET:
                // Runs before the null check, so the cached ad and the countdown start and
                // BANNER_LIST is requested even when this reply is missing or fails.
                checkIsHaveBitMap();
                if (result == null) {
                    return;
                }

                ResultGetDeviceEnvironment resultGetDeviceEnvironment = fromJson(result, ResultGetDeviceEnvironment.class);
                if (!resultGetDeviceEnvironment.isSuccess()) {
                    return;
                }

                if (resultGetDeviceEnvironment.getData() != null) {
                    deviceEnvironment = resultGetDeviceEnvironment.getData();
                    serviceUrl = deviceEnvironment.getServiceUrl();
                    snsServiceUrl = deviceEnvironment.getSnsServiceUrl();
                    videoTeachingServiceUrl = deviceEnvironment.getVideoTeachingServiceUrl();
                    carApptServiceUrl = deviceEnvironment.getCarApptServiceUrl();
                    F.launchNotice = resultGetDeviceEnvironment.getData().getLaunchNotice();
                    F.evaluationPromptIntervalMinutes = deviceEnvironment.getEvaluationPromptIntervalMinutes();

                    // The reply must carry liveVideoChatServer and vodVideoSetting, since both are
                    // dereferenced directly.
                    F.address = deviceEnvironment.getLiveVideoChatServer().getAddress();//地址
                    F.maxChatLength = deviceEnvironment.getLiveVideoChatServer().getMaxChatLength();
                    F.heartbeatInterval = deviceEnvironment.getLiveVideoChatServer().getHeartbeatInterval();//每隔多久给服务器心跳
                    F.AddVideoUrl = deviceEnvironment.getNeutvApiAddress();
                    F.auditPrompt = deviceEnvironment.getLiveVideoChatServer().getAuditPrompt();//设置 审核提示文本

                    //是否显示版本号
                    F.showAppVersion = deviceEnvironment.isShowAppVersion();

                    //上传短视频 vodVideoSetting 参数
                    F.maxUploadSize = resultGetDeviceEnvironment.getData().getVodVideoSetting().getMaxUploadSize();
                    F.maxUploadDuration = resultGetDeviceEnvironment.getData().getVodVideoSetting().getMaxUploadDuration();
                    F.format = resultGetDeviceEnvironment.getData().getVodVideoSetting().getFormat();

                    // Each domain in F is replaced only by a non-empty URL, so a null or blank
                    // value from the server keeps the value already there.
                    if (serviceUrl != null && !serviceUrl.isEmpty()) {
                        F.domain = serviceUrl;
                    }

                    if (snsServiceUrl != null && !snsServiceUrl.isEmpty()) {
                        F.domainSns = snsServiceUrl;
                    }

                    if (videoTeachingServiceUrl != null && !videoTeachingServiceUrl.isEmpty()) {
                        F.domainVideo = videoTeachingServiceUrl;
                    }

                    if (carApptServiceUrl != null && !carApptServiceUrl.isEmpty()) {
                        F.domainCarApptService = carApptServiceUrl;
                    }
                }

                break;

            case GET_POST_URL_BY_CATEGORY:
                if (result == null) {
                    return;
                }

                ResultUrlNewArticle resultUrlNewArticle = fromJson(result, ResultUrlNewArticle.class);
                if (!resultUrlNewArticle.isSuccess()) {
                    return;
                }

                Bundle bundle = new Bundle();
                // categoryId still holds the value set in clickLink, and any value other than
                // FuWuXieYi gets the privacy-policy title.
                if ("FuWuXieYi".equals(categoryId)) {
                    bundle.putString("link_title", "服务协议");
                } else {
                    bundle.putString("link_title", "隐私政策");
                }
                // Agreement pages open without sharing and use the H5 URL from the reply.
                bundle.putBoolean("Can_Share", false);
                bundle.putString("link_url", resultUrlNewArticle.getData().getH5Url());
                switchActivity(WebActivity.class, bundle);
                break;

        }
    }

    private void putBanner() {
        // The banner object is cached at once. The bitmap download runs on a new thread because
        // Android forbids network I/O on the main thread, and the bitmap is cached only when
        // decoding finishes.
        mACache.put(F.drivingSchoolId + "banner", newBanner);
        // 子线程里面开启请求图片操作。
        new Thread() {
            @Override
            public void run() {
                returnBitMapAndPut(addLink);
            }
        }.start();

    }

    /**
     * 根据图片的url路径获得Bitmap对象并存入缓存
     *
     * @param url
     */

    public void returnBitMapAndPut(String url) {
        URL fileUrl = null;
        Bitmap bitmap = null;
        try {
            fileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // An IOException is only printed and leaves the cache as it was. If decodeStream cannot
        // decode the data it returns null, and that null is stored.
        try {
            // 图片解析成Bitmap对象
            bitmap = BitmapFactory.decodeStream(fileUrl.openConnection().getInputStream());

            mACache.put(F.drivingSchoolId + "bitmap", bitmap);
            this.bitmap = bitmap;

        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    private void checkIsHaveBitMap() {  //如果 在线判断没有 finish掉界面 并且 有缓存 那么在进行banner 缓存获取
        // Read before the finish check so that setAddPage can show it; the key prefix ties it to
        // the current school.
        bitmap = mACache.getAsBitmap(F.drivingSchoolId + "bitmap");
        if (!thisPageIsFinish) {
            //如果没有finish掉页面 且 bitmap 缓存不为空  进行缓存加载
            if (bitmap != null) {
                // The banner is read only when a bitmap exists, which relies on putBanner having
                // written both entries.
                oldBanner = (Banner) mACache.getAsObject(F.drivingSchoolId + "banner");
                //如果有缓存 那么进行缓存初始化
                initBanner();
                // Both branches post setAddPage to the main thread after 100 ms, so the countdown
                // starts with or without a cached image.
                new Handler().postDelayed(addPageRunnable, 100);
            } else {
                new Handler().postDelayed(addPageRunnable, 100);
            }
            // The fresh banner list is requested only while the screen is still open.
            loadData(API.BANNER_LIST, false);
        }
    }


    /**
     * getSharedData is used without a check, so a cached or fresh banner must carry shared data;
     * the share title reuses the banner title.
     */
    private void initBanner() {
        //应该进行缓存 获取
        imgUrl = oldBanner.getImgUrl();
        detailLink = oldBanner.getDetailLink();
        title = oldBanner.getTitle();
        fontColor = oldBanner.getFontColor();
        label = oldBanner.getLabel();

        shareTitle = oldBanner.getTitle();
        shareContent = oldBanner.getSharedData().getContent();
        shareCoverImg = oldBanner.getSharedData().getCoverImg();
        shareLink = oldBanner.getSharedData().getLink();
    }

    Runnable addPageRunnable = new Runnable() {

        @Override
        public void run() {
            setAddPage();
        }
    };

    /**
     * Runs from addPageRunnable and only shows a cached image; it never downloads one.
     */
    private void setAddPage() {
        //清除背景 有缓存图片时显示缓存图片
        layout_main.setBackgroundResource(0);
        if (bitmap != null) {
            add_page.setImageBitmap(bitmap);
        }

        startCountDownForNextSend();

    }

    private void setAddPage2() {
        //清除背景 先显示缓存图片 再加载新的广告图片
        layout_main.setBackgroundResource(0);
        if (bitmap != null) {
            add_page.setImageBitmap(bitmap);
        }
        // Making newBanner the applied banner sets imgUrl to addLink, so a later reply with the
        // same URL is skipped.
        oldBanner = newBanner;
        initBanner();



        // ImageLoaderUtil replaces the cached image with the one at addLink.
        ImageLoaderUtil.display(this, addLink, add_page, options);

        startCountDownForNextSend();

    }

    private void startCountDownForNextSend() {
        // Makes the ad layer visible even when the timer is skipped; the timer runs 3000 ms with a
        // tick every 1000 ms.
        showPage.setVisibility(View.VISIBLE);
        //如果没有finish掉页面才进行一次广告展示的3秒跳转展示 finish掉页面 并且正在展示广告希望不被扰断
        if (!thisPageIsFinish) {
            timeCount = new TimeCount(3000, 1000);
            timeCount.start();
        }
        // toggleAnimation cancels a running shimmer instead of restarting it, so a second call in
        // a row stops the effect.
        toggleAnimation(captcha);
    }

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The cast applies before the division, giving whole seconds left, truncated: 2999 ms
            // shows 2.
            int k = (int) millisUntilFinished / 1000;
            show_timer.setText(k + "");
        }

        @Override
        public void onFinish() {
            // Skips navigation once onPause has finished the screen.
            if (!thisPageIsFinish) {

                // Goes to MainActivity when show_guide_version_1_0 is stored as true, otherwise to
                // GuideActivity; the flag defaults to false.
                switchActivity(getBoolean("show_guide_version_1_0", false) ? MainActivity.class : GuideActivity.class, null);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.captcha:
                if (timeCount != null) {
                    // Cancelling first keeps onFinish from opening a second screen.
                    timeCount.cancel();
                }
                switchActivity(getBoolean("show_guide_version_1_0", false) ? MainActivity.class : GuideActivity.class, null);
                finish();
                break;

            case R.id.add_page:
                if (!TextUtils.isEmpty(label)) {
                    // A label containing 在线报名 opens CarChooseActivity with the label as from; any
                    // other tap falls through to the detail link.
                    if (label.contains("在线报名")) {
                        if (timeCount != null) {
                            timeCount.cancel();
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("from", label);
                        switchActivity(CarChooseActivity.class, bundle);
                        finish();

                        return;
                    }
                }

                // switchDetailWeb does nothing for a null or empty link, so the ad stays and the
                // countdown keeps running.
                switchDetailWeb(detailLink);
            default:
                break;
        }
    }

    private void switchDetailWeb(String detailLink) {
        if (detailLink != null && !detailLink.isEmpty()) {
            //如果 分享链接不为空 右上角就可以分享
            if (timeCount != null) {
                timeCount.cancel();
            }

            // Sharing is offered only when the banner has a non-empty share link.
            if (shareLink != null && !shareLink.isEmpty()) {
                canShare = true;
            } else {
                canShare = false;
            }

            Intent intent = new Intent(StartActivity.this, WebActivity.class);
            intent.putExtra("Can_Share", canShare);
            intent.putExtra("link_title", title);
            intent.putExtra("link_url", detailLink);
            intent.putExtra("Share_TITLE", shareTitle);
            intent.putExtra("Share_CONTEN", shareContent);
            intent.putExtra("Share_COVERIMG", shareCoverImg);
            intent.putExtra("Share_LINK", shareLink);
            // Extra keys are passed as spelled here, Share_CONTEN included, and the receiving
            // screen must read the same names.
            intent.putExtra("Is_True", true);
            intent.putExtra("from", "start");
            startActivity(intent);
            finish();
        } else {
            return;
        }
    }


    /**
     * The effect always runs on captcha, whatever view is passed in, and takes its text color from
     * fontColor.
     */
    public void toggleAnimation(final View targetView) {
        if (null != shimmer && shimmer.isAnimating()) {

            shimmer.cancel();

        } else {
            shimmer = new Shimmer();
            captcha.setTextColor(Color.parseColor(fontColor));
            shimmer.start(captcha);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The JPush calls are paired here and in onPause.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 如果已经点击了 同意
        if (F.isConsentToPrivacyAgreement) {
            // Once consent is given, leaving this screen for any reason ends it, so returning does
            // not replay the ad.
            thisPageIsFinish = true;
            finish();
        }
        // Cancelled in both cases so that onFinish cannot fire after the pause.
        if (timeCount != null) {
            timeCount.cancel();
        }
        JPushInterface.onPause(this);
    }
}
