/*
 * Company profile detail screen combining an HLS video player, a local web page and a VR link.
 * init requests the type-17 article, whose result fills videoUrl, vrUrl and titleImg, and at the
 * same time loads the bundled web app with a query built from global F values. The play control
 * starts the stream only once videoUrl has arrived, and later taps toggle pause. Player
 * orientation callbacks resize the video container and switch window fullscreen flags, hiding the
 * content below in landscape. Lifecycle methods resume, pause and finally release the player.
 */
package com.zenvinia.ttxc.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.exoplayer2.util.Util;
import com.jarvanmo.exoplayerview.ui.ExoVideoPlaybackControlView;
import com.jarvanmo.exoplayerview.ui.ExoVideoView;
import com.jarvanmo.exoplayerview.ui.SimpleMediaSource;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultArticle;
import com.zenvinia.ttxc.util.HTML5WebView;
import com.zenvinia.ttxc.util.JavascriptBridge;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class CompanyProfileSecActivity extends DataLoadActivity implements View.OnClickListener {

    private LinearLayout layout_content;
    private LinearLayout webviewContainer;
    private HTML5WebView mWebView;
    private String vrUrl;
    private String titleImg;
    private ImageView iv_play_pause, imageView;
    private ScrollView sv_pro;
    private View videoContainer;
    private ExoVideoView video_teaching_video_view;
    private JavascriptBridge jsb;
    private Button btnFullView;

    @Override
    protected void init() {
        initView();
        setListener();
        // The article request and the page load start together; until the result arrives, videoUrl
        // and vrUrl stay null, so play taps do nothing and the VR button shows its fallback toast.
        loadData(API.GET_ARTICLE, false);
        loadPro();
    }

    private void loadPro() {
        String str = initFileUrl();
        // The query is appended after the hash route, so the web app receives it inside
        // #/newsDetail, e.g. #/newsDetail?articleType=17&DeviceId=...; mWebView already exists
        // because initView calls initWebView.
        String filepath = "file:///android_asset/webApp/index.html#/newsDetail" + str;
        mWebView.loadUrl(filepath);
        sv_pro.smoothScrollTo(0, 20);
    }

    private void initView() {
        layout_content = findViewById(R.id.layout_content);
        btnFullView = findViewById(R.id.btn_vr_full_view);
        iv_play_pause = (ImageView) findViewById(R.id.iv_play_pause);
        iv_play_pause.setImageResource(R.mipmap.ic_video_play_small);
        // The container is sized 16:9 from F.mDisplayWidth with integer division first, e.g. 1080
        // / 16 = 67, times 9 = 603 rather than 607.
        videoContainer = findViewById(R.id.video_teaching_video_container);
        //手机也支持16:9
        videoContainer.setLayoutParams(new LinearLayout.LayoutParams(F.mDisplayWidth, F.mDisplayWidth / 16 * 9));
        video_teaching_video_view = (ExoVideoView) findViewById(R.id.video_teaching_video_view);
        video_teaching_video_view.setSeekBarEnable(true);

        video_teaching_video_view.setBackListener(new ExoVideoPlaybackControlView.ExoClickListener() {
            @Override
            public boolean onClick(View v, boolean isPor) {
                // Back in the player controls closes the screen only in portrait; false is
                // returned either way.
                if (isPor) finish();
                return false;
            }
        });

        video_teaching_video_view.setShareListenr(new ExoVideoPlaybackControlView.MyVideoListenr() {
            @Override
            public void share() {

            }

            @Override
            public void refresh() {
                // Rebuilds the HLS source from the current videoUrl and does nothing while it is
                // still unknown.
                if (video_teaching_video_view != null && videoUrl != null && !videoUrl.isEmpty()) {
                    SimpleMediaSource source = new SimpleMediaSource(videoUrl, "m3u8");
                    video_teaching_video_view.reFresh(source);
                }
            }

        });

        video_teaching_video_view.setOrientationListener(new ExoVideoPlaybackControlView.OrientationListener() {

            @Override
            public void onOrientationChange(int to) {
                // 0, 1 and 2 select portrait, landscape and portrait full screen; other values
                // change nothing.
                if (to == 0) {
                    changeToPortrait();
                } else if (to == 1) {
                    changeToLandscape();
                } else if (to == 2) {
                    changeToPortraitFullScreen();
                }
            }
        });
        sv_pro = findViewById(R.id.sv_pro);
        imageView = (ImageView) findViewById(R.id.img_profile);
        initWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key: in portrait with vertical mode it returns to normal view and consumes the key,
        // in plain portrait it finishes, and outside portrait it rotates the player back instead
        // of leaving.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (video_teaching_video_view.isPortrait()) {
                if (video_teaching_video_view.isVerticalScreen()) {
                    video_teaching_video_view.setVertical();
                    return true;
                } else {
                    finish();
                    return false;
                }
            } else {
                video_teaching_video_view.toggleControllerOrientation();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void changeToPortrait() {
        // Undoes changeToLandscape: clears both window flags, restores the 16:9 box from
        // F.mScreenWidth and shows layout_content again.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        Window window = getWindow();
        window.setAttributes(params);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        videoContainer.setLayoutParams(new LinearLayout.LayoutParams(F.mScreenWidth, F.mScreenWidth / 16 * 9));
        layout_content.setVisibility(View.VISIBLE);
    }

    private void changeToPortraitFullScreen() {
        videoContainer.setLayoutParams(new LinearLayout.LayoutParams(F.mScreenWidth, F.mScreenHeight));
    }

    private void changeToLandscape() {
        // Fullscreen with layout_content hidden; the box is F.mScreenHeight wide and six sevenths
        // of F.mScreenWidth high, e.g. 1080 / 7 = 154, times 6 = 924.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        Window window = getWindow();
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        videoContainer.setLayoutParams(new LinearLayout.LayoutParams(F.mScreenHeight, (F.mScreenWidth / 7) * 6));
        layout_content.setVisibility(View.GONE);
    }

    private String initFileUrl() {
        String str = "";
        String deviceIdParam = "";
        String drivingSchoolIdParam = "";
        String domainParam = "";
        str = "?articleType=17";
        deviceIdParam = "&DeviceId=" + F.deviceId;
        drivingSchoolIdParam = "&drivingSchoolId=" + F.drivingSchoolId;
        domainParam = "&domain=" + F.domain.substring(7, F.domain.length() - 1);
        return str + deviceIdParam + drivingSchoolIdParam + "&isShare=false" + domainParam;
    }

    private void initWebView() {
        // Created in code and added to pro_webview at full size; jsb is bound to this same view.
        mWebView = new HTML5WebView(CompanyProfileSecActivity.this);
        webviewContainer = findViewById(R.id.pro_webview);
        webviewContainer.addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.getSettings().setDisplayZoomControls(false);
        jsb = new JavascriptBridge(mWebView);
    }

    private void setListener() {
        int[] views = {R.id.company_profile_back, R.id.iv_play_pause, R.id.layout_play_pause, R.id.btn_vr_full_view};
        for (int i = 0; i < views.length; i++) {
            findViewById(views[i]).setOnClickListener(this);
        }
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_ARTICLE:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                // Same article type as the articleType=17 in the web page query built by
                // initFileUrl.
                param.addParam("articleType", 17);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        if (result == null) return;
        switch (api) {
            case GET_ARTICLE:
                ResultArticle article = fromJson(result, ResultArticle.class);
                if (!article.isSuccess()) {
                    showToast(article.getFriendlyMessage());
                    return;
                }
                // Only the first label is used as the VR address; with an empty list vrUrl keeps
                // its earlier value.
                if (article.getData().getLabel().size() > 0) {
                    vrUrl = article.getData().getLabel().get(0);
                }
                titleImg = article.getData().getTitleImg();
                // Read later by the play control and by the refresh callback.
                videoUrl = article.getData().getVideoUrl();
                break;
        }
    }

    /**
     * Blocks while it connects and decodes the response into a Bitmap, so it has to run off the
     * Android main thread; an IOException is printed and null returned, as is any stream that
     * BitmapFactory cannot decode.
     */
    public Bitmap returnBitMap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * True until playback first starts: while true a tap builds the source and plays, afterwards
     * taps only toggle pause.
     */
    private boolean isplay = true;
    private String videoUrl;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.company_profile_back:
                if (video_teaching_video_view == null) {
                    onBackPressed();
                }
                if (video_teaching_video_view.isPortrait()) {
                    onBackPressed();
                } else {
                    video_teaching_video_view.toggleControllerOrientation();
                }
                break;
            case R.id.iv_play_pause:
            case R.id.layout_play_pause:
                // A first tap before the article result has set videoUrl is ignored, and the cover
                // and icon stay visible.
                if (isplay && (videoUrl == null || videoUrl.isEmpty())) {
                    break;
                }
                imageView.setVisibility(View.GONE);
                // The icon is hidden from the first accepted tap on, so later taps arrive through
                // layout_play_pause.
                iv_play_pause.setVisibility(View.GONE);
                if (isplay) {
                    iv_play_pause.setImageResource(R.mipmap.ic_video_transparent);
                    SimpleMediaSource source = new SimpleMediaSource(videoUrl, "m3u8");
                    video_teaching_video_view.play(source);
                    video_teaching_video_view.setHideTitle(true);
                    isplay = false;
                } else {
                    video_teaching_video_view.palyorPause();
                }
                break;
            case R.id.btn_vr_full_view:
                if (vrUrl != null && !vrUrl.isEmpty()) {
                    // A value containing http: or https opens VRpanoramaActivity as stepUrl; any
                    // other text is shown as a toast unchanged.
                    if (vrUrl.contains("http:") || vrUrl.contains("https")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("stepUrl", vrUrl);
                        switchActivity(VRpanoramaActivity.class, bundle);
                    } else {
                        showToast(vrUrl);
                    }
                } else {
                    showToast("暂不支持");
                }
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_company_profile_sec;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Above SDK 23 the player follows onStart and onStop, otherwise onResume and onPause, so
        // each level resumes and pauses in one matching pair; from API 24 an activity can stay
        // visible while paused in multi-window mode.
        if (Util.SDK_INT > 23) {
            video_teaching_video_view.resume();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if ((Util.SDK_INT <= 23)) {
            video_teaching_video_view.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            video_teaching_video_view.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            video_teaching_video_view.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        video_teaching_video_view.releaseSelfPlayer();
    }

}
