/*
 * Payment screen for a single existing order. Order id, price, title, image and a return flag come
 * from the launching Intent and are shown before the user picks WeChat, Alipay or UnionPay, with
 * Alipay selected at first. Pressing pay disables the button and requests channel-specific payment
 * data from the server through loadData, with initParams adding the order id and method to each
 * request. disposeResult parses the reply and hands the data to the ActPayBase pay method for that
 * channel, whose outcome comes back through paySucceed or payFailed. The isCanClick flag, shared
 * across these steps, keeps one payment in flight until a failure path re-enables the button.
 */
package com.zenvinia.ttxc.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.OnlinePayAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.OnlinePayBean;
import com.zenvinia.ttxc.model.StoreInfo;
import com.zenvinia.ttxc.result.ResultGetAlipayInfo;
import com.zenvinia.ttxc.result.ResultGetUnionpayInfo;
import com.zenvinia.ttxc.result.ResultGetWXPayInfo;
import com.zenvinia.ttxc.result.ResultOrderInfo;
import com.zenvinia.ttxc.view.IconFontTextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * ActPayBase provides payByWechat, payByAlipay, payByUnionPay and the paySucceed/payFailed
 * callbacks that this class overrides.
 */
public class OnlinePayAllActivity extends ActPayBase implements View.OnClickListener {

    private TextView payment_select; //选择支付方式
    private Button btn_next; //支付
    private ScrollView ly_layout;
    private ImageView id_img_goodsimg;
    private TextView id_tv_goods_name;
    private TextView id_lv_goodsinfo;
    private TextView select;
    private TextView zPrice;
    private IconFontTextView wechatText;
    private IconFontTextView alipayText;
    private IconFontTextView yinlianText;
    /**
     * Exactly one of these three flags is true at any time: initView sets Alipay, and each channel
     * click sets its own flag and clears the other two.
     */
    private boolean isCheckWechat = false; //是否选中微信支付
    private boolean isCheckAlipay = false; //是否选中支付宝支付
    private boolean isCheckYinLian = false; //是否选中银联支付
    private int pay;
    /**
     * A value of 1 sends the user to CarChooseActivity after a successful payment; any other value
     * just closes this screen.
     */
    private int payfrom;
    private boolean isFirstBuild = true; //是否第一次进入页面
    private List<StoreInfo> storeInfos = new ArrayList<>();
    private Map<Integer, List<OnlinePayBean>> datas = new HashMap<>();
    private String title;
    private DisplayImageOptions options;
    private OnlinePayAdapter onlinePayAdapter;
    private String orderId1;
    private String orderId;
    /**
     * Sent as payMethod with every payment-info request and not reassigned anywhere in this class.
     */
    private int payMethod = 2; //支付方式
    private int listCount = 0;
    /**
     * Cleared when pay is pressed and restored by a server-side failure, payFailed or the dialog's
     * left button, which blocks double submission.
     */
    private boolean isCanClick = true; //是否可以点击支付
    /**
     * Displayed through string concatenation, so an extra of 1500.0 shows as "￥1500.0", and a
     * missing extra gives 0.0 and "￥0.0".
     */
    private double price;
    private String img;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_online_pay_all;
    }

    @Override
    protected void init() {
        // Extras must be read before initView, because initView displays title, price and img.
        loadExtraData();
        initView();
        setListener();
    }

    /**
     * 加载外部数据
     */
    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        // Missing keys leave strings null and numbers at 0, since Bundle getters return their
        // defaults.
        orderId = bundle.getString("orderId");
        pay = bundle.getInt("pay");
        payfrom = bundle.getInt("payfrom");
        title = bundle.getString("title");
        price = bundle.getDouble("price");
        img = bundle.getString("img");

    }

    /**
     * 初始化UI
     */
    private void initView() {
        payment_select = (TextView) findViewById(R.id.payment_select);
        btn_next = (Button) findViewById(R.id.btn_next);
        ly_layout = (ScrollView) findViewById(R.id.ly_layout);
        id_tv_goods_name = (TextView) findViewById(R.id.id_tv_goods_name);
        id_lv_goodsinfo = (TextView) findViewById(R.id.id_tv_goods_price);
        select = (TextView) findViewById(R.id.payment_select);
        id_img_goodsimg = (ImageView) findViewById(R.id.id_img_goodsimg);
        zPrice = (TextView) findViewById(R.id.tv_heji);
        yinlianText = (IconFontTextView) findViewById(R.id.payment_yinlian);
        wechatText = (IconFontTextView) findViewById(R.id.payment_weixin);
        alipayText = (IconFontTextView) findViewById(R.id.payment_zhifubao);

        //默认支付宝支付
        alipayText.setTextColor(getResources().getColor(R.color.tvTitle));
        isCheckAlipay = true;

        //商品价格
        zPrice.setText("￥" + price);
        id_lv_goodsinfo.setText("￥" + price);
        //商品名称
        id_tv_goods_name.setText(title);

        // The default_goods image is shown while loading, for an empty URI and on failure; RGB_565
        // stores two bytes per pixel instead of four, with no alpha.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_goods)
                .showImageForEmptyUri(R.mipmap.default_goods)
                .showImageOnFail(R.mipmap.default_goods)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        ImageLoaderUtil.display(OnlinePayAllActivity.this, img, id_img_goodsimg, options);
    }


    /**
     * 设置监听事件
     */
    private void setListener() {
        // R.id.image_disagree has no case in onClick, so its clicks reach this listener and do
        // nothing.
        int[] ids = new int[]{R.id.payment_btn_back, R.id.image_disagree,
                R.id.payment_layout_weixin, R.id.payment_layout_zhifubao,
                R.id.payment_select, R.id.btn_next, R.id.payment_yinlian};
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(this);
        }
    }

    /**
     * Adds the request fields each payment API needs to mParam and then passes it to loadData; the
     * WeChat request also carries usageScenario 6.
     */
    @Override
    protected void initParams(MParam mParam) {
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
            case GET_UNIONPAY_INFO:
                mParam.addParam("orderId", orderId);
                mParam.addParam("payMethod", payMethod);
                break;
            case POST_SET_PENDING_PAY_CONFIRM:
                mParam.addParam("orderId", orderId);
                break;
        }
        loadData(mParam);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next://点击支付
                // The button is grayed and locked before the server answers, so repeated taps
                // cannot start a second request.
                if (isCanClick) {
                    checkPay();
                    btn_next.setBackgroundColor(getResources().getColor(R.color.gray));
                    isCanClick = false;
                }
                break;
            case R.id.payment_btn_back://返回键
                // finish runs after onBackPressed so the activity is closed even if back handling
                // is overridden.
                onBackPressed();
                finish();
                break;
            case R.id.payment_layout_weixin://微信支付
                isCheckWechat = true;
                wechatText.setTextColor(getResources().getColor(R.color.tvTitle));
                alipayText.setTextColor(getResources().getColor(R.color.backC));
                yinlianText.setTextColor(getResources().getColor(R.color.backC));
                isCheckAlipay = false;
                isCheckYinLian = false;
                break;
            case R.id.payment_layout_zhifubao://支付宝
                isCheckAlipay = true;
                wechatText.setTextColor(getResources().getColor(R.color.backC));
                alipayText.setTextColor(getResources().getColor(R.color.tvTitle));
                yinlianText.setTextColor(getResources().getColor(R.color.backC));
                isCheckWechat = false;
                isCheckYinLian = false;
                break;
            case R.id.payment_select://滚动到页面底部
                // Scrolls the ScrollView to its bottom, where the channel choices sit.
                ly_layout.fullScroll(ScrollView.FOCUS_DOWN);
                break;
            case R.id.payment_yinlian://银联支付
                isCheckYinLian = true;
                wechatText.setTextColor(getResources().getColor(R.color.backC));
                alipayText.setTextColor(getResources().getColor(R.color.backC));
                yinlianText.setTextColor(getResources().getColor(R.color.tvTitle));
                isCheckWechat = false;
                isCheckAlipay = false;
                break;
        }
    }

    /**
     * 显示再次支付dialog
     */
    private void showRePayDialog() {
        // The left button unlocks the pay button and restores its color; the right button starts
        // the payment request again through checkPay.
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(OnlinePayAllActivity.this);
        customAlertDialog.setLeftButton("返回编辑");
        customAlertDialog.setRightButton("确认支付");
        TextView childView = new TextView(OnlinePayAllActivity.this);
        childView.setGravity(Gravity.CENTER);
        childView.setTextSize(16);
        childView.setText("建议您确定产品后到现场再支付，避免产品退换货,支付成功两个月内可以申请退款");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        childView.setLayoutParams(layoutParams);
        customAlertDialog.addContentView(childView);
        customAlertDialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {
                isCanClick = true;
                btn_next.setBackgroundColor(getResources().getColor(R.color.order_yellow));
            }

            @Override
            public void onRightClick() {
                checkPay();
            }
        });
        customAlertDialog.show();
    }

    /**
     * 选择支付方式
     */
    private void checkPay() {
        // Delegates straight to onlinePay, so channel selection lives in one place.
        onlinePay();
    }

    /**
     * 线上支付
     */
    private void onlinePay() {
        //微信支付
        if (isCheckWechat) {
            loadData(API.GET_WWECHAT_INFO, true);
            return;
        }

        //支付宝支付
        if (isCheckAlipay) {
            loadData(API.GET_ALIPAY_INFO, true);
            return;
        }

        if (isCheckYinLian) {
            loadData(API.GET_UNIONPAY_INFO, true);
            return;
        }
    }

    /**
     * The base class handles the reply first; a null body then returns at once without touching
     * the button state.
     */
    @Override
    protected void disposeResult(API api, String json) {
        super.disposeResult(api, json);
        if (json == null) {
            return;
        }
        switch (api) {
            case GET_WWECHAT_INFO:
                ResultGetWXPayInfo wxPayInfo = fromJson(json, ResultGetWXPayInfo.class);
                // On a failed reply the server's message is shown and the pay button is unlocked
                // so the user can retry or switch channel.
                if (!wxPayInfo.isSuccess()) {
                    showToast(wxPayInfo.getFriendlyMessage());
                    isCanClick = true;
                    btn_next.setBackgroundColor(getResources().getColor(R.color.order_yellow));
                    return;
                }
                payByWechat(wxPayInfo.getData());
                break;
            case GET_ALIPAY_INFO:
                ResultGetAlipayInfo result = fromJson(json, ResultGetAlipayInfo.class);
                if (!result.isSuccess()) {
                    isCanClick = true;
                    btn_next.setBackgroundColor(getResources().getColor(R.color.order_yellow));
                    showToast(result.getFriendlyMessage());
                    return;
                }
                payByAlipay(result.getData());
                break;
            case GET_UNIONPAY_INFO:
                ResultGetUnionpayInfo resultGetUnionpayInfo = fromJson(json, ResultGetUnionpayInfo.class);
                if (!resultGetUnionpayInfo.isSuccess()) {
                    showToast(resultGetUnionpayInfo.getFriendlyMessage());
                    isCanClick = true;
                    btn_next.setBackgroundColor(getResources().getColor(R.color.order_yellow));
                    return;
                }
                payByUnionPay(resultGetUnionpayInfo.getData());
                break;
            case GET_ECO_ORDER: //获取订单
                ResultOrderInfo resultOrderInfo = fromJson(json, ResultOrderInfo.class);
                if (!resultOrderInfo.isSuccess()) {
                    showToast(resultOrderInfo.getFriendlyMessage());
                    return;
                }
                // Stores the new order id before calling onlinePay, so the payment request that
                // follows uses it.
                orderId = resultOrderInfo.getData().getOrderId();
                onlinePay();
                break;
        }
    }

    @Override
    protected void paySucceed() {
        super.paySucceed();
        // Only payfrom 1 opens CarChooseActivity; in every case this screen then finishes.
        if (payfrom == 1) {
            switchActivity(CarChooseActivity.class, null);
        }
        finish();
    }

    @Override
    protected void payFailed() {
        super.payFailed();
        showToast("支付失败");
        // Restores the button color and unlock state, so a failed payment can be retried.
        btn_next.setBackgroundColor(getResources().getColor(R.color.order_yellow));
        isCanClick = true;
    }

    /**
     * Blocking form POST; because result is overwritten on each line, only the last line of the
     * response is returned, so a body "a\nb" yields "b". Any exception is printed and whatever was
     * read so far is returned, which is "" if nothing was read.
     */
    public String doPost(String url, List<NameValuePair> parameters) {
        String result = "";
        BufferedReader reader = null;
        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost request = new HttpPost(url);
            // Parameters are URL-encoded as GBK, while the reader below decodes the response with
            // the platform default charset.
            HttpEntity entity = new UrlEncodedFormEntity(parameters, "gbk");
            request.setEntity(entity);

            HttpResponse response = client.execute(request);
            reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            // strBuffer collects every line, but only result is returned.
            StringBuffer strBuffer = new StringBuffer("");
            String line = null;
            while ((line = reader.readLine()) != null) {
                result = line;
                strBuffer.append(line + "\n");
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the reader when an exception skipped the close inside the try.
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

    /**
     * Plain holder of six string fields with getters and setters; being a non-static inner class,
     * it can only be created through an OnlinePayAllActivity instance.
     */
    public class ExtraInfo {
        private String checkIn; //签入
        private String checkOut; //签出
        private String name; //姓名
        private String studentNum; //学号
        private String idNum; //身份证号
        private String mobileNum; //手机号

        public String getCheckOut() {
            return checkOut;
        }

        public void setCheckOut(String checkOut) {
            this.checkOut = checkOut;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCheckIn() {
            return checkIn;
        }

        public void setCheckIn(String checkIn) {
            this.checkIn = checkIn;
        }

        public String getStudentNum() {
            return studentNum;
        }

        public void setStudentNum(String studentNum) {
            this.studentNum = studentNum;
        }

        public String getIdNum() {
            return idNum;
        }

        public void setIdNum(String idNum) {
            this.idNum = idNum;
        }

        public String getMobileNum() {
            return mobileNum;
        }

        public void setMobileNum(String mobileNum) {
            this.mobileNum = mobileNum;
        }
    }

}
