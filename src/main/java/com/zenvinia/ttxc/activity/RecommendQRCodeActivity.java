/*
 * Shows a recommendation QR code. init sets the caption from F.mUser.getName(), wires the back
 * button and requests RECOMMENDATION_CODE_INFO. On success disposeResult encodes the returned text
 * into a square bitmap with EncodingUtils.createQRCode and puts it in the image view; a failed
 * result only shows its message.
 */
package com.zenvinia.ttxc.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.RecommendQrCodeResult;
import com.zenvinia.ttxc.util.DensityUtil;
import com.zenvinia.ttxc.util.EncodingUtils;

public class RecommendQRCodeActivity extends DataLoadActivity implements View.OnClickListener {

    private ImageView mImgQr;
    private TextView text_user_name;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_payment_qr;
    }

    @Override
    protected void init() {
        initView();
        setListener();
        loadData(API.RECOMMENDATION_CODE_INFO, true);
    }

    private void initView() {
        mImgQr = (ImageView) findViewById(R.id.payment_qr_img);
        text_user_name = (TextView) findViewById(R.id.text_user_name);
        text_user_name.setText("  By:" + F.mUser.getName());
    }

    private void setListener() {
        int[] ids_click = {R.id.btn_back};
        for (int id : ids_click) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void initParams(MParam param) {
        API api = param.getApi();
        switch (api) {
            // This request takes no extra parameters; the case only names the API that is handled.
            case RECOMMENDATION_CODE_INFO:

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
            case RECOMMENDATION_CODE_INFO:
                RecommendQrCodeResult result = fromJson(response, RecommendQrCodeResult.class);
                if (!result.isSuccess()) {
                    showToast(result.getFriendlyMessage());
                    return;
                }
                // One value serves as both width and height, 500dp turned into pixels, so the code
                // keeps the same physical size across screen densities.
                int widthAndHeight = DensityUtil.dip2px(this, 500f);

                Bitmap bitmap = EncodingUtils.createQRCode(result.getData().getQrCodeText(), widthAndHeight, widthAndHeight, null);

                mImgQr.setImageBitmap(bitmap);
                break;
        }
    }


}
