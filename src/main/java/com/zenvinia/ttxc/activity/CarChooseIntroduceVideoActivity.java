/*
 * Shows one training-price option for a car type (photo, names, price and description) with an
 * intro video and sign-up, favourite and share actions. Intent extras fill the fields before any
 * view is built. The video detail is requested at start only on Wi-Fi; otherwise the photo and a
 * replay button wait for a tap. Each network response returns through disposeResult, which sets up
 * playback or moves on to sign-up, the share-publish screen or the favourite toast. The share
 * callbacks read the shared data kept from the last successful detail response.
 */
package com.zenvinia.ttxc.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.exoplayer2.util.Util;
import com.jarvanmo.exoplayerview.ui.Assets;
import com.jarvanmo.exoplayerview.ui.ExoVideoPlaybackControlViewDefault;
import com.jarvanmo.exoplayerview.ui.ExoVideoViewDefault;
import com.jarvanmo.exoplayerview.ui.SimpleMediaSource;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.util.NetworkUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.ShareMenuForVideoDetailDialog;
import com.zenvinia.ttxc.model.EnrollmentTrainPrice;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetInitData;
import com.zenvinia.ttxc.result.ResultGetVideoDetail;
import com.zenvinia.ttxc.result.ResultLogin;
import com.zenvinia.ttxc.util.ActivityUtils;

import java.util.ArrayList;

/**
 * Handles its own button clicks and the share-menu callbacks, so every user action ends in onClick
 * or one of the on...Share methods.
 */
public class CarChooseIntroduceVideoActivity extends ShareBaseActivity implements View.OnClickListener, ShareMenuForVideoDetailDialog.OnShareMenuItemClickListener {

    private DisplayImageOptions options;
    private ScrollView layout_content;
    private ImageView image_car, iv_play_again;
    private TextView text_cartypename, text_trainpricename, text_driving_license, text_realprice, text_description;
    private LinearLayout layout_prices;

    private RelativeLayout layout_container, layout_title;
    private ExoVideoViewDefault videoView;

    /**
     * The first group comes from intent extras. titleStr, summaryStr, coverImgStr, videoUrl and
     * extension come from the video detail response, and the first three stay null until that
     * response arrives but are still sent with a favourite request.
     */
    private String vodVideoId, FchrCarTypePhotoPath, FchrCarTypeName, FchrTrainPriceName, FchrPerDriveTypeName, FlotPrice, extension,
            FchrDescription, FlotRealPrice, strTitle, videoUrl,
            titleStr, summaryStr, coverImgStr, contractTemplateUrl;

    /**
     * mPosition indexes the train-price list inside enrollmentTrainPrice, and enrollmentTemplate
     * equal to 2 hides the price row.
     */
    private int mPosition, enrollmentTemplate;

    private EnrollmentTrainPrice enrollmentTrainPrice;

    private SimpleMediaSource mediaSource;

    /**
     * Alternative assets of the current video; cleared and refilled on each successful detail
     * response with a play URL.
     */
    private ArrayList<Assets> assetList = new ArrayList<>();

    /**
     * Detail data kept for the share callbacks and for the GET_INIT_DATA step. Only a successful
     * GET_VOD_VIDEO_DETAIL response sets it.
     */
    private ResultGetVideoDetail.Data video;

    private long snsClubId;

    /**
     * True while in landscape or portrait full screen. A detail response shows the title on the
     * player only in that state.
     */
    private boolean isFull = false;
    /**
     * 是否为竖屏视频标志位
     */
    private boolean isVertical = false;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_car_choose_video;
    }

    @Override
    protected void init() {
        ActivityUtils.getInstance().pushActivity(this);

        // Extras must be read before initView, which puts these fields straight into the views and
        // decides the video path from vodVideoId.
        loadExtraData();

        initView();

        setListener();
    }

    private void loadExtraData() {
        Bundle mExtras = getIntent().getExtras();
        if (null == mExtras) {
            return;
        }

        FchrCarTypePhotoPath = mExtras.getString("FchrCarTypePhotoPath");
        FchrCarTypeName = mExtras.getString("FchrCarTypeName");
        FchrTrainPriceName = mExtras.getString("FchrTrainPriceName");
        FchrPerDriveTypeName = mExtras.getString("FchrPerDriveTypeName");
        FlotPrice = mExtras.getString("FlotPrice");
        FchrDescription = mExtras.getString("FchrDescription");
        enrollmentTrainPrice = (EnrollmentTrainPrice) mExtras.getSerializable("enrollmentTrainPrice");
        mPosition = mExtras.getInt("position");
        FlotRealPrice = mExtras.getString("FlotRealPrice");
        // The video id is not an extra of its own but is looked up in the serialized price list,
        // so "position" must be a valid index into getTrainPrices().
        vodVideoId = enrollmentTrainPrice.getData().getTrainPrices().get(mPosition).getVodVideoId();
        // getInt falls back to 0 when the key is absent, which keeps the price row visible.
        enrollmentTemplate = mExtras.getInt("enrollmentTemplate");
        contractTemplateUrl = mExtras.getString("contractTemplateUrl");
    }

    private void setListener() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_sign_up).setOnClickListener(this);
        findViewById(R.id.iv_play_again).setOnClickListener(this);
        findViewById(R.id.image_car).setOnClickListener(this);
    }

    private void initView() {

        // One placeholder covers loading, empty URI and failure. RGB_565 keeps 2 bytes per pixel
        // instead of 4 for ARGB_8888, with no alpha.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_avatar_default)
                .showImageForEmptyUri(R.mipmap.ic_avatar_default)
                .showImageOnFail(R.mipmap.ic_avatar_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        layout_content = (ScrollView) findViewById(R.id.layout_content);
        image_car = (ImageView) findViewById(R.id.image_car);
        iv_play_again = (ImageView) findViewById(R.id.iv_play_again);
        layout_title = (RelativeLayout) findViewById(R.id.layout_title);

        layout_prices = (LinearLayout) findViewById(R.id.layout_prices);
        if (enrollmentTemplate == 2) {
            layout_prices.setVisibility(View.GONE);
        } else {
            layout_prices.setVisibility(View.VISIBLE);
        }
        text_cartypename = (TextView) findViewById(R.id.text_cartypename);
        text_trainpricename = (TextView) findViewById(R.id.text_trainpricename);
        text_driving_license = (TextView) findViewById(R.id.text_driving_license);
        text_realprice = (TextView) findViewById(R.id.text_realprice);
        text_description = (TextView) findViewById(R.id.text_description);


        text_cartypename.setText(FchrCarTypeName);
        text_trainpricename.setText(FchrTrainPriceName);
        text_driving_license.setText(FchrPerDriveTypeName);
        // String concatenation turns a missing extra into the text "￥null".
        text_realprice.setText("￥" + FlotRealPrice);

        // The literal text "null" counts as no description and leaves the view's layout text in
        // place.
        if (!FchrDescription.equals("null"))
            text_description.setText(FchrDescription);

        ImageLoaderUtil.display(this, FchrCarTypePhotoPath, image_car, options);

        initVideo();
    }

    /**
     * 初始化视频
     */
    private void initVideo() {

        // Three cases: with no video id, only the replay icon is hidden and the photo stays. On
        // Wi-Fi, the photo and icon are hidden and the detail is fetched at once. On any other
        // network both stay visible, and a tap in onClick fetches the detail because mediaSource
        // is still null.
        if (vodVideoId == null || vodVideoId.isEmpty()) {
            iv_play_again.setVisibility(View.GONE);
        } else {
            if (NetworkUtil.isWifiConnected(this)) {
                image_car.setVisibility(View.GONE);
                iv_play_again.setVisibility(View.GONE);
                loadData(API.GET_VOD_VIDEO_DETAIL, true);
            } else {//非无线网络
                image_car.setVisibility(View.VISIBLE);
                iv_play_again.setVisibility(View.VISIBLE);
            }
        }

        layout_container = (RelativeLayout) findViewById(R.id.layout_container);
        videoView = (ExoVideoViewDefault) findViewById(R.id.videoView);

        videoView.setHideTitle(true);//隐藏全屏后标题

        videoView.setSeekBarEnable(true);//是否支持拖动进度条
        // 设置布局尺寸与视频缩放模式
        layout_container.setLayoutParams(new RelativeLayout.LayoutParams(F.mScreenWidth, F.mScreenWidth / 16 * 9));
        videoView.setResizeMode(0);
        // In portrait, the back control finishes the activity unless the player is in vertical
        // full screen; in every other case it does nothing here.
        videoView.setBackListener(new ExoVideoPlaybackControlViewDefault.ExoClickListener() {
            @Override
            public boolean onClick(View v, boolean isPortrait) {
                if (isPortrait) {
                    if (!videoView.isVerticalScreen()) {
                        finish();
                    }
                }
                return false;
            }
        });
        // Orientation codes 0, 1 and 2 pick the portrait, landscape and portrait-full-screen
        // layouts; any other value changes nothing.
        videoView.setOrientationListener(new ExoVideoPlaybackControlViewDefault.OrientationListener() {
            @Override
            public void onOrientationChange(int i) {
                if (i == 0) {
                    changeToPortrait();
                } else if (i == 1) {
                    changeToLandscape();
                } else if (i == 2) {
                    changeToPortraitFullScreen();
                }
            }
        });
        videoView.setFullScreenListener(new ExoVideoPlaybackControlViewDefault.ExoClickListener() {
            @Override
            public boolean onClick(View v, boolean isPortrait) {
                return false;
            }
        });

        videoView.setShareListenr(new ExoVideoPlaybackControlViewDefault.MyVideoListenr() {
            @Override
            public void share() {
                showShareMenuDialog();
            }

            @Override
            public void checkAsset(int position, String url) {

                mediaSource = new SimpleMediaSource(url, extension);
                videoView.setAssetList(assetList, position);
                videoView.ChangeVideo(mediaSource);
                videoView.setDisplayName(strTitle);

                iv_play_again.setVisibility(View.GONE);

            }

            @Override
            public void collection() {

                // Favouriting needs a login; without one the login screen opens and no request is
                // made.
                if (!F.isLogin()) {
                    switchActivity(LoginActivity.class, null);
                } else {
                    loadData(API.POST_VOD_VIDEO_ADD_TO_FAVOURITE, true);
                }

            }
        });

        videoView.setMyListener(new ExoVideoViewDefault.MyListener() {
            // A start hides both the cover photo and the replay icon, while the end shows only the
            // replay icon again.
            @Override
            public void notifyStart() {
                iv_play_again.setVisibility(View.GONE);
                image_car.setVisibility(View.GONE);
            }

            @Override
            public void notifyEnd() {
                iv_play_again.setVisibility(View.VISIBLE);
            }


            @Override
            public void isPlaying(Boolean isPlaying) {

            }
        });
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {

            case POST_VOD_VIDEO_ADD_TO_FAVOURITE:
                param.addParam("vodVideoId", vodVideoId);
                param.addParam("title", titleStr);
                param.addParam("summary", summaryStr);
                param.addParam("coverImg", coverImgStr);
                break;
            case GET_VOD_VIDEO_DETAIL:
                param.addParam("vodVideoId", vodVideoId);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null response is dropped for every API.
        if (result == null) {
            return;
        }
        switch (api) {
            case CHECK_AUTHTOKEN:
                Result result1 = fromJson(result, ResultLogin.class);
                // Sign-up opens only after a successful token check. The bundle starts from the
                // launching extras so OnlineSignUpNewActivity gets the same keys, and the four
                // values this screen depends on are put again.
                if (result1.isSuccess()) {
                    Bundle mExtras;
                    if (getIntent().getExtras() == null) {
                        mExtras = new Bundle();
                    } else {
                        mExtras = getIntent().getExtras();
                    }
                    mExtras.putSerializable("enrollmentTrainPrice", enrollmentTrainPrice);
                    mExtras.putInt("position", mPosition);
                    mExtras.putInt("enrollmentTemplate", enrollmentTemplate);
                    mExtras.putString("contractTemplateUrl", contractTemplateUrl);

                    switchActivity(OnlineSignUpNewActivity.class, mExtras);
                }
                break;
            case GET_VOD_VIDEO_DETAIL:

                ResultGetVideoDetail mResultGetVideoDetail = fromJson(result, ResultGetVideoDetail.class);
                // A failed detail response is ignored with no message, leaving the cover and
                // replay views as initView set them.
                if (!mResultGetVideoDetail.isSuccess()) {
                    return;
                }

                // Title, cover, summary and data are stored before the URL check, so sharing and
                // favouriting still work for a video that has no play URL.
                titleStr = mResultGetVideoDetail.getData().getTitle();
                coverImgStr = mResultGetVideoDetail.getData().getCoverImg();
                summaryStr = mResultGetVideoDetail.getData().getSummary();

                video = mResultGetVideoDetail.getData();
                videoUrl = mResultGetVideoDetail.getData().getPlayUrl();
                extension = mResultGetVideoDetail.getData().getExtension();
                // An empty play URL stops here, so mediaSource stays null and a tap on the cover
                // requests the detail again.
                if (TextUtils.isEmpty(videoUrl)) {
                    return;
                }
                assetList.clear();
                assetList.addAll(mResultGetVideoDetail.getData().getAssets());
                // 设置是否为竖屏视频
                isVertical = mResultGetVideoDetail.getData().isIsVertical();
                // The vertical flag must reach the player before play so it picks the right
                // full-screen form.
                videoView.setNeedVerticalScreen(isVertical);

                mediaSource = new SimpleMediaSource(videoUrl, extension);
                // Marks the first asset as selected, matching the main URL being played.
                videoView.setAssetList(assetList, 0);
                strTitle = mResultGetVideoDetail.getData().getTitle();
                NetworkUtil.isWifiConnected(this);
                videoView.play(mediaSource);

                // When the response arrives while already full screen, the title is set here,
                // because changeToPortraitFullScreen and changeToLandscape set it only on entry.
                if (isFull) {
                    videoView.setDisplayName(strTitle);
                }
                break;

            case POST_VOD_VIDEO_ADD_TO_FAVOURITE:
                Result result5 = fromJson(result, Result.class);
                // The server's message is shown as a toast whether or not the request succeeded.
                showToast(result5.getFriendlyMessage());
                if (!result5.isSuccess()) {
                    return;
                }
                break;
            case GET_INIT_DATA:
                // Reached after onTtxcShare. It stores the init data globally in F.initData, takes
                // the first club option's snsClubId and opens the publish screen with the video's
                // shared title, content and id.
                ResultGetInitData resultGetInitData = fromJson(result, ResultGetInitData.class);
                if (!resultGetInitData.isSuccess()) return;
                F.initData = resultGetInitData.getData();
                snsClubId = F.initData.getClubOptions().get(0).getSnsClubId();

                Bundle mExtras = new Bundle();
                mExtras.putString("title", video.getSharedData().getTitle());
                mExtras.putString("content", video.getSharedData().getContent());
                mExtras.putString("vodVideoId", video.getVodVideoId());
                mExtras.putLong("snsClubId", snsClubId);
                switchActivity(PublishVideoShareActivity.class, mExtras);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_back:
                onBackPressed();
                break;

            case R.id.btn_sign_up:
                // Navigation waits for the CHECK_AUTHTOKEN case in disposeResult.
                loadData(API.CHECK_AUTHTOKEN, false);
                break;
            case R.id.iv_play_again:
            case R.id.image_car:
                // If a media source is ready, the cover or replay icon restarts playback. If none
                // is loaded yet, because of a non-Wi-Fi start or an empty URL, a detail request is
                // sent and playback starts from its response. Both views are hidden either way.
                if (vodVideoId != null && !vodVideoId.isEmpty() && mediaSource != null && videoView != null) {
                    iv_play_again.setVisibility(View.GONE);
                    image_car.setVisibility(View.GONE);
                    videoView.play(mediaSource);
                    videoView.setDisplayName(strTitle);
                    iv_play_again.setVisibility(View.GONE);
                } else if (mediaSource == null) {
                    if (!TextUtils.isEmpty(vodVideoId)) {
                        loadData(API.GET_VOD_VIDEO_DETAIL, true);
                    }
                    iv_play_again.setVisibility(View.GONE);
                    image_car.setVisibility(View.GONE);
                }
                break;
        }
    }


    private void showShareMenuDialog() {
        ShareMenuForVideoDetailDialog shareMenuDialog = new ShareMenuForVideoDetailDialog(this);
        shareMenuDialog.setOnShareMenuItemClickListener(this);

        // 重新设置dialog的宽度
        Display desDis = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = shareMenuDialog.getWindow().getAttributes();
        layoutParams.width = desDis.getWidth();
        shareMenuDialog.getWindow().setAttributes(layoutParams);

        shareMenuDialog.show();
    }

    private void changeToPortrait() {
        // Leaves full screen: clears the fullscreen and no-limits flags, restores the 16:9 box,
        // and shows the scroll content and title bar again.
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Window window = getWindow();
        window.setAttributes(attr);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        layout_container.setLayoutParams(new RelativeLayout.LayoutParams(F.mScreenWidth, F.mScreenWidth / 16 * 9));
        layout_content.setVisibility(View.VISIBLE);
        videoView.setHideTitle(true);
        layout_title.setVisibility(View.VISIBLE);
        isFull = false;
    }

    private void changeToPortraitFullScreen() {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        Window window = getWindow();
        window.setAttributes(attr);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Here the multiplication runs first: a 1080 px width gives 1080 * 16 = 17280, then 17280
        // / 9 = 1920 px of height.
        layout_container.setLayoutParams(new RelativeLayout.LayoutParams(F.mScreenWidth, F.mScreenWidth * 16 / 9));
        layout_content.setVisibility(View.GONE);
        videoView.setHideTitle(false);
        layout_title.setVisibility(View.VISIBLE);
        videoView.setDisplayName(strTitle);
        isFull = true;
    }

    private void changeToLandscape() {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        Window window = getWindow();
        window.setAttributes(attr);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Height is set to the stored portrait screen width, and the title bar is hidden, unlike
        // in portrait full screen.
        layout_container.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, F.mScreenWidth));
        layout_content.setVisibility(View.GONE);
        videoView.setHideTitle(false);
        layout_title.setVisibility(View.GONE);
        videoView.setDisplayName(strTitle);
        isFull = true;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // In API level 24 and later, it's possible for multiple activities to be resumed at the same time (only one of which is in the foreground at any time).
        // If you're running the player in multi-window mode, you still need to initialize the player onStart.
        if (Util.SDK_INT > 23) {
            videoView.resume();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pushes the current login state to the player on every resume, so returning from
        // LoginActivity updates the player.
        if (videoView != null)
            videoView.setLoginState(F.isLogin());
        // In API level 23 and earlier, there is no such guarantee, so you should initialize the player in onResume.
        if (Util.SDK_INT <= 23) {
            videoView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            // Pausing in both onPause and onStop leaves the player paused whichever callback comes
            // last.
            videoView.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (videoView != null) {
            videoView.pause();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player when the activity is destroyed.
        videoView.releaseSelfPlayer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In portrait, back first leaves vertical full screen and consumes the key; otherwise it
        // finishes. In landscape it rotates the controller back and consumes the key, so the
        // screen is not closed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (videoView.isPortrait()) {

                if (videoView.isVerticalScreen()) {//当前为竖屏全屏幕播放
                    videoView.setVertical();//切换全屏参数变为非全屏
                    return true;
                } else {
                    finish();
                }
                return false;
            } else {
                videoView.toggleControllerOrientation();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWeChatShare() {
        // Every share target takes title, content, cover image and link from the shared data of
        // the last detail response.
        shareViaWeChat(video.getSharedData().getTitle(), video.getSharedData().getContent(), video.getSharedData().getCoverImg(), video.getSharedData().getLink());
    }

    @Override
    public void onWeChatMomentsShare() {

        // WeChat Moments gets the content text as both its title and its content.
        shareViaWeChatMoments(video.getSharedData().getContent(), video.getSharedData().getContent(), video.getSharedData().getCoverImg(), video.getSharedData().getLink());

    }

    @Override
    public void onSinaWeiboShare() {
        shareViaSinaWeibo(video.getSharedData().getTitle(), video.getSharedData().getContent(), video.getSharedData().getCoverImg(), video.getSharedData().getLink());
    }

    @Override
    public void onQqShare() {
        shareViaQq(video.getSharedData().getTitle(), video.getSharedData().getContent(), video.getSharedData().getCoverImg(), video.getSharedData().getLink());
    }

    @Override
    public void onEmailShare() {

        shareViaEmail(video.getSharedData().getTitle(), video.getSharedData().getContent(), video.getSharedData().getCoverImg(), video.getSharedData().getLink());
    }

    @Override
    public void onQZoneShare() {
        shareViQZone(video.getSharedData().getTitle(), video.getSharedData().getContent(), video.getSharedData().getCoverImg(), video.getSharedData().getLink());
    }

    @Override
    public void onTtxcShare() {

        // Sharing inside the app needs a login. Otherwise GET_INIT_DATA is loaded, and the
        // GET_INIT_DATA case of disposeResult opens the publish screen.
        if (!F.isLogin()) {
            switchActivity(LoginActivity.class, null);
        } else {

            loadData(API.GET_INIT_DATA, true);
        }
    }
}
