/*
 * Shows a driving-school enrollment order for payment, lets the user pick one payment channel and
 * accept the agreement, then asks the server for channel-specific payment data and hands it to the
 * inherited pay helpers. Launch extras supply the order id, the amounts and the school id. These
 * drive both the displayed price and the parameters that initParams adds to each request. Server
 * replies come back through disposeResult. A successful payment reloads the enrollment order,
 * which routes the user to an info-update screen, a contract preview or a receipt notice dialog.
 * An article fetched at start decides where that dialog leads.
 */
package com.zenvinia.ttxc.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.ConfirmAlertDialog;
import com.zenvinia.ttxc.dialog.PromptBoxListener;
import com.zenvinia.ttxc.model.EnrollmentOrders;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultArticle;
import com.zenvinia.ttxc.result.ResultGetAlipayInfo;
import com.zenvinia.ttxc.result.ResultGetUnionpayInfo;
import com.zenvinia.ttxc.result.ResultGetWXPayInfo;
import com.zenvinia.ttxc.result.ResultMayaUploadSignature;
import com.zenvinia.ttxc.util.ActivityUtils;
import com.zenvinia.ttxc.view.IconFontTextView;

import java.io.BufferedReader;
import java.io.File;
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
 * Relies on the base class to call initParams before a request is sent and disposeResult when it
 * returns. The base class also calls paySucceed and payFailed when a payment attempt ends.
 */
public class ConfirmPaymentActivity extends ActPayBase implements View.OnClickListener {
    private ImageView image_agree;
    private ImageView image_disagree;
    private RelativeLayout layout_details;
    /**
     * Tracks whether the price-details panel is expanded; each tap on layout_details_show flips
     * it.
     */
    private boolean unfold = false;// 是否展开明细
    /**
     * After any payment-row click, the four isCheck flags are set so that exactly one is true.
     * Alipay starts selected once loadExtraData has run.
     */
    private boolean isCheckWechat = false;// 是否选择微信支付
    private boolean isCheckAlipay = false;// 是否选择支付宝支付
    private boolean isCheckJingDong = false;// 是否选择京东支付
    private boolean isCheckYinLian = false;//是否选择银联支付
    /**
     * Fixed at 2 here and sent unchanged with the WeChat, Alipay and UnionPay requests and in the
     * JD bundle.
     */
    private int payMethod = 2;//支付方式
    private IconFontTextView wechatText, alipayText, jingDongText, yinLianText, text_iconfont;
    private TextView text_orderId, text_expireTime, text_realprice, tv_show_text, text_bdPromotion;
    private LinearLayout showWechat, layout_show_jingdong, layout_yin_lian;
    /**
     * These are kept as strings. isShowBaiTiao compares originalPrice and jdBaiTiaoRealPrice by
     * exact text, so "100" and "100.0" do not match.
     */
    private String orderInfo, originalPrice, jdBaiTiaoRealPrice, orderId;//白条实际支付金额
    private String payOrderNum;
    private int drivingSchoolId, isMotorbike;
    /**
     * Is a float, but subtracting the double discounts promotes the displayed result to double.
     */
    private float realprice;//订单实际应付金额
    private double couponsDJ = 0d;//定金抵扣券
    private double couponsYH = 0d;//优惠券
    /**
     * The discounted amounts are shown as-is when fromOderList is true; otherwise the group and
     * coupon reductions are subtracted again at display time.
     */
    private double firstAmount = 0d;//首款   （优惠后的首款）
    private double secondAmount = 0d;//尾款  （优惠后的尾款）
    private double realFirstAmount = 0d;//实缴首款   （没有优惠的首款）
    private double groupAmount = 0d;//团报减或立减
    private double groupFirstAmount = 0d;//团报减
    private boolean payByStages = false;//是否分期（ture：分期）
    /**
     * Is null until the article reply arrives, and "" when that reply fails or carries no data;
     * showReDialog branches on this value.
     */
    private String reminderImage;
    /**
     * Starts false, so onlinePay refuses to proceed until the user taps image_disagree.
     */
    private boolean boolagree;
    private boolean canSignContract = false;
    /**
     * When true, the launcher already supplied final amounts, so the price shown skips the group
     * and coupon subtraction.
     */
    private boolean fromOderList = false;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_confirm_payment;
    }

    @Override
    protected void init() {
        // Registers this screen with the shared activity stack helper.
        ActivityUtils.getInstance().pushActivity(this);
        // initView must come first because loadExtraData writes into the views it looks up.
        // loadExtraData in turn must precede the article request so that drivingSchoolId is set
        // when initParams adds it.
        initView();
        loadExtraData();
        setListener();
        // The false flag is passed through to the base loader for this silent startup fetch; the
        // payment requests pass true.
        loadData(API.GET_ARTICLE, false);
    }

    private void loadExtraData() {
        Bundle extras = getIntent().getExtras();
        // With no extras the method returns early, leaving every amount at zero, orderId null and
        // no payment method preselected.
        if (extras == null) { return; }
        fromOderList = extras.getBoolean("fromOderList", false);
        payByStages = extras.getBoolean("payByStages");
        realFirstAmount = extras.getDouble("realFirstAmount");
        firstAmount = extras.getDouble("firstAmount");
        secondAmount = extras.getDouble("secondAmount");
        groupAmount = extras.getDouble("groupAmount");
        groupFirstAmount = extras.getDouble("groupFirstAmount");
        canSignContract = extras.getBoolean("canSignContract", false);
        orderId = extras.getString("orderId");
        String expireTime = extras.getString("expireTime");
        realprice = extras.getFloat("realprice");
        originalPrice = extras.getString("originalPrice");

        jdBaiTiaoRealPrice = extras.getString("jdBaiTiaoRealPrice");

        isMotorbike = extras.getInt("isMotorbike");
        couponsYH = extras.getDouble("couponsYH");
        couponsDJ = extras.getDouble("couponsDJ");

        text_orderId.setText(orderId);
        text_expireTime.setText(expireTime);
        // Here is how the shown price is picked. For example, with no instalments, not from the
        // order list, realprice 3000, groupAmount 200, groupFirstAmount 0, couponsYH 100 and
        // couponsDJ 50, it shows "￥2650.0". In instalment mode, firstAmount 1000, groupFirstAmount
        // 100 and couponsDJ 50 give "￥850.0".
        if (payByStages) {
            if (fromOderList) {
                text_realprice.setText("￥" + firstAmount);
            }else {
                text_realprice.setText("￥" + (firstAmount - groupFirstAmount - couponsDJ));
            }
        } else {
            if (fromOderList) {
                text_realprice.setText("￥" + realprice);
            }else {
                text_realprice.setText(
                        "￥" + (realprice - groupAmount - groupFirstAmount - couponsYH
                                - couponsDJ));
            }
        }
        // The visibility set for each school id here is later overridden for the WeChat and JD
        // rows by the unconditional lines further down.
        drivingSchoolId = extras.getInt("drivingSchoolId");
        if (drivingSchoolId == 2){
            showWechat.setVisibility(View.VISIBLE);
            layout_show_jingdong.setVisibility(View.VISIBLE);
            layout_yin_lian.setVisibility(View.GONE);
        }else if (drivingSchoolId == 3){
            showWechat.setVisibility(View.GONE);
            layout_yin_lian.setVisibility(View.GONE);
            layout_show_jingdong.setVisibility(View.GONE);
        }else if (drivingSchoolId == 7){
            showWechat.setVisibility(View.VISIBLE);
            layout_yin_lian.setVisibility(View.GONE);
            layout_show_jingdong.setVisibility(View.GONE);
        }else {
            layout_yin_lian.setVisibility(View.GONE);
            showWechat.setVisibility(View.GONE);
            layout_show_jingdong.setVisibility(View.GONE);
        }
        if (isMotorbike == 1) {
            if (drivingSchoolId == 2) {
                layout_show_jingdong.setVisibility(View.GONE);
            }
        }
        // The final state after these lines: the WeChat row is visible and the JD row hidden for
        // every school, while the UnionPay row keeps whatever the school branch set.
        showWechat.setVisibility(View.VISIBLE);
        layout_show_jingdong.setVisibility(View.GONE);
        // Preselects Alipay and highlights its label so that the pay button works without the user
        // first choosing a channel.
        isCheckAlipay = true;
        alipayText.setTextColor(getResources().getColor(R.color.tvTitle));
        //白条
        isShowBaiTiao();
    }

    private void initView() {
        layout_details = findViewById(R.id.layout_details);
        text_orderId = findViewById(R.id.text_orderId);
        text_iconfont = findViewById(R.id.text_iconfont);
        text_expireTime = findViewById(R.id.text_expireTime);
        text_realprice = findViewById(R.id.text_realprice);
        tv_show_text = findViewById(R.id.tv_show_text);
        text_bdPromotion = findViewById(R.id.text_bdPromotion);
        image_agree = (ImageView) findViewById(R.id.image_agree);
        image_disagree = (ImageView) findViewById(R.id.image_disagree);
        wechatText = findViewById(R.id.payment_weixin);
        jingDongText = findViewById(R.id.payment_jingdong);
        alipayText = findViewById(R.id.payment_zhifubao);
        yinLianText = findViewById(R.id.payment_yinlian);

        showWechat = findViewById(R.id.show_wechat);
        layout_show_jingdong = findViewById(R.id.layout_show_jingdong);
        layout_yin_lian = findViewById(R.id.layout_yin_lian);
        // Hides all optional payment rows and the BaiTiao note by default; loadExtraData decides
        // what to reveal.
        layout_yin_lian.setVisibility(View.GONE);
        showWechat.setVisibility(View.GONE);
        layout_show_jingdong.setVisibility(View.GONE);
        tv_show_text.setVisibility(View.GONE);
    }

    private void setListener() {
        // Every id listed here must exist in the layout, because the loop calls setOnClickListener
        // on the lookup result without a null check.
        int[] ids =
                new int[]{
                        R.id.payment_btn_back,
                        R.id.layout_details_show,
                        R.id.image_agree,
                        R.id.payment_yinlian,
                        R.id.image_disagree,
                        R.id.payment_weixin,
                        R.id.payment_zhifubao,
                        R.id.payment_jingdong,
                        R.id.btn_next,
                };
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(this);
        }
    }

    @Override
    protected void initParams(MParam param) {
        // APIs not listed here reach loadData with no extra parameters. The WeChat request alone
        // also carries usageScenario.
        switch (param.getApi()) {
            case GET_WWECHAT_INFO:
                param.addParam("orderId", orderId);
                param.addParam("payMethod", payMethod);
                param.addParam("usageScenario", 6);
                break;
            case GET_ALIPAY_INFO:
            case GET_UNIONPAY_INFO:
                param.addParam("orderId", orderId);
                param.addParam("payMethod", payMethod);
                break;
            case GET_ARTICLE:
                param.addParam("drivingSchoolId", drivingSchoolId);
                param.addParam("articleType", 77);
                break;
            case POST_ENROLLMENTORDERS:
                param.addParam("orderId", orderId);
                break;
            case POST_ENROLLMENT_CONTRACT_PREVIEW:
                param.addParam("orderId", orderId);
                break;
        }
        // Hands the filled parameter object back to the base loader, which performs the actual
        // request.
        loadData(param);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                onlinePay();
                break;
            case R.id.layout_details_show:
                if (unfold) {
                    layout_details.setVisibility(View.GONE);
                    unfold = false;
                } else {
                    layout_details.setVisibility(View.VISIBLE);
                    unfold = true;
                }
                break;
            case R.id.payment_btn_back:
                onBackPressed();
                break;
            // Each payment case recomputes the same price as loadExtraData, recolours the four
            // labels so that only the chosen one uses tvTitle, clears the other three flags, and
            // rechecks the BaiTiao note.
            case R.id.payment_weixin:
                isCheckWechat = true;
                if (payByStages) {
                    if (fromOderList) {
                        text_realprice.setText("￥" + firstAmount);
                    }else {
                        text_realprice.setText("￥" + (firstAmount - groupFirstAmount - couponsDJ));//首款
                    }
                } else {
                    if (fromOderList) {
                        text_realprice.setText("￥" + realprice);
                    }else {
                        text_realprice.setText(
                                "￥" + (realprice - groupAmount - groupFirstAmount - couponsYH
                                        - couponsDJ));
                    }
                }
                wechatText.setTextColor(getResources().getColor(R.color.tvTitle));
                alipayText.setTextColor(getResources().getColor(R.color.backC));
                jingDongText.setTextColor(getResources().getColor(R.color.backC));
                yinLianText.setTextColor(getResources().getColor(R.color.backC));
                isCheckAlipay = false;
                isCheckJingDong = false;
                isCheckYinLian = false;
                //白条
                isShowBaiTiao();
                break;
            case R.id.payment_zhifubao:
                isCheckAlipay = true;
                if (payByStages) {
                    if (fromOderList) {
                        text_realprice.setText("￥" + firstAmount);
                    }else {
                        text_realprice.setText("￥" + (firstAmount - groupFirstAmount - couponsDJ));//首款
                    }
                } else {
                    if (fromOderList) {
                        text_realprice.setText("￥" + realprice);
                    }else {
                        text_realprice.setText(
                                "￥" + (realprice - groupAmount - groupFirstAmount - couponsYH
                                        - couponsDJ));
                    }
                }
                alipayText.setTextColor(getResources().getColor(R.color.tvTitle));
                wechatText.setTextColor(getResources().getColor(R.color.backC));
                jingDongText.setTextColor(getResources().getColor(R.color.backC));
                yinLianText.setTextColor(getResources().getColor(R.color.backC));
                isCheckWechat = false;
                isCheckJingDong = false;
                isCheckYinLian = false;
                //白条
                isShowBaiTiao();
                break;
            case R.id.payment_jingdong:
                isCheckJingDong = true;
                // Selecting JD shows the raw jdBaiTiaoRealPrice string with no currency sign or
                // discount arithmetic.
                text_realprice.setText(jdBaiTiaoRealPrice);
                jingDongText.setTextColor(getResources().getColor(R.color.tvTitle));
                alipayText.setTextColor(getResources().getColor(R.color.backC));
                wechatText.setTextColor(getResources().getColor(R.color.backC));
                yinLianText.setTextColor(getResources().getColor(R.color.backC));
                isCheckAlipay = false;
                isCheckWechat = false;
                isCheckYinLian = false;
                //白条
                isShowBaiTiao();
                break;
            case R.id.payment_yinlian:
                isCheckYinLian = true;
                if (payByStages) {
                    if (fromOderList) {
                        text_realprice.setText("￥" + firstAmount);
                    }else {
                        text_realprice.setText("￥" + (firstAmount - groupFirstAmount - couponsDJ));//首款
                    }
                } else {
                    if (fromOderList) {
                        text_realprice.setText("￥" + realprice);
                    }else {
                        text_realprice.setText(
                                "￥" + (realprice - groupAmount - groupFirstAmount - couponsYH
                                        - couponsDJ));
                    }
                }
                yinLianText.setTextColor(getResources().getColor(R.color.tvTitle));
                alipayText.setTextColor(getResources().getColor(R.color.backC));
                wechatText.setTextColor(getResources().getColor(R.color.backC));
                jingDongText.setTextColor(getResources().getColor(R.color.backC));
                isCheckWechat = false;
                isCheckJingDong = false;
                isCheckAlipay = false;
                //白条
                isShowBaiTiao();
                break;
            // Visible image_agree means agreed. Tapping it hides it, shows image_disagree and
            // clears the flag; the next case reverses this.
            case R.id.image_agree:
                image_agree.setVisibility(View.GONE);
                image_disagree.setVisibility(View.VISIBLE);
                boolagree = false;
                break;
            case R.id.image_disagree:
                image_disagree.setVisibility(View.GONE);
                image_agree.setVisibility(View.VISIBLE);
                boolagree = true;
                break;
        }
    }

    private void isShowBaiTiao() {
        // Shows the note only when the JD price text is identical to the original price text.
        if (originalPrice.equals(jdBaiTiaoRealPrice)) {
            tv_show_text.setVisibility(View.VISIBLE);
        } else {
            tv_show_text.setVisibility(View.GONE);
        }
    }

    /**
     * 支付
     */
    private void onlinePay() {
        // The agreement check comes before the channel check, so an unchecked box blocks every
        // payment method.
        if (!boolagree) {
            showToast("请先阅读并同意相关协议");
            return;
        }
        // The flags are tested in this fixed order. Only JD skips the server request, opening a
        // web view with the order id and payMethod instead; the others wait for disposeResult.
        if (isCheckWechat) {
            loadData(API.GET_WWECHAT_INFO, true);
        } else if (isCheckAlipay) {
            loadData(API.GET_ALIPAY_INFO, true);
        } else if (isCheckJingDong){
            Bundle b = new Bundle();
            b.putString("orderId", orderId);
            b.putInt("payMethod", payMethod);
            switchActivity(JingDongWebViewActivity.class, b);
        } else if (isCheckYinLian) {
            loadData(API.GET_UNIONPAY_INFO, true);
        }
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null reply is ignored here, so no toast or navigation follows it.
        if (result == null) { return; }
        switch (api) {
            // Each of the three payment replies follows the same pattern: on failure it shows the
            // server's friendly message and stops, and on success it passes the data to the
            // matching pay helper from the base class.
            case GET_WWECHAT_INFO:
                ResultGetWXPayInfo resultGetWXpayInfo = fromJson(result, ResultGetWXPayInfo.class);
                if (!resultGetWXpayInfo.isSuccess()) {
                    showToast(resultGetWXpayInfo.getFriendlyMessage());
                    return;
                }
                payByWechat(resultGetWXpayInfo.getData());
                break;
            case GET_ALIPAY_INFO:
                ResultGetAlipayInfo resultGetAlipayInfo = fromJson(result, ResultGetAlipayInfo.class);
                if (!resultGetAlipayInfo.isSuccess()) {
                    showToast(resultGetAlipayInfo.getFriendlyMessage());
                    return;
                }
                payByAlipay(resultGetAlipayInfo.getData());
                break;
            case GET_UNIONPAY_INFO:
                ResultGetUnionpayInfo resultGetUnionpayInfo = fromJson(result, ResultGetUnionpayInfo.class);
                if (!resultGetUnionpayInfo.isSuccess()) {
                    showToast(resultGetUnionpayInfo.getFriendlyMessage());
                    return;
                }
                payByUnionPay(resultGetUnionpayInfo.getData());
                break;
            // Failure and missing data both store "", which sends the later receipt dialog
            // straight to MainActivity.
            case GET_ARTICLE:
                ResultArticle resultArticle = fromJson(result, ResultArticle.class);
                if (!resultArticle.isSuccess()) {
                    reminderImage = "";
                } else {
                    if (resultArticle.getData() == null) {
                        reminderImage = "";
                    } else {
                        reminderImage = resultArticle.getData().getContent();
                    }
                }
                break;
            case POST_ENROLLMENTORDERS:
                EnrollmentOrders orders = ConfirmPaymentActivity.this.fromJson(result, EnrollmentOrders.class);
                // If there is no reply, no data, or an empty history list, the screen simply
                // closes.
                if (orders == null || orders.getData() == null || orders.getData()
                        .getEnrollmentHistorys() == null
                    || orders.getData().getEnrollmentHistorys().size() == 0) {
                    finish();
                    return;
                }
                // Only the first history entry is consulted to decide the next screen.
                if (orders.getData().getEnrollmentHistorys().get(0).isNeedUpdateInfo()) {
                    // The bundle starts from this screen's launch extras when present, so the
                    // incoming amounts travel along with the added order id and contract flag.
                    Bundle bundle = getIntent().getExtras() == null ? new Bundle()
                            : getIntent().getExtras();
                    bundle.putString("orderId", orderId);
                    bundle.putBoolean("canSignContract", orders.getData().getEnrollmentHistorys().get(0).isCanSignContract());
                    ConfirmPaymentActivity.this.switchActivity(
                            OnlineSignUpSuccessActivity.class, bundle);
                    finish();
                } else {
                    if (orders.getData().getEnrollmentHistorys().get(0).isCanSignContract()) {
                        // Storage access is requested first because the contract preview step
                        // works with the app's image, download and webapp folders.
                        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(granted -> {
                                    if (granted) {
                                        File imagesDir = new File(F.imagesFolder);
                                        // The folders are created only when missing; mkdirs
                                        // results are not checked before the preview request is
                                        // sent.
                                        if (!imagesDir.exists()) { imagesDir.mkdirs(); }
                                        File fileDir = new File(F.downloadFolder);
                                        if (!fileDir.exists()) { fileDir.mkdirs(); }
                                        File webappDir = new File(F.webappFolder);
                                        if (!webappDir.exists()) { webappDir.mkdirs(); }
                                        loadData(API.POST_ENROLLMENT_CONTRACT_PREVIEW, true);
                                    } else {
                                        // When access is refused, the user is only told to enable
                                        // storage in settings; no preview request is made and the
                                        // screen stays open.
                                        showToast("没有权限，请去设置页面手动开启app的手机储存权限");
                                    }
                                });
                    } else {
                        showReDialog();
                    }
                }
                break;
            case POST_ENROLLMENT_CONTRACT_PREVIEW:
                ResultMayaUploadSignature resultMayaUploadSignature = fromJson(result,
                        ResultMayaUploadSignature.class);
                if (!resultMayaUploadSignature.isSuccess()) {
                    showToast(resultMayaUploadSignature.getFriendlyMessage());
                    return;
                }
                // The contract URL from the reply becomes contractTemplate for the PDF screen.
                // This screen is not finished, so returning from the PDF screen comes back here.
                String contractTemplate = resultMayaUploadSignature.getData().getContractUrl();
                Bundle bundle = getIntent().getExtras() == null ? new Bundle()
                        : getIntent().getExtras();
                bundle.putString("orderId", orderId);
                bundle.putString("title", "学车合同");
                bundle.putString("contractTemplate", contractTemplate);
                bundle.putBoolean("showBtnCommit", true);
                ConfirmPaymentActivity.this.switchActivity(GroupBuyUploadPdfActivity.class, bundle);
                break;
        }
    }

    private void showReDialog() {
        // Builds a one-button notice that the payment succeeded and explains how to obtain a
        // receipt.
        ConfirmAlertDialog dailog = new ConfirmAlertDialog(this);
        dailog.setButton("我知道了");
        TextView content = new TextView(this);
        content.setGravity(Gravity.CENTER);
        content.setTextSize(16);
        content.setText("您的付款已成功，如需换取缴费收据请持本人身份证到学校报名中心或报名分部打印。" );
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        content.setLayoutParams(params);
        dailog.addContentView(content);
        dailog.setPromptBoxListener(new PromptBoxListener() {
            @Override
            public void promptConfirm() {
                // An empty reminderImage goes to the main screen and closes this one. Any other
                // value, including null when the article reply has not yet arrived, opens
                // ReminderActivity with that content and leaves this screen open.
                if ("".equals(reminderImage)){
                    switchActivity(MainActivity.class, null);
                    ConfirmPaymentActivity.this.finish();
                }else {
                    Intent intent = new Intent();
                    intent.setClass(ConfirmPaymentActivity.this, ReminderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("content", reminderImage);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        dailog.show();
    }

    @Override
    protected void paySucceed() {
        // The base behaviour runs first; the enrollment order is then reloaded, and disposeResult
        // uses it to choose the next screen.
        super.paySucceed();
        loadData(API.POST_ENROLLMENTORDERS, true);
    }

    @Override
    protected void payFailed() {
        // Only a generic failure toast is added; the user stays on this screen and may choose
        // another channel and retry.
        super.payFailed();
        showToast("支付失败");
    }

    /**
     * Posts form parameters (GBK encoded) and returns the last line of the response.
     */
    public String doPost(String url, List<NameValuePair> params) {
        // Sends the form synchronously on the calling thread, so it must not be called from the
        // main thread.
        HttpClient httpclient;
        BufferedReader in = null;
        String result = "";
        try {
            httpclient = new DefaultHttpClient();
            HttpPost post = new HttpPost(url);
            // The request form is encoded as GBK, while the reply below is decoded with the
            // platform default charset because the reader is given none.
            post.setEntity(new UrlEncodedFormEntity(params, "gbk"));
            HttpResponse resp = httpclient.execute(post);
            in = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
            StringBuffer sb = new StringBuffer("");
            String line = "";
            // Each line replaces result, so only the last line is returned. sb collects every line
            // but is not used after the loop.
            while ((line = in.readLine()) != null) {
                sb.append(line + "\n");
                result = line;
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    // Closes the reader a second time if the try block already closed it; an
                    // exception thrown on this close is printed and ignored.
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // An empty reply body also yields "", so callers cannot tell an empty reply apart from a
        // failure.
        return result;
    }
}
