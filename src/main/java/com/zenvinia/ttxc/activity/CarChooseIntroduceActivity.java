/*
 * Shows the details of one training price package, passed in through the intent extras, with an
 * image carousel at the top. Tapping sign-up first sends an auth-token check. Only when that check
 * succeeds does disposeResult open the online sign-up screen, forwarding the package data, its
 * position, the template number and the contract URL.
 */
package com.zenvinia.ttxc.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.banner.SimpleImageString;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.EnrollmentTrainPrice;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultLogin;
import com.zenvinia.ttxc.util.ActivityUtils;

import java.util.List;

public class CarChooseIntroduceActivity extends DataLoadActivity implements View.OnClickListener {

    private List<String> bannerList;
    private SimpleImageString banner;

    private ImageView image_car;
    private ImageView iv_play_video;
    private TextView text_cartypename;
    private TextView text_trainpricename;
    private TextView text_driving_license;
    private TextView text_realprice;
    private TextView text_description;
    private RelativeLayout layout_video_play;

    private String FchrCarTypeName;
    private String FchrTrainPriceName;
    private String FchrCarTypePhotoPath;
    private String FchrDescription;
    private String FchrPerDriveTypeName;
    private String FlotPrice;
    private String FlotRealPrice;
    private String videoId;

    private DisplayImageOptions options;

    private EnrollmentTrainPrice enrollmentTrainPrice;
    private int mPosition;

    private int enrollmentTemplate;

    private String contractTemplateUrl;

    private LinearLayout layout_prices;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_car_choose1;
    }

    @Override
    protected void init() {
        ActivityUtils.getInstance().pushActivity(this);
        loadExtraData();
        initView();
        setListener();
    }

    private void loadExtraData() {
        Bundle extras = this.getIntent().getExtras();
        if (extras == null)
            return;
        FchrCarTypePhotoPath = extras.getString("FchrCarTypePhotoPath");
        FchrCarTypeName = extras.getString("FchrCarTypeName");
        FchrTrainPriceName = extras.getString("FchrTrainPriceName");
        FchrPerDriveTypeName = extras.getString("FchrPerDriveTypeName");
        FlotPrice = extras.getString("FlotPrice");
        FchrDescription = extras.getString("FchrDescription");
        // The serialized price response and the index of the chosen package are passed together.
        // videoId is looked up by indexing the response's trainPrices list with that position, so
        // the extras must carry both.
        enrollmentTrainPrice = (EnrollmentTrainPrice) extras.getSerializable("enrollmentTrainPrice");
        mPosition = extras.getInt("position");
        FlotRealPrice = extras.getString("FlotRealPrice");
        videoId = enrollmentTrainPrice.getData().getTrainPrices().get(mPosition).getVodVideoId();
        // Bundle.getInt returns 0 when the key is absent, so a missing template reads as template
        // 0.
        enrollmentTemplate = extras.getInt("enrollmentTemplate");
        contractTemplateUrl = extras.getString("contractTemplateUrl");
        bannerList = extras.getStringArrayList("imgList");
    }

    private void setListener() {
        int[] ids = {R.id.btn_back, R.id.btn_sign_up};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    private void initView() {
        banner = (SimpleImageString) findViewById(R.id.sib_simple_usage);
        // The carousel is only started when at least one image URL was passed in.
        if (bannerList != null && bannerList.size() > 0) {
            banner.setSource(bannerList).startScroll();
        }
        // RGB_565 stores 2 bytes per pixel instead of the 4 bytes of ARGB_8888, which halves
        // bitmap memory at the cost of transparency.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_avatar_default)            // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.ic_avatar_default)    // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.ic_avatar_default)             // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)                          // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();                                   // 构建完成

        layout_prices = (LinearLayout) findViewById(R.id.layout_prices);
        // Template 2 hides the prices block, and every other template value shows it.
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
        text_realprice.setText("￥" + FlotRealPrice);
        // The literal string "null" marks a missing description. In that case the text view keeps
        // its layout default.
        if (!FchrDescription.equals("null")) {
            text_description.setText(FchrDescription);
        }
    }

    @Override
    protected void initParams(MParam mParam) {
        // No request here needs extra parameters, so every request is forwarded unchanged.
        switch (mParam.getApi()) {
        }
        loadData(mParam);
    }

    @Override
    protected void disposeResult(API api, String json) {
        if (json == null) {
            return;
        }
        switch (api) {
            // Only the token check is handled here. If the check fails, nothing happens and the
            // user stays on this screen.
            case CHECK_AUTHTOKEN:
                ResultLogin resultLogin = fromJson(json, ResultLogin.class);
                if (resultLogin.isSuccess()) {
                    Bundle bundle;
                    // When the activity was started with extras, those extras are reused, so the
                    // keys this screen received travel on to the sign-up screen along with the
                    // four values added below.
                    if (this.getIntent().getExtras() == null) {
                        bundle = new Bundle();
                    } else {
                        bundle = this.getIntent().getExtras();
                    }
                    bundle.putSerializable("enrollmentTrainPrice", enrollmentTrainPrice);
                    bundle.putInt("position", mPosition);
                    bundle.putInt("enrollmentTemplate", enrollmentTemplate);
                    bundle.putString("contractTemplateUrl", contractTemplateUrl);
                    switchActivity(OnlineSignUpNewActivity.class, bundle);
                }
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
                // Sign-up does not navigate directly: navigation happens in disposeResult, once
                // the token check returns successfully.
                loadData(API.CHECK_AUTHTOKEN, false);
                break;
        }
    }
}
