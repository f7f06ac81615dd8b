/*
 * Runs the screen for paying the second instalment of an enrollment order. init finds the views,
 * then reads the order ids, amounts and driving-school id from the intent, wires the click
 * handlers and asks for the payment-notice article. The user picks one channel and must tick the
 * agreement before btn_next calls onlinePay, which requests that channel's payment data through
 * loadData. initParams adds each API's parameters, and disposeResult parses each reply and hands
 * the payment data to the inherited payBy* methods. paySucceed then fetches the enrollment order,
 * and its first history entry decides whether the user goes to the signup-success screen, the
 * contract preview, or just leaves.
 */
package com.zenvinia.ttxc.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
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
 * The isCheck* flags, payMethod and the two order ids are shared state between the click handlers,
 * onlinePay, initParams and disposeResult.
 */
public class ConfirmPaymentSecondActivity extends ActPayBase implements View.OnClickListener{

    private RelativeLayout layout_details;
    private TextView text_orderId;
    private IconFontTextView text_iconfont;
    private TextView text_expireTime;
    private TextView text_realprice;
    private TextView tv_show_text;

    private TextView text_bdPromotion;
    /**
     * True while layout_details is visible; the layout_details_show click flips both together so
     * they stay in step.
     */
    private boolean unfold = false;
    /**
     * Starts false, so onlinePay refuses to pay until the user taps image_disagree, which is the
     * only place that sets it true.
     */
    private boolean boolagree;

    /**
     * 选择同意协议
     */
    private ImageView image_agree;

    /**
     * 选择不同意协议
     */
    private ImageView image_disagree;
    private String originalPrice;
    /**
     * 京东白条 查询到实际的费用
     */
    private String jdBaiTiaoRealPrice;

    private IconFontTextView wechatText;
    private IconFontTextView jingDongText;
    private IconFontTextView alipayText;

    /**
     * 银联
     */
    private IconFontTextView yinLianText;
    private LinearLayout showWechat;

    /**
     * 京东白条
     */
    private LinearLayout layout_show_jingdong;

    /**
     * 银联
     */
    private LinearLayout layout_yin_lian;

    /**
     * Shown in text_orderId and sent with the enrollment-order, contract-preview and article
     * requests, and with the JD web page.
     */
    private String orderId;
    private String orderInfo;
    private String payOrderNum;
    private String realprice;
    private int drivingSchoolId;

    /**
     * 第二次交费时使用
     */
    private String secondOrderId;
    private String reminderImage;

    private int isMotorbike;

    /**
     * onClick keeps at most one of these four flags true, and onlinePay picks the channel from
     * them.
     */
    private boolean isCheckWechat = false;
    private boolean isCheckAlipay = false;

    /**
     * 京东白条
     */
    private boolean isCheckJingDong = false;

    /**
     * 银联
     */
    private boolean isCheckYinLian = false;
    /**
     * Not reassigned in this class, so every payment request and the JD bundle carry 2.
     */
    private int payMethod = 2;
    private double firstAmount = 0;
    /**
     * The price shown on screen; every channel click rewrites text_realprice with this same value.
     */
    private double secondAmount = 0;
    /**
     * 分期支付
     */
    private boolean payByStages = false;

    /**
     * 是否从订单列表进入
     */
    private boolean fromOderList = false;


    @Override
    protected void init() {
        // initView must run before loadExtraData, which writes into the views, and loadData runs
        // last so drivingSchoolId is set when initParams adds it to the article request.
        ActivityUtils.getInstance().pushActivity(this);
        initView();
        loadExtraData();
        setListener();
        loadData(API.GET_ARTICLE, false);
    }

    /**
     * Reads the launch extras and shows the channels the driving school allows; with no extras it
     * returns at once, leaving every isCheck flag false, so onlinePay does nothing after
     * agreement.
     */
    private void loadExtraData() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
       fromOderList = extras.getBoolean("fromOderList", false);
        firstAmount = extras.getDouble("firstAmount");
        secondAmount = extras.getDouble("secondAmount");
        orderId = extras.getString("orderId");
        secondOrderId = extras.getString("secondOrderId");
        text_orderId.setText(orderId);
        text_realprice.setText("￥" + secondAmount);
        drivingSchoolId = extras.getInt("drivingSchoolId");
        if (drivingSchoolId == 2) {//京东白条和银联
            showWechat.setVisibility(View.VISIBLE);
            layout_show_jingdong.setVisibility(View.VISIBLE);
            layout_yin_lian.setVisibility(View.VISIBLE);
        } else if(drivingSchoolId==3) {
            showWechat.setVisibility(View.GONE);
            layout_yin_lian.setVisibility(View.GONE);
            layout_show_jingdong.setVisibility(View.GONE);
        }else if(drivingSchoolId==7){//微信支付
            showWechat.setVisibility(View.VISIBLE);
            layout_yin_lian.setVisibility(View.GONE);
            layout_show_jingdong.setVisibility(View.GONE);
        }else {
            layout_yin_lian.setVisibility(View.GONE);
            showWechat.setVisibility(View.GONE);
            layout_show_jingdong.setVisibility(View.GONE);
        }

        if (isMotorbike == 1 && drivingSchoolId == 2) {
            layout_show_jingdong.setVisibility(View.GONE);
        }
        showWechat.setVisibility(View.VISIBLE);
        layout_show_jingdong.setVisibility(View.GONE);
        // Alipay is preselected and highlighted, so pressing next without choosing a channel
        // requests Alipay payment info.
        isCheckAlipay = true;
        alipayText.setTextColor(getResources().getColor(R.color.tvTitle));


    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Every optional panel and the BaiTiao hint start hidden; loadExtraData reveals what the
        // school supports.
        layout_details = (RelativeLayout) findViewById(R.id.layout_details);
        text_orderId = (TextView) findViewById(R.id.text_orderId);
        text_iconfont = (IconFontTextView) findViewById(R.id.text_iconfont);
        text_expireTime = (TextView) findViewById(R.id.text_expireTime);
        text_realprice = (TextView) findViewById(R.id.text_realprice);
        tv_show_text = (TextView) findViewById(R.id.tv_show_text);

        text_bdPromotion = (TextView) findViewById(R.id.text_bdPromotion);
        image_agree = (ImageView) findViewById(R.id.image_agree);
        image_disagree = (ImageView) findViewById(R.id.image_disagree);
        wechatText = (IconFontTextView) findViewById(R.id.payment_weixin);

        jingDongText = (IconFontTextView) findViewById(R.id.payment_jingdong);
        alipayText = (IconFontTextView) findViewById(R.id.payment_zhifubao);
        yinLianText = (IconFontTextView) findViewById(R.id.payment_yinlian);

        showWechat = (LinearLayout) findViewById(R.id.show_wechat);

        //京东白条
        layout_show_jingdong = (LinearLayout) findViewById(R.id.layout_show_jingdong);

        //银联
        layout_yin_lian = (LinearLayout) findViewById(R.id.layout_yin_lian);
        layout_yin_lian.setVisibility(View.GONE);

        showWechat.setVisibility(View.GONE);
        layout_show_jingdong.setVisibility(View.GONE);
        tv_show_text.setVisibility(View.GONE);
    }

    private void setListener() {
        // Every id here is routed to onClick. Each must exist in the layout, or findViewById
        // returns null and setOnClickListener throws.
        int[] ids = {R.id.payment_btn_back, R.id.layout_details_show, R.id.image_agree, R.id.payment_yinlian, R.id.image_disagree, R.id.payment_weixin, R.id.payment_zhifubao, R.id.payment_jingdong, R.id.btn_next};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initParams(MParam params) {
        // Builds request parameters per API and then always calls loadData(params); an API not
        // listed here is still sent, just with no extra parameters.
        switch (params.getApi()) {
            case GET_WWECHAT_INFO_SECOND:
                //微信第二次缴费
                params.addParam("secondOrderId", secondOrderId);
                params.addParam("payMethod", payMethod);
                // Only the WeChat request carries usageScenario, fixed at 6.
                params.addParam("usageScenario", 6);
                break;
            case GET_ALIPAY_INFO_SECOND:
                params.addParam("secondOrderId", secondOrderId);

                //支付宝第二次缴费
                params.addParam("payMethod", payMethod);
                break;
             case GET_UNIONPAY_INFO:
                 params.addParam("secondOrderId", secondOrderId);
                 //银联第二次缴费
                 params.addParam("payMethod", payMethod);
                 break;

            // This case has no break, so it falls into POST_ENROLLMENTORDERS and the article
            // request also carries orderId.
            case GET_ARTICLE:
                params.addParam("drivingSchoolId", drivingSchoolId);
                params.addParam("articleType", 77);
            case POST_ENROLLMENTORDERS:
                params.addParam("orderId", orderId);
                break;
            case POST_ENROLLMENT_CONTRACT_PREVIEW:
                params.addParam("orderId", orderId);
                break;
        }
        loadData(params);
    }

    @Override
    public void onClick(View v) {

        // Dispatches the clicks registered in setListener; unknown ids fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.payment_btn_back:
                onBackPressed();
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

            case R.id.btn_next:
                onlinePay();
                break;
            //同意协议
            case R.id.image_agree:
                // Tapping the checked image switches to the unchecked one and the reverse, so
                // boolagree follows the visible image.
                image_agree.setVisibility(View.GONE);
                image_disagree.setVisibility(View.VISIBLE);
                boolagree = false;
                break;
            //不同意协议
            case R.id.image_disagree:
                // Reverse of the image_agree case; this is the only path that enables payment.
                image_disagree.setVisibility(View.GONE);
                image_agree.setVisibility(View.VISIBLE);
                boolagree = true;
                break;

            //点击微信
            case R.id.payment_weixin:
                // Each channel case sets its own flag, colours its icon tvTitle, greys the other
                // three with backC and clears their flags. The price is reset to secondAmount
                // because no channel changes the amount.
                isCheckWechat = true;
                text_realprice.setText("￥" + secondAmount);
                wechatText.setTextColor(getResources().getColor(R.color.tvTitle));

                alipayText.setTextColor(getResources().getColor(R.color.backC));
                jingDongText.setTextColor(getResources().getColor(R.color.backC));
                yinLianText.setTextColor(getResources().getColor(R.color.backC));

                isCheckAlipay = false;
                isCheckJingDong = false;
                isCheckYinLian = false;
                isShowBaiTiao();
                break;
            //点击支付宝
            case R.id.payment_zhifubao:
                isCheckAlipay = true;
                text_realprice.setText("￥" + secondAmount);
                alipayText.setTextColor(getResources().getColor(R.color.tvTitle));

                wechatText.setTextColor(getResources().getColor(R.color.backC));
                jingDongText.setTextColor(getResources().getColor(R.color.backC));
                yinLianText.setTextColor(getResources().getColor(R.color.backC));

                isCheckWechat = false;
                isCheckJingDong = false;
                isCheckYinLian = false;
                isShowBaiTiao();
                break;

            //点击京东
            case R.id.payment_jingdong:
                isCheckJingDong = true;
                text_realprice.setText("￥" + secondAmount);
                jingDongText.setTextColor(getResources().getColor(R.color.tvTitle));

                alipayText.setTextColor(getResources().getColor(R.color.backC));
                wechatText.setTextColor(getResources().getColor(R.color.backC));
                yinLianText.setTextColor(getResources().getColor(R.color.backC));

                isCheckAlipay = false;
                isCheckWechat = false;
                isCheckYinLian = false;
                isShowBaiTiao();
                break;
            //点击银联
            case R.id.payment_yinlian:
                isCheckYinLian = true;
                text_realprice.setText("￥" + secondAmount);
                yinLianText.setTextColor(getResources().getColor(R.color.tvTitle));

                alipayText.setTextColor(getResources().getColor(R.color.backC));
                wechatText.setTextColor(getResources().getColor(R.color.backC));
                jingDongText.setTextColor(getResources().getColor(R.color.backC));

                isCheckWechat = false;
                isCheckJingDong = false;
                isCheckAlipay = false;
                isShowBaiTiao();
                break;
        }
    }

    /**
     * 隐藏白条提示
     */
    private void isShowBaiTiao() {
          tv_show_text.setVisibility(View.GONE);
    }

    /**
     * 在线支付
     */
    private void onlinePay() {
        // Checks agreement first. If several flags were true, the priority would be WeChat,
        // Alipay, JD, then UnionPay; if none is true nothing happens.
        if (!boolagree) {
            showToast("请先阅读并同意相关协议");
            return;
        }
        // 微信
        if (isCheckWechat) {
            loadData(API.GET_WWECHAT_INFO_SECOND, true);
        } else if (isCheckAlipay) {
            // 支付宝
            loadData(API.GET_ALIPAY_INFO_SECOND, true);
        } else if (isCheckJingDong) {
            // JD skips the server payment-info call and opens a web page with orderId (not
            // secondOrderId) and payMethod.
            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderId);
            bundle.putInt("payMethod", payMethod);
            // 跳转京东付款网页
            switchActivity(JingDongWebViewActivity.class, bundle);
        } else if (isCheckYinLian) {
            //银联第二次支付
            loadData(API.GET_UNIONPAY_INFO, true);
        }
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null reply is dropped with no message. Each payment case parses the JSON and, on
        // success, passes the data to the matching inherited payBy method; on failure it shows the
        // server's friendly message.
        if (result == null) {
            return;
        }
        switch (api) {

            //微信
            case GET_WWECHAT_INFO_SECOND:
                ResultGetWXPayInfo wechat = fromJson(result, ResultGetWXPayInfo.class);
                if (wechat.isSuccess()) {
                    payByWechat(wechat.getData());
                } else {
                    showToast(wechat.getFriendlyMessage());
                }

                break;
            //支付宝
            case GET_ALIPAY_INFO_SECOND:
                final ResultGetAlipayInfo result2 = fromJson(result, ResultGetAlipayInfo.class);
                if (result2.isSuccess()) {
                    payByAlipay(result2.getData());
                } else {
                    showToast(result2.getFriendlyMessage());
                }
                break;

            //银联第二次支付
            case GET_UNIONPAY_INFO:
                final ResultGetUnionpayInfo resultGetUnionpayInfo = fromJson(result, ResultGetUnionpayInfo.class);
                if (resultGetUnionpayInfo.isSuccess()) {
                    payByUnionPay(resultGetUnionpayInfo.getData());
                } else {
                    showToast(resultGetUnionpayInfo.getFriendlyMessage());
                }

                break;

            //获取缴费须知
            case GET_ARTICLE:
                // reminderImage becomes "" when the request fails or has no data, otherwise the
                // article content; showReDialog branches on it.
                ResultArticle article = fromJson(result, ResultArticle.class);
                if (!article.isSuccess()) {
                    reminderImage = "";
                    break;
                }
                if (article.getData() == null) {
                    reminderImage = "";
                    break;
                }
                reminderImage = article.getData().getContent();
                break;
            //c端已支付的订单详情
            case POST_ENROLLMENTORDERS:
                // A missing order or an empty history list closes the screen; only the first
                // history entry is read after this.
                EnrollmentOrders template = fromJson(result, EnrollmentOrders.class);
                if (template == null || template.getData() == null || template.getData().getEnrollmentHistorys() == null
                        || template.getData().getEnrollmentHistorys().size() == 0) {
                    finish();
                    break;
                }
               //需更新信息,是否填写
               if (template.getData().getEnrollmentHistorys().get(0).isNeedUpdateInfo()) {
                   Bundle bundle = null;
                   if (getIntent().getExtras() == null) {
                       bundle = new Bundle();
                   } else {
                       bundle = getIntent().getExtras();
                   }
                   bundle.putString("orderId", orderId);
                   bundle.putBoolean("canSignContract", template.getData().getEnrollmentHistorys().get(0).isCanSignContract());
                   switchActivity(OnlineSignUpSuccessActivity.class, bundle);
                    finish();
                    break;
                }

               //可以操作协议
               if (template.getData().getEnrollmentHistorys().get(0).isCanSignContract()) {
                    //读写文件
                   RxPermissions permissions = new RxPermissions(this);
                   permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
                       if (granted) {
                           //创建图片存放路径
                           File imagepath = new File(F.imagesFolder);
                           if (!imagepath.exists()) {
                               imagepath.mkdirs();
                           }
                           //创建下载路径
                           File pdfpath = new File(F.downloadFolder);
                           if (!pdfpath.exists()) {
                               pdfpath.mkdirs();
                           }

                           File fb = new File(F.webappFolder);
                           if (!fb.exists()) {
                               fb.mkdirs();
                           }
                           loadData(API.POST_ENROLLMENT_CONTRACT_PREVIEW, true);
                       } else {
                           showToast("没有权限，请去设置页面手动开启app的手机储存权限");
                       }

                   });
               } else {
                    finish();
                }

                break;

            //合同预览
            case POST_ENROLLMENT_CONTRACT_PREVIEW:
                // On failure the screen toasts and closes. On success the contract URL, a fixed
                // title and showBackBtn go to the PDF screen, again on top of the incoming extras.
                ResultMayaUploadSignature sign = fromJson(result, ResultMayaUploadSignature.class);
                if (!sign.isSuccess()) {
                    showToast(sign.getFriendlyMessage());
                    finish();
                    break;
                }
                // getData is assumed non-null whenever isSuccess is true.
                String url = sign.getData().getContractUrl();
                Bundle bundle = null;
                if (getIntent().getExtras() == null) {
                    bundle = new Bundle();
                } else {
                    bundle = getIntent().getExtras();
                }
                bundle.putString("orderId", orderId);
                bundle.putString("title", "学车合同");
                bundle.putString("contractTemplate", url);
                //显示返回按钮
                bundle.putBoolean("showBackBtn", true);
                switchActivity(GroupBuyUploadPdfActivity.class, bundle);
                finish();
                break;
        }

    }


    /**
     * 确认提交后的打印提示框
     */
    private void showReDialog() {
        ConfirmAlertDialog dialog = new ConfirmAlertDialog(ConfirmPaymentSecondActivity.this);
        dialog.setButton("我知道了");
        TextView text = new TextView(ConfirmPaymentSecondActivity.this);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(16);
        text.setText("您的付款已成功，如需换取缴费收据请持本人身份证到学校报名中心或报名分部打印。");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        text.setLayoutParams(params);
        dialog.addContentView(text);
        // On confirm, the reminderImage value left by GET_ARTICLE decides the branch. One branch
        // opens MainActivity and closes this screen; the other opens ReminderActivity with the
        // article content and leaves this screen on the stack.
        dialog.setPromptBoxListener(new PromptBoxListener() {

            @Override
            public void promptConfirm() {
                if (reminderImage == "") {
                    switchActivity(MainActivity.class, null);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ConfirmPaymentSecondActivity.this, ReminderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("content", reminderImage);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });
        dialog.show();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_confirm_payment_second;
    }

    @Override
    protected void paySucceed() {
        super.paySucceed();
        loadData(API.POST_ENROLLMENTORDERS,true);
    }

    @Override
    protected void payFailed() {
        // Adds a failure toast after the base handling and stays on the screen, so the user can
        // pick a channel and pay again.
        super.payFailed();
        showToast("支付失败");
    }




    /**
     * 简单的post请求，返回响应的最后一行
     */
    public String doPost(String url, List<NameValuePair> postParameters) {
        String response = "";
        BufferedReader reader = null;
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);
            httpPost.setEntity(new UrlEncodedFormEntity(postParameters, "gbk"));
            HttpResponse httpResoponse = httpClient.execute(httpPost);
            reader = new BufferedReader(new InputStreamReader(httpResoponse.getEntity().getContent()));
            StringBuffer sb = new StringBuffer("");
            String line = "";
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
                response = line;
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing again in finally covers the path where an exception skipped the close above;
            // closing an already-closed BufferedReader has no effect.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return response;
    }

}
