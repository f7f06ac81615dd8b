/*
 * Checkout screen that shows an order's image, price description, quantity and total, taken from
 * the intent extras, and lets the user pick WeChat or Alipay. Pressing next requests payment info
 * from the server through loadData; initParams adds the order parameters, and disposeResult hands
 * the parsed data to payByWechat or payByAlipay from ActPayBase. When ActPayBase reports the
 * outcome, paySucceed sends a POST_TESTSCAN request and opens OrderTwoCodeActivity with the
 * orderId, and payFailed only shows a toast. doPost is a standalone blocking form-POST helper.
 */
package com.zenvinia.ttxc.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultGetAlipayInfo;
import com.zenvinia.ttxc.result.ResultGetWXPayInfo;
import com.zenvinia.ttxc.result.ResultTestScan;
import com.zenvinia.ttxc.util.ActivityUtils;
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

/**
 * Description:在线支付
 */
public class OnlinePaymentActivity extends ActPayBase implements View.OnClickListener {

    private IconFontTextView yinlianText, wechatText, alipayText;
    /**
     * The two flags are kept mutually exclusive: each payment-row click sets one and clears the
     * other. initView sets isCheckAlipay, so Alipay is preselected, which matches the highlight
     * set in initView.
     */
    private boolean isCheckWechat = false, isCheckAlipay = false;
    /**
     * This is not reassigned in this class, so both payment-info requests send 2.
     */
    private int payMethod = 2;
    private int type, skuId;
    /**
     * heji holds the formatted total shown in tvHeJi, and shuliang holds the "quantity X n" label.
     */
    private String shuliang, description, priceDes, imgUrl, heji, orderId, isCarWash;
    private int count;
    private Double price;
    private ImageView ivImg;
    private TextView tvPriceDes, tvCount, tvDescription, tvHeJi;
    private DisplayImageOptions options;


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_online_payment;
    }

    @Override
    protected void init() {
        ActivityUtils.getInstance().pushActivity(this);
        // Extras must be loaded before initView, because initView reads isCarWash, count, price
        // and the texts.
        loadExtraData();
        initView();
        setListener();
    }

    private void loadExtraData() {
        // When there are no extras, the method returns early and every field keeps its default.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null)
            return;
        type = bundle.getInt("leixing");
        count = bundle.getInt("shuliang");
        description = bundle.getString("miaoshu");
        priceDes = bundle.getString("priceDescription");
        imgUrl = bundle.getString("imgUrl");
        orderId = bundle.getString("orderId");
        // getDouble returns 0.0 when the key is absent, and the result is autoboxed into price.
        price = bundle.getDouble("price");
        skuId = bundle.getInt("skuId");
        isCarWash = bundle.getString("carWash");
    }

    private void initView() {

        // default_goods is shown while loading, for an empty URI and on failure. RGB_565 uses 2
        // bytes per pixel instead of the 4 used by ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_goods)
                .showImageForEmptyUri(R.mipmap.default_goods)
                .showImageOnFail(R.mipmap.default_goods)
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        yinlianText = (IconFontTextView) findViewById(R.id.payment_yinlian);
        wechatText = (IconFontTextView) findViewById(R.id.payment_weixin);
        alipayText = (IconFontTextView) findViewById(R.id.payment_zhifubao);
        alipayText.setTextColor(getResources().getColor(R.color.tvTitle));
        ivImg = (ImageView) findViewById(R.id.online_pay_iv_img);
        tvPriceDes = (TextView) findViewById(R.id.price_tv_description);
        tvCount = (TextView) findViewById(R.id.tv_count);
        tvDescription = (TextView) findViewById(R.id.tv_description);
        tvHeJi = (TextView) findViewById(R.id.tv_heji);
        // In the car-wash layout, tvCount shows the description and tvDescription is cleared. In
        // both branches the total is int times Double concatenated as a double, so a count of 3 at
        // 12.5 gives "￥37.5" and a count of 2 at 10.0 gives "￥20.0".
        if (isCarWash.equals("carWash")) {
            heji = "￥" + count * price;
            tvPriceDes.setText(priceDes);
            tvCount.setText(description);
            tvDescription.setText("");
            tvHeJi.setText(heji);
        } else {
            heji = "￥" + count * price;
            shuliang = "数量X" + count;
            tvCount.setText(shuliang);
            tvDescription.setText(description);
            tvHeJi.setText(heji);
            tvPriceDes.setText(priceDes);
        }
        // This makes Alipay the default choice if the user taps next without picking a method.
        isCheckAlipay = true;
        ImageLoaderUtil.display(imgUrl, ivImg, options);
    }

    private void setListener() {
        // Each id here gets this activity as its click listener. An id that has no case in onClick
        // falls through to default and does nothing.
        int[] ids = new int[]{
                R.id.payment_btn_back,
                R.id.image_disagree,
                R.id.payment_layout_weixin,
                R.id.payment_layout_zhifubao,
                R.id.btn_next
        };
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initParams(MParam mParam) {
        // Both payment APIs send orderId and payMethod, and WeChat also sends usageScenario. Any
        // other API, such as POST_TESTSCAN, goes out without extra parameters.
        switch (mParam.getApi()) {
            case GET_WWECHAT_INFO:
                mParam.addParam("orderId", orderId);
                mParam.addParam("payMethod", payMethod);
                mParam.addParam("usageScenario", 6);
                break;
            case GET_ALIPAY_INFO:
                mParam.addParam("orderId", orderId);
                mParam.addParam("payMethod", payMethod);
                break;
            default:
                break;
        }
        loadData(mParam);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.payment_btn_back:
                onBackPressed();
                break;
            // The selected method's icon gets the tvTitle color and the other method's icon gets
            // backC, so the colors mirror the flags.
            case R.id.payment_layout_weixin:
                isCheckWechat = true;
                wechatText.setTextColor(getResources().getColor(R.color.tvTitle));
                alipayText.setTextColor(getResources().getColor(R.color.backC));
                isCheckAlipay = false;
                break;
            case R.id.payment_layout_zhifubao:
                isCheckAlipay = true;
                wechatText.setTextColor(getResources().getColor(R.color.backC));
                alipayText.setTextColor(getResources().getColor(R.color.tvTitle));
                isCheckWechat = false;
                break;
            case R.id.btn_next:   //发起支付
                onlinePay();
                break;
            default:
                break;
        }
    }

    //真正的支付
    private void onlinePay() {
        // WeChat is checked first. If neither flag is set, no request is made; the flags are
        // exclusive, and initView sets Alipay, so that cannot happen after init.
        if (isCheckWechat) {
            loadData(API.GET_WWECHAT_INFO, true);
        } else if (isCheckAlipay) {
            loadData(API.GET_ALIPAY_INFO, true);
        }
    }

    @Override
    protected void disposeResult(API api, String json) {
        // The base class handles the response first. A null json then stops all parsing here.
        super.disposeResult(api, json);
        if (json == null)
            return;
        switch (api) {
            case GET_WWECHAT_INFO://获取微信支付信息
                ResultGetWXPayInfo resultPayInfo = fromJson(json, ResultGetWXPayInfo.class);
                // When the server reports failure, its friendly message is shown and payment is
                // not started.
                if (!resultPayInfo.isSuccess()) {
                    showToast(resultPayInfo.getFriendlyMessage());
                    return;
                }
                payByWechat(resultPayInfo.getData());
                break;
            case GET_ALIPAY_INFO://获取支付宝支付信息
                ResultGetAlipayInfo resultAlipayInfo = fromJson(json, ResultGetAlipayInfo.class);
                if (!resultAlipayInfo.isSuccess()) {
                    showToast(resultAlipayInfo.getFriendlyMessage());
                    return;
                }
                payByAlipay(resultAlipayInfo.getData());
                break;
            case POST_TESTSCAN://假扫码
                ResultTestScan resultTestScan = fromJson(json, ResultTestScan.class);
                if (resultTestScan.isSuccess()) {
                    int toolNo = resultTestScan.getData().getId();
                    int state = resultTestScan.getData().getState();
                }
                break;

        }
    }

    @Override
    protected void paySucceed() {
        // After the base handling, the POST_TESTSCAN request is fired with false as its second
        // argument, and then the screen switches, passing orderId so the next activity can
        // identify the paid order.
        super.paySucceed();
        loadData(API.POST_TESTSCAN, false);    //拿到数据，但就是不作处理

        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        switchActivity(OrderTwoCodeActivity.class, bundle); //传递支付成功的orderId

        showToast("支付成功");

    }

    @Override
    protected void payFailed() {
        super.payFailed();
        showToast("支付失败");

    }

    // 以GBK表单提交POST请求，返回响应的最后一行
    public String doPost(final String url,
                         final List<NameValuePair> postParameters) {
        // Starts as "" so that an empty body or an early exception returns an empty string.
        String result = "";
        BufferedReader reader = null;
        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);
            // The parameters are form-encoded as GBK before the POST is executed synchronously on
            // the calling thread.
            httpPost.setEntity(new UrlEncodedFormEntity(postParameters, "gbk"));
            HttpResponse response = client.execute(httpPost);
            // The response body is decoded with the platform default charset, not GBK.
            reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            String line;
            StringBuffer strBuffer = new StringBuffer("");

            // Every line overwrites result, so only the last line of the body is returned;
            // strBuffer collects the full text but is not returned.
            while ((line = reader.readLine()) != null) {
                strBuffer.append(line + "\n");
                result = line;
            }
            reader.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the reader on the error path as well. After a successful
            // read it closes again, and a second close of a BufferedReader has no effect.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
