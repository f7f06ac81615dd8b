package com.zenvinia.ttxc.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.neusmart.common.dialog.BaseDialog;
import com.zenvinia.ttxc.R;

/**
 * 图片提示框：显示行驶证上车架号、发动机号位置的示意图，点击任意处关闭
 */
public class ImageDialog extends BaseDialog implements View.OnClickListener {

    private ImageView mImage;

    public ImageDialog(Context context) {
        super(context);
        init();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.image_dialog;
    }

    @Override
    protected void initView() {
        mainView = findViewById(R.id.main);
        mImage = (ImageView) findViewById(R.id.image_dialog_iv);
        mImage.setImageResource(R.drawable.img_driving_license_prompt);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
