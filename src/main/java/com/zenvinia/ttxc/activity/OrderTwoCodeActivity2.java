/*
 * Shows the QR code for a single merchant order and keeps its status hint current by polling. init
 * reads merchantOrderId, finds the views, requests GET_MERCHANT_ORDER_STATUS at once and starts
 * MyRun a second later; MyRun repeats the request every two seconds until status is 6.
 * disposeResult draws the QR code, merchant name and order number from the first successful reply
 * only, and updates status and the hint on every reply. Brightness goes to full when the app may
 * write system settings and returns to the starting level when the screen is destroyed.
 */
package com.zenvinia.ttxc.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultGetMerchantOrderStatus;
import com.zenvinia.ttxc.util.DensityUtil;
import com.zenvinia.ttxc.util.EncodingUtils;

/**
 * 订单二维码详情
 */

public class OrderTwoCodeActivity2 extends DataLoadActivity implements View.OnClickListener {

    /**
     * merchantOrderId comes from the intent and is sent with every status request; twoCodeContent
     * holds the QR text from the first successful reply.
     */
    private String  merchantOrderId,twoCodeContent;
    private ImageView twoCode;
    private TextView merchantName,tvOrderNumber;
    /**
     * Stays true until the first successful reply has filled the parts of the screen that do not
     * change.
     */
    private boolean isFirst=true;
    /**
     * Last status from the server; MyRun stops polling once it is 6.
     */
    private int status;
    private TextView tvHint;
    /**
     * Brightness read before any change, or 0 if the setting could not be read.
     */
    private int  defaultLevel;
    private Handler mHandler = new Handler();
    private MyRun myrun = new MyRun();
    /**
     * Set only after brightness was actually raised, so onDestroy restores only a change this
     * screen made.
     */
    private boolean isHavePermission = false;

    @Override
    protected void init() {
        loadExtraData();
        initView();
        setListener();
        // The first request is sent at once with true as its second argument; MyRun's later
        // requests pass false.
        loadData(API.GET_MERCHANT_ORDER_STATUS, true);
        mHandler.postDelayed(myrun, 1000);
    }

    private void loadExtraData() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        merchantOrderId = extras.getString("merchantOrderId");
    }

    private void initView() {
        tvHint= (TextView) findViewById(R.id.tv_succeed_hint);
        twoCode= (ImageView) findViewById(R.id.two_code_order);
        merchantName= (TextView) findViewById(R.id.tv_merchant_name);
        tvOrderNumber= (TextView) findViewById(R.id.tv_order_number);
        // Read before setBrightness runs, so the original level is kept for onDestroy.
        defaultLevel=getScreenBrightness();
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.System.canWrite(getApplicationContext())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                setBrightness(255);
                isHavePermission = true;
            }
        }

    }

    /**
     * Returns the system brightness, or 0 when the setting is missing; the exception is logged and
     * not rethrown.
     */
    public int getScreenBrightness(){
        int value = 0;
        ContentResolver cr = getContentResolver();
        try {
            value = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }


    public void setBrightness(int level) {
        // 需要android.permission.WRITE_SETTINGS权限
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, level);

        // 根据亮度值设置窗口的亮度值
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Window brightness is a fraction of 1: level 255 gives 1.0, and a restored level of 100
        // gives about 0.39.
        float f = (float) level / 255.0f;
        lp.screenBrightness = f;
        getWindow().setAttributes(lp);
    }

    private void setListener() {
        int[] ids = {R.id.back_up};
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(this);
        }
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_MERCHANT_ORDER_STATUS:
                param.addParam("merchantOrderId", merchantOrderId);
                break;

        }

        loadData(param);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_up:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Restoring goes through setBrightness, so both the system setting and this window's value
        // go back to defaultLevel.
        if (isHavePermission) {
            setBrightness(defaultLevel);
        }
        mHandler.removeCallbacks(myrun);
        super.onDestroy();
    }

    @Override
    protected void disposeResult(API api, String response) {
        super.disposeResult(api, response);
        if (response == null) {
            return;
        }

        switch (api) {
            case GET_MERCHANT_ORDER_STATUS:
                ResultGetMerchantOrderStatus resultGetOrderStatus=fromJson(response,ResultGetMerchantOrderStatus.class);
                if (!resultGetOrderStatus.isSuccess()){
                    return;
                }
                // The QR code and labels are built only once because isFirst is cleared here;
                // later replies only update the status.
                if (isFirst){
                    twoCodeContent=resultGetOrderStatus.getData().getQrCode();
                    int maxLen = DensityUtil.dip2px(this,200);
                    Bitmap qrcodeBitmap= EncodingUtils.createQRCode(twoCodeContent,maxLen,maxLen,null);
                    twoCode.setImageBitmap(qrcodeBitmap);
                    merchantName.setText(resultGetOrderStatus.getData().getMerchantName());
                    tvOrderNumber.setText("消费号："+resultGetOrderStatus.getData().getMerchantOrderId());
                    isFirst=false;
                }
                // MyRun checks this saved status before it reposts.
                status=resultGetOrderStatus.getData().getStatus();
                tvHint.setVisibility(View.VISIBLE);
                if (status== 6){
                    tvHint.setText("消费已完成");
                }else if (status== 15){
                    tvHint.setText("支付处理中");
                }else if (status== 1){
                    tvHint.setText("待消费");
                }else{
                    tvHint.setText("");
                }
                break;
        }
    }
    class MyRun implements Runnable{

        @Override
        public void run() {
            // Once status is 6 the task returns without reposting, which ends the two-second loop.
            if (status==6){

            }else{
                loadData(API.GET_MERCHANT_ORDER_STATUS,false);
                mHandler.postDelayed(myrun,2000);
            }

        }
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_order_two_code2;
    }



}
