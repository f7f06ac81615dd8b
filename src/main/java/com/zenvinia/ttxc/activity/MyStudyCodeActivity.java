/*
 * Shows the trial-study code screen. It fills the detail labels and draws a QR code from the
 * extras the opening screen passes, and it raises the screen to full brightness while the screen
 * is open. init looks up the views, reads the extras and then wires the back button. Brightness is
 * saved before it is raised and put back in onDestroy. Responses from GET_MERCHANT_ORDER_STATUS
 * replace the QR image and merchant details on the first success and update the status hint every
 * time. MyRun, once posted to mHandler, asks for the status again every 2000 ms until status is 6.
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

import com.google.gson.Gson;
import com.neusmart.common.util.L;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultGetMerchantOrderStatus;
import com.zenvinia.ttxc.util.DensityUtil;
import com.zenvinia.ttxc.util.EncodingUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的试学二维码界面
 */
public class MyStudyCodeActivity extends DataLoadActivity implements View.OnClickListener {
    private ImageView twoCode;
    private TextView tvOrderNumber, merchantName, text_statustxt;
    private TextView tryType, doorShopName, tryDuration, tryTimeEnd, userAddress, createTime;
    private String tryTypeStr, doorShopNameStr, tryDurationStr, tryTimeEndStr, userAddressStr, createTimeStr;
    private String twoCodeContent;
    /**
     * Stays true until the first successful status response has replaced the QR image and merchant
     * labels; later responses change only status and the hint.
     */
    private boolean isFirst = true;
    private Handler mHandler = new Handler();
    /**
     * Set from the extras, then overwritten by each status response; MyRun and the hint text both
     * read it.
     */
    private int status;
    private MyRun myrun = new MyRun();
    private Map<String, Object> extraInfo;
    /**
     * System brightness as read before this screen raised it to 255; onDestroy puts it back only
     * when isHavePermission is true.
     */
    private int defaultLevel;
    private boolean isHavePermission = false;
    private TextView tvHint;
    private int id;

    @Override
    protected void init() {
        extraInfo = new HashMap<>();
        // initView must come before loadExtraData, which writes into the views looked up there.
        initView();
        loadExtraData();
        setListener();
    }

    private void loadExtraData() {
        Bundle b = getIntent().getExtras();
        // Without extras the labels stay empty and no QR code is drawn.
        if (b == null) return;

        tryTypeStr = b.getString("tryType");
        doorShopNameStr = b.getString("doorShopName");
        tryDurationStr = b.getString("tryDuration");
        tryTimeEndStr = b.getString("tryTime");
        userAddressStr = b.getString("userAddress");
        createTimeStr = b.getString("createTime");
        // Bundle.getInt returns 0 for a missing key, so a missing status hides both the QR code
        // and the hint.
        status = b.getInt("status");
        id = b.getInt("id");

        tryType.setText(tryTypeStr);
        doorShopName.setText(doorShopNameStr);
        tryDuration.setText(tryDurationStr);
        tryTimeEnd.setText(tryTimeEndStr);
        userAddress.setText(userAddressStr);
        createTime.setText(createTimeStr);

        extraInfo.put("linkId", id);
        extraInfo.put("type", 1);
        // The QR payload is the JSON of extraInfo: for item id 42 it is an object with linkId 42
        // and type 1.
        twoCodeContent = new Gson().toJson(extraInfo);
        L.d("ServerApi", "extraInfo:" + extraInfo);
        // The side is 200 dp converted to pixels, and the code is drawn square; disposeResult uses
        // the same size.
        int twoCodeHWPixel = DensityUtil.dip2px(this, 200);
        Bitmap qrCodeBitmap = EncodingUtils.createQRCode(twoCodeContent, twoCodeHWPixel, twoCodeHWPixel, null);
        twoCode.setImageBitmap(qrCodeBitmap);
        // Only status 1 shows the QR code and only status 2 shows the completion hint, so any
        // other value shows neither.
        if(status==1){
            twoCode.setVisibility(View.VISIBLE);
        }else {
            twoCode.setVisibility(View.GONE);

        }
        if(status==2){
            tvHint.setText("试学已完成");
            tvHint.setVisibility(View.VISIBLE);
        }else {
            tvHint.setVisibility(View.GONE);
        }
    }

    private void initView() {
        tvHint = (TextView) findViewById(R.id.tv_succeed_hint);
        twoCode = (ImageView) findViewById(R.id.two_code_order);
        tryType = (TextView) findViewById(R.id.text_tryType);
        doorShopName = (TextView) findViewById(R.id.text_doorShopName);
        tryDuration = (TextView) findViewById(R.id.text_tryDuration);
        tryTimeEnd = (TextView) findViewById(R.id.text_tryTimeEnd);
        userAddress = (TextView) findViewById(R.id.text_userAddress);
        createTime = (TextView) findViewById(R.id.text_createTime);
        merchantName = (TextView) findViewById(R.id.tv_merchant_name);
        tvOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        // Read before setBrightness(255) so that onDestroy can restore it.
        defaultLevel = getScreenBrightness();
        // 根据当前系统版本，分配调亮屏幕的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Settings.System.canWrite exists from API 23. Below that, this block is skipped, so
            // brightness is neither raised nor restored. Without the grant, the system
            // write-settings page for this package opens and brightness is left alone. The check
            // runs only here, so a grant made there takes effect the next time this screen is
            // created.
            boolean hasPermission = Settings.System.canWrite(getApplicationContext());
            if (!hasPermission) {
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
     * Returns the system SCREEN_BRIGHTNESS value, or 0 when the setting is not found.
     */
    public int getScreenBrightness() {
        ContentResolver cr = getContentResolver();
        int defaultVal = 0;
        try {
            defaultVal = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return defaultVal;
    }

    /**
     * Writes the system setting, which needs the write-settings grant, and sets the window's
     * screenBrightness, which takes a fraction: 255 gives 1.0 and 128 gives about 0.502.
     */
    public void setBrightness(int brightness) {
        //设置立即生效
        android.provider.Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        //设置当前activity生效
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();

        attributes.screenBrightness = brightness / 255f;
        getWindow().setAttributes(attributes);

    }

    private void setListener() {
        int[] ids = new int[]{R.id.back_up};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initParams(MParam mParam) {
        // No extra parameters are added for any api; each request goes to loadData unchanged.
        API api = mParam.getApi();
        switch (api) {
            case GET_MERCHANT_ORDER_STATUS:
                break;
        }
        loadData(mParam);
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
        // Restores only when this screen actually raised the brightness. Removing myrun below
        // stops a pending poll from firing after the activity is gone.
        if (isHavePermission) {
            setBrightness(defaultLevel);
        }
        //去除延迟
        mHandler.removeCallbacks(myrun);
        super.onDestroy();
    }

    /**
     * 处理接口返回数据的方法
     *
     * @param api      本次被调用的api
     * @param jsonData json字符串
     */
    @Override
    protected void disposeResult(API api, String jsonData) {
        super.disposeResult(api, jsonData);
        // The base class sees every response first; null data then stops here.
        if (jsonData == null) return;
        switch (api) {
            case GET_MERCHANT_ORDER_STATUS:
                ResultGetMerchantOrderStatus resultGetMerchantOrderStatus = fromJson(jsonData, ResultGetMerchantOrderStatus.class);
                // A failed result leaves the QR image, labels and hint as they were.
                if (!resultGetMerchantOrderStatus.isSuccess()) return;
                if (isFirst) {
                    // The server's qrCode replaces the local JSON payload built in loadExtraData.
                    twoCodeContent = resultGetMerchantOrderStatus.getData().getQrCode();
                    int twoCodeHWPixel = DensityUtil.dip2px(this, 200);
                    Bitmap qrCodeBitmap = EncodingUtils.createQRCode(twoCodeContent, twoCodeHWPixel, twoCodeHWPixel, null);
                    twoCode.setImageBitmap(qrCodeBitmap);

                    merchantName.setText(resultGetMerchantOrderStatus.getData().getMerchantName());
                    tvOrderNumber.setText("消费号：" + resultGetMerchantOrderStatus.getData().getMerchantOrderId());
                    isFirst = false;
                }
                status = resultGetMerchantOrderStatus.getData().getStatus();
                // The hint is visible after every success: 6 shows consumption finished, 15
                // payment processing, 1 waiting for consumption, and any other status shows empty
                // text.
                tvHint.setVisibility(View.VISIBLE);
                if (status == 6) {
                    tvHint.setText("消费已完成");
                } else if (status == 15) {
                    tvHint.setText("支付处理中");
                } else if (status == 1) {
                    tvHint.setText("待消费");
                } else {
                    tvHint.setText("");
                }
                break;
        }
    }

    /**
     * Checks status before asking, so the run that sees 6 sends no request and does not
     * reschedule. Otherwise it asks for the order status and posts itself again 2000 ms later.
     */
    class MyRun implements Runnable {
        @Override
        public void run() {
            //发送请求
            if (status != 6) {
                loadData(API.GET_MERCHANT_ORDER_STATUS, false);
                mHandler.postDelayed(myrun, 2000);
            }
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_my_study_code;
    }
}
