/*
 * Shows an order's summary and takes payment for it through WeChat Pay or Alipay. init reads the
 * intent extras, binds views and requests GET_ORDER_INFO; every request passes through initParams,
 * which adds the order id (and payMethod for the payment APIs) before sending, and every response
 * arrives in disposeResult. The order response fills the description, price and image. Tapping
 * next opens a confirmation dialog whose confirm button calls onlinePay, which requests payment
 * info for whichever method flag is set. The payment data then goes to the ActPayBase handlers,
 * and a successful payment closes the screen.
 */
package com.zenvinia.ttxc.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.MerchantOrders;
import com.zenvinia.ttxc.model.OrderSkus;
import com.zenvinia.ttxc.result.ResultGetAlipayInfo;
import com.zenvinia.ttxc.result.ResultGetOrderInfo;
import com.zenvinia.ttxc.result.ResultGetWXPayInfo;
import com.zenvinia.ttxc.util.PriceUtils;
import com.zenvinia.ttxc.view.IconFontTextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class PayForPartnerActivity extends ActPayBase implements View.OnClickListener {

    private IconFontTextView wechatText;
    private IconFontTextView alipayText;
    /**
     * WeChat is the default, as highlighted at start, even when the order info fails to load.
     */
    private boolean isCheckWechat = true;
    /**
     * The two payment-row clicks keep this flag as the opposite of isCheckWechat, and onlinePay
     * looks at it only when the WeChat flag is false.
     */
    private boolean isCheckAlipay = false;

    private TextView tvDescription;
    private TextView tvPriceDes;
    private TextView tvPriceSum;
    private DisplayImageOptions options;

    private String skuName;
    private String goodsName;
    private String priceDescription;
    private String imgUrl;
    private String orderId;
    private Double price;

    /**
     * Sent unchanged as payMethod with both the WeChat and the Alipay info requests; nothing in
     * this class assigns it again.
     */
    private int payMethod = 2;
    private int merchantId;
    private ImageView ivImg;
    private int fromActivity;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_pay_for_partner;
    }

    @Override
    protected void init() {
        // Extras must be read before the order request is started, because initParams sends the
        // orderId taken from them.
        loadExtraData();
        initView();
        setListener();
        loadData(API.GET_ORDER_INFO, true);
    }

    private void loadExtraData() {
        Bundle extras = getIntent().getExtras();

        // Without extras every field keeps its default, so orderId stays null for the order
        // request.
        if (extras == null) return;

        merchantId = extras.getInt("merchantId");
        // The display fields read here (goodsName, skuName, priceDescription, imgUrl) are
        // overwritten when the order info response arrives.
        goodsName = extras.getString("goodsName");
        skuName = extras.getString("skuName");
        priceDescription = extras.getString("priceDescription");
        imgUrl = extras.getString("imgUrl");
        orderId = extras.getString("orderId");
        price = extras.getDouble("price");
        fromActivity = extras.getInt("fromActivity");
    }

    private void initView() {
        // Loading, empty URI and failure all show the default goods image. RGB_565 uses 2 bytes
        // per pixel instead of the 4 of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_goods)
                .showImageForEmptyUri(R.mipmap.default_goods)
                .showImageOnFail(R.mipmap.default_goods)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        wechatText = ((IconFontTextView) findViewById(R.id.payment_weixin));
        alipayText = ((IconFontTextView) findViewById(R.id.payment_zhifubao));
        // Only WeChat is highlighted at start, which matches the default value of isCheckWechat.
        wechatText.setTextColor(getResources().getColor(R.color.tvTitle));

        ivImg = (ImageView)findViewById(R.id.iv_pay_img);
        tvDescription = ((TextView) findViewById(R.id.tv_pay_description));
        tvPriceDes = ((TextView) findViewById(R.id.tv_pay_price));
        tvPriceSum = ((TextView) findViewById(R.id.tv_price_sum));
    }

    /**
     * 设置监听
     */
    private void setListener() {
        int[] ids = {
                R.id.btn_pay_back,
                R.id.image_disagree,
                R.id.ll_pay_weixin,
                R.id.ll_pay_zhifubao,
                R.id.btn_next
        };

        for(int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initParams(MParam params) {
        // Runs for each request started by loadData(API, ...): it adds that API's parameters, then
        // sends them with loadData(params). Both payment APIs send the same pair, orderId and
        // payMethod.
        switch (params.getApi()) {
            case GET_ORDER_INFO:
                params.addParam("orderId", orderId);
                break;
            case GET_WWECHAT_INFO:
                params.addParam("orderId", orderId);
                params.addParam("payMethod", payMethod);
                break;
            case GET_ALIPAY_INFO:
                params.addParam("orderId", orderId);
                params.addParam("payMethod", payMethod);
                break;
        }
        loadData(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay_back:
                onBackPressed();
                break;
            // Choosing a method sets its flag, clears the other and swaps the two text colours, so
            // after any tap exactly one method is marked.
            case R.id.ll_pay_weixin:
                isCheckWechat = true;
                wechatText.setTextColor(getResources().getColor(R.color.tvTitle));
                alipayText.setTextColor(getResources().getColor(R.color.backC));
                isCheckAlipay = false;
                break;
            case R.id.ll_pay_zhifubao:
                isCheckAlipay = true;
                wechatText.setTextColor(getResources().getColor(R.color.backC));
                alipayText.setTextColor(getResources().getColor(R.color.tvTitle));
                isCheckWechat = false;
                break;
            // Payment is not requested here; it waits for the user to confirm in the dialog.
            case R.id.btn_next:
                showRePayDialog();
                break;
        }
    }

    private void showRePayDialog() {
        // The left button returns to editing and the right one confirms payment; the message warns
        // that online refunds are not supported and asks whether to pay.
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(this);
        customAlertDialog.setLeftButton("返回编辑");
        customAlertDialog.setRightButton("确认支付");

        // 创建提示内容视图
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView contentTV = new TextView(this);
        contentTV.setGravity(Gravity.CENTER);
        contentTV.setTextSize(16F);
        contentTV.setText("暂不支持线上退款，是否确认支付？");
        contentTV.setLayoutParams(params);
        customAlertDialog.addContentView(contentTV);

        // Only the confirm button has an effect; the left handler does nothing here.
        customAlertDialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onRightClick() {
                onlinePay();
            }

            @Override
            public void onLeftClick() {

            }
        });
        customAlertDialog.show();
    }

    private void onlinePay() {
        // WeChat is tested first; if neither flag is set, no request is made.
        if(isCheckWechat) {
            loadData(API.GET_WWECHAT_INFO, true);
        } else if(isCheckAlipay) {
            loadData(API.GET_ALIPAY_INFO, true);
        }
    }

    @Override
    protected void disposeResult(API api, String result) {
        // The base class sees the result first; a null result stops here before any parsing.
        super.disposeResult(api, result);

        if (result == null) return;

        switch (api) {
            case GET_ORDER_INFO:
                ResultGetOrderInfo resOrder = fromJson(result, ResultGetOrderInfo.class);
                // On failure the server's friendly message is toasted and the views keep their
                // earlier content.
                if (!resOrder.isSuccess()) {
                    showToast(resOrder.getFriendlyMessage());
                    return;
                }
                tvPriceSum.setText("￥" + PriceUtils.formatTwoDecimals(resOrder.getData().getOrderInfo().getPaymentAmount()));

                // The response must hold at least one merchant order with at least one SKU, since
                // get(0) throws on an empty list; only that first SKU is shown.
                skuName = resOrder.getData().getMerchantOrders().get(0).getOrderSkus().get(0).getSkuName();
                goodsName = resOrder.getData().getMerchantOrders().get(0).getOrderSkus().get(0).getGoodsName();
                priceDescription = resOrder.getData().getMerchantOrders().get(0).getOrderSkus().get(0).getPriceDescription();
                imgUrl = resOrder.getData().getMerchantOrders().get(0).getOrderSkus().get(0).getIcon();

                // Avoids repeating the goods name: with goodsName "Course" and skuName "Course A"
                // the text is "Course A", while skuName "Night" gives "Course Night".
                if (skuName.contains(goodsName))
                    tvDescription.setText(skuName);
                else
                    tvDescription.setText(goodsName + " " + skuName);

                tvPriceDes.setText(priceDescription);

                // onlinePay tests this flag before isCheckAlipay.
                isCheckWechat = true;

                ImageLoaderUtil.display(imgUrl, ivImg, options);
                break;
            case GET_WWECHAT_INFO:
                // 微信支付
                ResultGetWXPayInfo resWeixin = fromJson(result, ResultGetWXPayInfo.class);
                if(!resWeixin.isSuccess()) {
                    showToast(resWeixin.getFriendlyMessage());
                    return;
                }
                // Hands the returned payment data to the ActPayBase WeChat handler; the Alipay
                // case below does the same with its own handler.
                payByWechat(resWeixin.getData());
                break;
            case GET_ALIPAY_INFO:
                // 支付宝支付
                ResultGetAlipayInfo resAlipay = fromJson(result, ResultGetAlipayInfo.class);
                if(!resAlipay.isSuccess()) {
                    showToast(resAlipay.getFriendlyMessage());
                    return;
                }
                payByAlipay(resAlipay.getData());
                break;
        }
    }

    @Override
    protected void paySucceed() {
        // After the base handling the activity closes; payFailed below does not call finish
        // itself.
        super.paySucceed();
        finish();
    }

    @Override
    protected void payFailed() {
        super.payFailed();
    }

    /**
     * Posts params as a GBK-encoded form body and reads the response line by line. The returned
     * string is the last line read, or "" when the body has no lines or any exception occurs,
     * because exceptions are only printed.
     */
    public String doPost(String url, List<NameValuePair> params) {
        String response = "";
        HttpResponse httpresponse;
        BufferedReader reader = null;
        StringBuffer strbuffer = new StringBuffer("");
        String line = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(url);
            httppost.setEntity(new UrlEncodedFormEntity(params, "gbk"));
            httpresponse = httpclient.execute(httppost);
            reader = new BufferedReader(new InputStreamReader(httpresponse.getEntity()
                    .getContent()));

            while ((line = reader.readLine()) != null) {
                strbuffer.append(line + "\n");
                response = line;
            }
            reader.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // On a normal read the reader is already closed, and closing a BufferedReader again
            // has no effect; this close also covers the path where an exception skipped the first
            // one.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return response;
    }
}
