/*
 * Shows the bus code passed in the intent as a QR image and, where allowed, turns the screen
 * brightness up to full while the screen is open. initView first saves the current brightness. On
 * API 23 and above it then either opens the system screen for granting settings write access, or,
 * when access is already granted, sets brightness to 255 and sets isHavePermission. onDestroy puts
 * the saved level back only when that flag is set.
 */
package com.zenvinia.ttxc.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.util.DensityUtil;
import com.zenvinia.ttxc.util.EncodingUtils;

//班车二维码界面
public class BusQrCodeActivity extends DataLoadActivity implements View.OnClickListener {
    private TextView tvOrderNumber;     //订单编号
    private TextView tvHint;            //二维码提示
    private ImageView twoCode;          //订单二维码
    private TextView merchantName;      //商家名称

    private String twoCodeContent;      //二维码内容
    private boolean isFirst = true;
    private int status;
    private String busCode;

    private int defaultLevel;
    private boolean isHavePermission = false;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_bus_qr_code;
    }

    @Override
    protected void init() {
        loadExtraData();
        initView();
        setListener();
    }

    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }

        // busCode stays null when the intent has no extras.
        this.busCode = bundle.getString("bus_code");
    }

    private void initView() {
        twoCode = (ImageView) findViewById(R.id.two_code_order);

        // The brightness is read before any change so onDestroy can restore it; it stays 0 if the
        // setting is missing.
        defaultLevel = getScreenBrightness();

        // Below API 23 the brightness is left unchanged and isHavePermission stays false.
        if (Build.VERSION.SDK_INT>=23) {
            if (!Settings.System.canWrite(getApplicationContext())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // This branch leaves the brightness unchanged and isHavePermission false, so
                // onDestroy restores nothing.
                startActivity(intent);
            }else {
                setBrightness(255);
                isHavePermission = true;
            }
        }

        // The same pixel size for width and height gives a square code.
        int size = DensityUtil.dip2px(this, 200);
        Bitmap bitmap= EncodingUtils.createQRCode(busCode, size, size, null);
        twoCode.setImageBitmap(bitmap);
    }

    public int getScreenBrightness() {
        int value = 0;
        ContentResolver cr = getContentResolver();
        try {
            value = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Writes the system setting and also the window's own brightness, scaled from 0–255 to 0–1.
     * Example: 255 gives 1.0 and 128 gives about 0.502.
     */
    public void setBrightness(int brightness){
        ContentResolver resolver = getContentResolver();
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        float fBrightness = (float) brightness / 255;
        params.screenBrightness = fBrightness;
        window.setAttributes(params);
    }


    private void setListener() {
        int[] id = new int[]{R.id.back_up};
        for (int ix = 0; ix < id.length; ix++) {
            this.findViewById(id[ix]).setOnClickListener(this);
        }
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
        // Restores only what this screen changed; without permission the brightness was never
        // raised.
        if (isHavePermission)
            setBrightness(defaultLevel);
        super.onDestroy();
    }
}
