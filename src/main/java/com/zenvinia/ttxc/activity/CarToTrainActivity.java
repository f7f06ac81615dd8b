/*
 * Scans a QR code and submits it as a check-in or check-out for the appointment id passed in the
 * intent. init reads FchrDatingCarID, then asks for camera permission and opens the scanner right
 * away. The scanned text comes back in onActivityResult, is stored in QRcord and is sent with the
 * id in a POST_CAR_SIGN request. disposeResult closes the activity on a null or failed reply, or
 * shows a dialog whose button closes it.
 */
package com.zenvinia.ttxc.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.ConfirmAlertDialog;
import com.zenvinia.ttxc.dialog.PromptBoxListener;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultCarApptSign;
import com.zenvinia.ttxc.zxing.MipcaActivityCapture;

/**
 * 功能说明：携车去练车
 */
public class CarToTrainActivity extends DataLoadActivity implements View.OnClickListener {
    /**
     * Identifies the scanner's reply in onActivityResult.
     */
    private static final int SCANNIN_GREQUEST_CODE = 1;
    private String QRcord;
    private String FchrDatingCarID;

    @Override
    protected void init() {
        loadExtraData();
        showQRcord();
        setListener();
    }

    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        this.FchrDatingCarID = bundle.getString("FchrDatingCarID");
    }

    protected void showQRcord() {
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        // 开启扫描界面
                        Intent intent = new Intent();
                        intent.setClass(CarToTrainActivity.this, MipcaActivityCapture.class);
                        // If the scanner activity is already in the task, the activities above it
                        // are cleared rather than a second copy being stacked.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                    } else {
                        // 没有权限
                        showToast("相机权限授权失败");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or any other request code sends nothing and leaves this screen open.
        if (requestCode == SCANNIN_GREQUEST_CODE && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            QRcord = bundle.getString("result");
            // QRcord is assigned before loadData so that initParams can read it as the snCode
            // parameter.
            loadData(API.POST_CAR_SIGN, false);
        }
    }

    private void setListener() {
        int[] ids = {R.id.practice_btn_back
        };
        for (int id : ids) findViewById(id).setOnClickListener(this);
    }

    @Override
    protected void initParams(MParam params) {
        switch (params.getApi()) {
            case POST_CAR_SIGN:
                params.addParam("snCode", this.QRcord);
                params.addParam("fchrDatingCarID", this.FchrDatingCarID);
                break;
        }
        loadData(params);
    }

    @Override
    protected void disposeResult(API api, String result) {
        switch (api) {
            case POST_CAR_SIGN:
                ResultCarApptSign resultCarApptSign = fromJson(result, ResultCarApptSign.class);
                // A reply that parses to null closes the screen without a message.
                if (resultCarApptSign == null) {
                    finish();
                    return;
                }
                if (!resultCarApptSign.isSuccess()) {
                    showToast(resultCarApptSign.getFriendlyMessage());
                    finish();
                    return;
                }
                final String signResultMessage;
                // An attendance type ending in "1" counts as a check-in; any other value is
                // reported as a check-out.
                if (resultCarApptSign.getData().getFintAttendType().endsWith("1")) {
                    signResultMessage = "您的签到已成功！";
                } else {
                    signResultMessage = "您的签退已成功！";
                }
                ConfirmAlertDialog dialob = new ConfirmAlertDialog(CarToTrainActivity.this);
                dialob.setTitle("提示");
                dialob.setButton("确定");
                TextView text = new TextView(CarToTrainActivity.this);
                text.setGravity(Gravity.CENTER); //设置文本居中
                text.setTextSize(16);
                text.setText(signResultMessage);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);//定义布局
                text.setLayoutParams(params);
                dialob.addContentView(text);
                // Confirming both dismisses the dialog and finishes the activity, so every
                // successful sign ends this screen.
                dialob.setPromptBoxListener(new PromptBoxListener() {
                    @Override
                    public void promptConfirm() {
                        dialob.dismiss();
                        CarToTrainActivity.this.finish();
                    }
                });
                dialob.show();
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
        return R.layout.activity_car_to_train;
    }
}
