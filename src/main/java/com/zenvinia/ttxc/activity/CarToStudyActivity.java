/*
 * Displays a check-in QR code encoded from the signQrCode string passed in the intent extras, with
 * a back button as the only control. loadExtraData has to run before initView because the bitmap
 * is built from StrQRcord. disposeResult also handles a POST_CAR_SIGN reply by toasting its
 * attendance type.
 */
package com.zenvinia.ttxc.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultCarApptSign;
import com.zenvinia.ttxc.util.DensityUtil;
import com.zenvinia.ttxc.util.EncodingUtils;

/**
 * 功能说明：显示签到二维码
 */
public class CarToStudyActivity extends DataLoadActivity implements View.OnClickListener {
    private String StrQRcord;
    private ImageView twocode;

    @Override
    protected void init() {
        loadExtraData();
        initView();
        setListener();
    }

    private void loadExtraData(){
        Bundle bundle = getIntent().getExtras();
        // Without extras StrQRcord stays null and is still passed to the encoder in initView.
        if(bundle ==null) return;
        this.StrQRcord = bundle.getString("signQrCode");
    }
    private void initView(){
        this.twocode = (ImageView)findViewById(R.id.item_two_code_order);
        // The code is a square 200 dp in size, converted to pixels; for example a density factor
        // of 3 gives 600 × 600 px.
        int imageSize = DensityUtil.dip2px(this,200);
        Bitmap qrCodeBitmap = EncodingUtils.createQRCode(StrQRcord,imageSize,imageSize,null);
        twocode.setImageBitmap(qrCodeBitmap);
    }
    private void setListener() {
        int[] ids = {R.id.practice_btn_back
        };
        for (int id : ids) findViewById(id).setOnClickListener(this);
    }

    @Override
    protected void initParams(MParam params) {
        switch (params.getApi()) {
        }
    }

    @Override
    protected void disposeResult(API api, String result) {
        switch (api) {
            case POST_CAR_SIGN:
                ResultCarApptSign resultCarApptSign = fromJson(result, ResultCarApptSign.class);
                if (!resultCarApptSign.isSuccess()) {
                    showToast(resultCarApptSign.getFriendlyMessage());
                    return;
                }
                // The attendance type string from the reply is shown to the user exactly as it
                // arrives.
                showToast(resultCarApptSign.getData().getFintAttendType());
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.practice_btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_car_to_study;
    }
}
