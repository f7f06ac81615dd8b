package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;

import java.util.List;

/**
 * 补传报名照片：为报名订单（extra orderId）上传身份证正反面和一寸照；外省市户籍
 * （nativeNamedt "外省市"）还要居住证正反面，摩托车增驾（isMotorbike 1、applicationTypeId "2"）
 * 还要原驾驶证正副页。提交成功后以结果码 1000 返回，订单列表据此刷新。
 */
public class AddPhotoActivity extends UploadPhotoBaseActivity implements View.OnClickListener, OnItemClickListener {

    /** 订单列表识别的“已补传”结果码 */
    private static final int RESULT_PHOTO_ADDED = 1000;

    private static final int[] SLOT_VIEWS = {R.id.add_photo_iv_id_front, R.id.add_photo_iv_id_back,
            R.id.add_photo_iv_avatar, R.id.add_photo_iv_residence_front, R.id.add_photo_iv_residence_back,
            R.id.add_photo_iv_license, R.id.add_photo_iv_license_vice};
    private static final String[] SLOT_NAMES = {"身份证正面", "身份证背面", "一寸白底彩色照片",
            "居住证正面", "居住证背面", "原驾驶证正页", "原驾驶证副页"};
    private static final String[] SLOT_PARAMS = {"idFrontImg", "idBackImg", "avatarImg",
            "residencePermitFrontImg", "residencePermitBackImg", "motorbikeLicenseImg", "motorbikeViceLicenseImg"};

    private String orderId;
    private boolean needResidence;
    private boolean needLicense;
    private final String[] slotUrls = new String[SLOT_VIEWS.length];
    private int currentSlot = -1;
    private AlertView mPhotoMenuView;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_add_photo;
    }

    @Override
    protected int getMaxPhotoNum() {
        return 1;
    }

    @Override
    protected void init() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderId = extras.getString("orderId");
            needResidence = "外省市".equals(extras.getString("nativeNamedt"));
            needLicense = extras.getInt("isMotorbike") == 1 && "2".equals(extras.getString("applicationTypeId"));
        }
        findViewById(R.id.add_photo_layout_residence).setVisibility(needResidence ? View.VISIBLE : View.GONE);
        findViewById(R.id.add_photo_layout_license).setVisibility(needLicense ? View.VISIBLE : View.GONE);
        for (int id : SLOT_VIEWS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.add_photo_btn_back).setOnClickListener(this);
        findViewById(R.id.add_photo_btn_submit).setOnClickListener(this);
        mPhotoMenuView = new AlertView(null, null, "取消", null, new String[]{"拍照", "从手机选择"},
                this, AlertView.Style.ActionSheet, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_photo_btn_back) {
            onBackPressed();
            return;
        }
        if (id == R.id.add_photo_btn_submit) {
            submit();
            return;
        }
        for (int i = 0; i < SLOT_VIEWS.length; i++) {
            if (SLOT_VIEWS[i] == id) {
                currentSlot = i;
                mPhotoMenuView.show();
                return;
            }
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        if (o != mPhotoMenuView) {
            return;
        }
        if (position == 0) {
            takePhoto();
        } else if (position == 1) {
            selectPhoto();
        }
    }

    private boolean isRequired(int slot) {
        if (slot <= 2) return true;
        if (slot <= 4) return needResidence;
        return needLicense;
    }

    private void submit() {
        for (int i = 0; i < SLOT_VIEWS.length; i++) {
            if (isRequired(i) && (slotUrls[i] == null || slotUrls[i].isEmpty())) {
                showToast("请上传" + SLOT_NAMES[i]);
                return;
            }
        }
        loadData(API.GET_ENROLLMENT_UPDATEINFO, true);
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_ENROLLMENT_UPDATEINFO:
                param.addParam("orderId", orderId);
                for (int i = 0; i < SLOT_VIEWS.length; i++) {
                    if (isRequired(i)) {
                        param.addParam(SLOT_PARAMS[i], slotUrls[i]);
                    }
                }
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String response) {
        if (response == null) {
            return;
        }
        switch (api) {
            case GET_ENROLLMENT_UPDATEINFO:
                Result result = fromJson(response, Result.class);
                showToast(result.getFriendlyMessage());
                if (result.isSuccess()) {
                    setResult(RESULT_PHOTO_ADDED);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 5: // 拍照
                compressAndUpload(capturePhotoPath);
                break;
            case 6: // 相册选择
                if (data == null || data.getIntExtra("code", -1) != 100) {
                    return;
                }
                List<String> paths = data.getStringArrayListExtra("path");
                if (paths != null && !paths.isEmpty()) {
                    compressAndUpload(paths.get(0));
                }
                break;
        }
    }

    private void compressAndUpload(String path) {
        new AsyncTask<String, Void, Void>() {
            @Override
            protected void onPreExecute() {
                showProgressHUD();
            }

            @Override
            protected Void doInBackground(String... paths) {
                compressPhoto(paths[0]);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                dismissProgressHUD();
                uploadNextPhoto(false);
            }
        }.execute(path);
    }

    @Override
    protected void onFinishUpload() {
        if (fileUploadIds.isEmpty() || currentSlot < 0) {
            showToast("照片上传失败，请重试");
            clearTemp();
            return;
        }
        slotUrls[currentSlot] = ImageUrls.get(0);
        Glide.with(this).load(slotUrls[currentSlot]).into((ImageView) findViewById(SLOT_VIEWS[currentSlot]));
        clearTemp();
    }
}
