/*
 * Shows one goods item with its SKUs and lets the user pick a SKU, fill in buyer details, request
 * an SMS code and submit a one-item order that then opens the payment screen. init reads goodsId
 * and merchantId from the intent, builds the views and listeners, and requests an article and the
 * goods detail; initParams adds each API's parameters and disposeResult handles each parsed reply.
 * The goods-detail reply builds one radio button per SKU, and the checked SKU sets the shown name,
 * price and image list, plus the fields later copied into the payment Bundle. Submitting validates
 * the form, asks for confirmation, packs the checked SKU and buyer data into skuData and sends
 * GET_ECO_ORDER; success opens PayForPartnerActivity and closes this screen. Tapping the product
 * image opens a full-screen pager over the checked SKU's images.
 */
package com.zenvinia.ttxc.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.photoview.Info;
import com.neusmart.common.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.ShortMsgCodeBehavior;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultArticle;
import com.zenvinia.ttxc.result.ResultTenancyCommitSuccess;
import com.zenvinia.ttxc.result.ResultTenancyDetailList;
import com.zenvinia.ttxc.util.RegexUtil;
import com.zenvinia.ttxc.view.FlowRadioGroup;
import com.zenvinia.ttxc.view.NoUnderLineSpan;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseDetailActivity extends DataLoadActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    private View mPurchaseDetail;//商品详情所有内容
    private View mNoDetail;//无商品详情只有填写者信息
    private View mPurchaseContactPhone;//商家联系电话，没有就隐藏
    private PhotoView mPvPurchaseDetailImg;
    private EditText mEtPurchaseName;//姓名
    private EditText mEtPurchasePhone;//手机号
    private EditText mEtPurchaseCaptcha;//验证码
    private EditText mEtPurchaseDriving;//驾驶证号
    private EditText mEtPurchaseIdNum;//身份证号
    private EditText mEtPurchaseLocation;//所在城市
    private TextView mTvPurchaseDetailInfo;//商家备注
    private TextView mTvPurchaseName;
    private TextView mTvPurchaseDescribe;
    private TextView mTvPurchasePrice;
    private TextView mTvPurchaseContact;
    private TextView mTvPurchaseGetCaptcha;//获取验证码
    private FlowRadioGroup mFlowRadiogroupService;
    private FlowRadioGroup mFlowRadiogroupPurchase;//商品大类
    private LinearLayout layout_buy_type_detail;

    private String name;//姓名
    private String phone;//手机号
    private String captcha;//验证码
    private String address;//住址
    private String idNum;//身份证号
    private String drivingLicence;//驾驶证号
    private String contact_num;//商家联系电话

    /**
     * SKUs from the last goods-detail reply; each radio button's id is its index in this list,
     * which onCheckedChanged uses to look the SKU up.
     */
    private List<ResultTenancyDetailList.Data.Skus> mSkus;
    /**
     * Article text from GET_ARTICLE; it stays null when the reply has no data, which hides the
     * merchant note.
     */
    private String content;
    /**
     * These values belong to the currently checked SKU and are copied into the Bundle handed to
     * the payment screen once an order succeeds.
     */
    private String mGoodsName;
    private String mSkuName;
    private String mPriceDescription;
    private double mPrice;
    private String mImgUrl;
    /**
     * Read from the intent extras; passed on to the payment screen unchanged.
     */
    private int merchantId;
    /**
     * The same maps are reused on every submit, so each put overwrites the previous value for that
     * key.
     */
    private Map<String, Object> extraInfo = new HashMap<String, Object>(); // name mobileNum idNum drivingLicence
    private Map<String, Object> skuInfo = new HashMap<String, Object>(); // skuId purchaseCount extraInfo
    private List<Map<String, Object>> skuData = new ArrayList<Map<String, Object>>(); //[skuId purchaseCount extraInfo,..]
    private TextView tv_hint;
    /**
     * goodsId comes from the intent and is sent with GET_MERCHANT_GOODS_DETAIL; skuId follows the
     * checked radio button and is what the order sends.
     */
    private int goodsId, skuId;

    private View mBg;
    /**
     * infoTo is the geometry a tapped full-screen photo animates back to before the viewer hides;
     * info is captured once from mPvBg in initView.
     */
    private Info infoTo;
    private Info info;
    private PhotoView mPvBg;
    private ViewPager mPhotoPager;//动画图片
    private CirclePageIndicator mIndicator;//动画焦点
    private View mParent;
    private View mLlPartnerLocation;
    private List<ResultTenancyDetailList.Data.Skus.Imgs> mImgsList;//商品png和动画图片的集合
    /**
     * One PhotoView per image, rebuilt by each browsePhotos call; the pager adapter takes its
     * pages from this list by position.
     */
    private ArrayList<PhotoView> viewContainer = new ArrayList<PhotoView>();
    private boolean isShowAddress = true;//是否显示住址模块
    AlphaAnimation in = new AlphaAnimation(0.0f, 1.0f);
    /**
     * Played on the zoom background when a full-screen photo is tapped to close the viewer.
     */
    AlphaAnimation out = new AlphaAnimation(1.0f, 0.0f);

    /**
     * options is for the main product image and photoOptions for the full-screen pages; each uses
     * its own placeholder for loading, empty URI and failure.
     */
    private DisplayImageOptions options;
    private DisplayImageOptions photoOptions;
    /**
     * Index of the page shown in the viewer, kept current by onPageSelected.
     */
    private int currentPos;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_purchase_detail;
    }

    @Override
    protected void init() {
        loadExtraData();
        initView();
        setListener();
        loadData(API.GET_ARTICLE, false);
        loadData(API.GET_MERCHANT_GOODS_DETAIL, false);
    }

    private void loadExtraData() {
        // With no extras the method returns early, leaving goodsId and merchantId at 0.
        Bundle extra = getIntent().getExtras();
        if (extra == null)
            return;

        goodsId = extra.getInt("goods_id");
        merchantId = extra.getInt("merchantId");
    }

    private void initView() {
        // RGB_565 stores two bytes per pixel instead of four, halving bitmap memory at the cost of
        // transparency.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.default_goods).showImageForEmptyUri(R.mipmap.default_goods).showImageOnFail(R.mipmap.default_goods).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        mPvPurchaseDetailImg = (PhotoView) findViewById(R.id.pv_purchase_detail_img);
        mPurchaseDetail = findViewById(R.id.sv_purchase_detail);
        // Kept hidden until a goods-detail reply brings at least one SKU.
        mPurchaseDetail.setVisibility(View.GONE);
        mNoDetail = findViewById(R.id.purchase_no_detail);
        mPurchaseContactPhone = findViewById(R.id.purchase_contact_phone);
        mTvPurchaseDetailInfo = (TextView) findViewById(R.id.tv_purchase_detail_info);
        mTvPurchaseName = (TextView) findViewById(R.id.tv_purchase_name);
        mTvPurchaseDescribe = (TextView) findViewById(R.id.tv_purchase_describe);
        mTvPurchasePrice = (TextView) findViewById(R.id.tv_purchase_price);
        mTvPurchaseContact = (TextView) findViewById(R.id.tv_purchase_detail_contact);
        mTvPurchaseGetCaptcha = (TextView) findViewById(R.id.tv_purchase_get_captcha);
        mEtPurchaseName = (EditText) findViewById(R.id.et_purchase_name);
        mEtPurchasePhone = (EditText) findViewById(R.id.et_purchase_phone);
        mEtPurchaseCaptcha = (EditText) findViewById(R.id.et_purchase_captcha);
        mEtPurchaseDriving = (EditText) findViewById(R.id.et_purchase_drivinglicence);
        mEtPurchaseIdNum = (EditText) findViewById(R.id.et_purchase_idnum);
        mEtPurchaseLocation = (EditText) findViewById(R.id.et_purchase_location);
        mFlowRadiogroupPurchase = (FlowRadioGroup) findViewById(R.id.flow_radiogroup_purchase);
        mLlPartnerLocation = findViewById(R.id.ll_partner_location);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        layout_buy_type_detail = (LinearLayout) findViewById(R.id.layout_buy_type_detail);

        // 查看大图
        mImgsList = new ArrayList<ResultTenancyDetailList.Data.Skus.Imgs>();
        photoOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.bg_default_image).showImageForEmptyUri(R.mipmap.bg_default_image).showImageOnFail(R.mipmap.bg_default_image).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        mParent = (RelativeLayout) findViewById(R.id.rl_zoom_in_imgs);
        // 每个图片外层的背景
        mBg = (ImageView) findViewById(R.id.iv_zoom_in_bg);
        // 图片集合
        mPhotoPager = (ViewPager) findViewById(R.id.vp_zoom_in_imgs);
        // Converts 15 dp to pixels for the gap between pages; at a density of 2.0 that is 30 px.
        mPhotoPager.setPageMargin((int) (15 * getResources().getDisplayMetrics().density));
        // 动画焦点
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator_zoom_in_imgs);
        mPvBg = (PhotoView) findViewById(R.id.pv_bg);
        info = mPvBg.getInfo();

    }

    private void setListener() {
        // Registers this activity for back, product image, call row, submit and get-code taps, all
        // routed through onClick.
        int[] click = new int[]{R.id.setting_btn_back, R.id.pv_purchase_detail_img, R.id.ll_purchase_detail_call, R.id.btn_purchase_submit, R.id.tv_purchase_get_captcha};
        for (int id : click) {
            findViewById(id).setOnClickListener(this);
        }
        mFlowRadiogroupPurchase.setOnCheckedChangeListener(this);
        // Registered on the indicator, which passes page changes on once setViewPager has linked
        // it to the pager.
        mIndicator.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pv_purchase_detail_img:
                // The list is empty before any SKU is checked or when the checked SKU has no
                // images, so the viewer is not opened then.
                if (mImgsList.size() > 0) {
                    browsePhotos(mImgsList, 0, info);
                }
                break;
            case R.id.setting_btn_back:
                onBackPressed();
                break;
            case R.id.tv_purchase_get_captcha:
                checkBeforeGetCaptcha();
                break;
            case R.id.btn_purchase_submit:
                // A user who is not logged in is sent to log in with the form left as is; onResume
                // then refills name and phone on return.
                if (!F.isLogin()) { // 用户未登录
                    switchActivity(LoginActivity.class, null);
                } else {
                    checkBeforeCommit();
                }
                break;

            default:
                break;
        }
    }

    // 获取验证码时检查用户输入
    private void checkBeforeGetCaptcha() {
        // Stored in the field because initParams reads it when building the GET_SHORT_MSG_CODE
        // request.
        phone = mEtPurchasePhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        } else if (!RegexUtil.checkMobile(phone)) {
            showToast("请输入正确的手机号");
            return;
        } else if (phone.toCharArray().length != 11) {
            showToast("请输入11位手机号码");
            return;
        }

        loadData(API.GET_SHORT_MSG_CODE, false);
    }

    // 提交数据前检查用户输入
    private void checkBeforeCommit() {
        name = mEtPurchaseName.getText().toString();
        phone = mEtPurchasePhone.getText().toString();
        captcha = mEtPurchaseCaptcha.getText().toString();
        idNum = mEtPurchaseIdNum.getText().toString();
        drivingLicence = mEtPurchaseDriving.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        } else if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        } else if (TextUtils.isEmpty(captcha)) {
            showToast("请输入验证码");
            return;
        } else if (TextUtils.isEmpty(idNum)) {
            showToast("请输入身份证号");
            return;
        } else if (idNum.length() != 15 && idNum.length() != 18) {
            showToast("请输入正确的身份证号");
            return;
        } else if (TextUtils.isEmpty(drivingLicence)) {
            showToast("请输入驾驶证号");
            return;
        } else if (drivingLicence.length() != 15 && drivingLicence.length() != 18) {
            showToast("请输入正确的驾驶证号");
            return;
        } else if (phone.toCharArray().length != 11) {
            showToast("请输入11位手机号码");
            return;
        }

        // The values just read into the fields are what the dialog's confirm button later puts
        // into extraInfo.
        showReLoginDialog();
    }

    @Override
    protected void initParams(MParam mParam) {
        // Adds the parameters each API needs before the request is sent by loadData(mParam); APIs
        // not listed go out with no extra parameters.
        switch (mParam.getApi()) {
            case GET_MERCHANT_GOODS_DETAIL:
                mParam.addParam("goodsId", goodsId);
                break;
            case GET_SHORT_MSG_CODE:
                mParam.addParam("phoneNum", phone);
                mParam.addParam("behavior", ShortMsgCodeBehavior.ONLINE_SIGN_UP.getValue());
                mParam.addParam("authpwd", F.authpwd);
                break;
            case GET_ECO_ORDER:
                mParam.addParam("mobileNum", phone);
                mParam.addParam("shortMsgCode", captcha);
                mParam.addParam("isFromShoppingCart", false);
                // skuData holds a single map whose extraInfo entry is already a JSON string, not a
                // nested map.
                mParam.addParam("skus", skuData);
                break;
            case GET_ARTICLE:
                mParam.addParam("drivingSchoolId", F.drivingSchoolId);
                mParam.addParam("articleType", 39);
                break;
            default:
                break;
        }

        loadData(mParam);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null reply is ignored without any message to the user.
        if (result == null)
            return;
        switch (api) {
            case GET_MERCHANT_GOODS_DETAIL:
                ResultTenancyDetailList detail = fromJson(result, ResultTenancyDetailList.class);
                if (!detail.isSuccess()) {
                    showToast(detail.getFriendlyMessage());
                    return;
                }

                ResultTenancyDetailList.Data data = detail.data;
                mSkus = data.skus;
                // With no SKUs only the form-only view is shown; otherwise the full detail view is
                // shown and filled.
                if (mSkus.size()==0){
                    mNoDetail.setVisibility(View.VISIBLE);
                }else{
                    mPurchaseDetail.setVisibility(View.VISIBLE);
                    setContent(data);
                }
                // With exactly one SKU there is nothing to choose, so the SKU selector section is
                // hidden.
                if (mSkus.size()==1){
                    layout_buy_type_detail.setVisibility(View.GONE);
                }
                break;
            case GET_SHORT_MSG_CODE:
                Result msgCode=fromJson(result, Result.class);
                // The server's message is shown on success as well as failure.
                showToast(msgCode.getFriendlyMessage());
                if (!msgCode.isSuccess()) {
                    return;
                }
                // The 60-second lockout of the get-code button starts only after a successful
                // send.
                startCountDownForNextSend();
                break;
            case GET_ECO_ORDER:
                ResultTenancyCommitSuccess order = fromJson(result, ResultTenancyCommitSuccess.class);
                if (!order.isSuccess()) {
                    showToast(order.getFriendlyMessage());
                    return;
                }

                // Built from the SKU fields set by the last onCheckedChanged together with the
                // order id from the reply.
                Bundle order_data = new Bundle();
                order_data.putString("goodsName", mGoodsName);
                order_data.putString("skuName", mSkuName);
                order_data.putString("priceDescription", mPriceDescription);
                order_data.putString("imgUrl", mImgUrl);
                order_data.putString("orderId", order.data.orderId);
                order_data.putDouble("price", mPrice);
                order_data.putInt("fromActivity", 2);
                order_data.putInt("merchantId", merchantId);
                switchActivity(PayForPartnerActivity.class, order_data);
                // Finishing removes this screen, so leaving the payment screen does not return to
                // this filled form.
                finish();
                break;
            case GET_ARTICLE:
                ResultArticle article = fromJson(result, ResultArticle.class);
                // On failure the toast is shown but handling goes on, so content may stay null and
                // the note is hidden below.
                if (!article.isSuccess()) {
                    showToast(article.getFriendlyMessage());
                }
                if (article.getData() != null && !article.getData().equals("")) {
                    content = article.getData().getContent();
                }
                // The merchant note is shown only when the article has non-empty content.
                if (content == null || content.equals("")) {
                    mTvPurchaseDetailInfo.setVisibility(View.GONE);
                } else {
                    mTvPurchaseDetailInfo.setVisibility(View.VISIBLE);
                    mTvPurchaseDetailInfo.setText(content);
                }
                break;
            default:
                break;
        }
    }

    public void setContent(ResultTenancyDetailList.Data data) {
        contact_num = data.goodsInfo.merchantInfo.contactPhone;
        // The contact row is hidden when the merchant has no phone.
        if (TextUtils.isEmpty(contact_num)) {
            mPurchaseContactPhone.setVisibility(View.GONE);
        } else {
            mPurchaseContactPhone.setVisibility(View.VISIBLE);
            mTvPurchaseContact.setText(contact_num);
            NoUnderLineSpan noULSpan = new NoUnderLineSpan();
            // The span covers the whole text and is only applied when the TextView holds Spannable
            // text.
            if (mTvPurchaseContact.getText() instanceof Spannable) {
                Spannable s = (Spannable) mTvPurchaseContact.getText();
                s.setSpan(noULSpan, 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

        }
        // 为每个规格添加一个选项
        for (int i = 0; i < mSkus.size(); i++) {
            RadioButton r = (RadioButton) LayoutInflater.from(this).inflate(R.layout.view_radiobutton, null);
            if (mSkus.get(i).getLabel() != null||mSkus.get(i).getLabel() != ""){
                // Every pass overwrites the hint, so the label of the last SKU is the one left on
                // screen.
                tv_hint.setText(mSkus.get(i).getLabel());
            }
            r.setId(i);
            r.setText(mSkus.get(i).skuName);
            // 默认选中第一个
            if (i == 0) {
                // The first SKU is checked so one option is selected by default.
                r.setChecked(true);
            }
            mFlowRadiogroupPurchase.addView(r);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()) {
            case R.id.flow_radiogroup_purchase:
                // Cleared first so images from the previous SKU never linger in the viewer list.
                mImgsList.clear();
                List<ResultTenancyDetailList.Data.Skus.Imgs> lists = mSkus.get(checkedId).imgs;
                if (lists.size() > 0) {
                    mImgsList.addAll(lists);
                    ImageLoaderUtil.display(lists.get(0).url, mPvPurchaseDetailImg, options);
                } else if (lists.size() == 0) {
                    // A null URI makes the loader show the default_goods placeholder set as the
                    // empty-URI image in options.
                    ImageLoaderUtil.display(null, mPvPurchaseDetailImg, options);
                }
                mGoodsName = mSkus.get(checkedId).goodsName;
                // skuName, priceDescription and introduce are trimmed; goodsName is trimmed only
                // for display and stored untrimmed.
                mSkuName = mSkus.get(checkedId).skuName.trim();
                mPriceDescription = mSkus.get(checkedId).priceDescription.trim();
                mPrice = mSkus.get(checkedId).price;
                mImgUrl = mSkus.get(checkedId).icon;
                mTvPurchaseName.setText(mGoodsName.trim());
                mTvPurchaseDescribe.setText(mSkus.get(checkedId).introduce.trim());
                mTvPurchasePrice.setText(mPriceDescription);
                // This is the id the confirm dialog puts into the order.
                skuId = mSkus.get(checkedId).skuId;
                break;
        }
    }

    /**
     * 开启倒计时
     */
    protected void startCountDownForNextSend() {
        // Runs 60 seconds with a tick each second.
        TimeCount timeCount = new TimeCount(60 * 1000, 1000);
        timeCount.start();
    }

    /**
     * 获取验证码倒计时
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button stays disabled while counting; 59,400 ms left gives 59,400 / 1000 = 59 by
            // integer division, shown as 59 seconds.
            mTvPurchaseGetCaptcha.setEnabled(false);
            String sec = millisUntilFinished / 1000 + "秒";
            mTvPurchaseGetCaptcha.setText(sec + "后重试");
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its text so a new code can be requested.
            mTvPurchaseGetCaptcha.setEnabled(true);
            mTvPurchaseGetCaptcha.setText("获取验证码");
        }
    }

    // 弹出确认提交对话框
    private void showReLoginDialog() {
        // The left button closes the dialog so the form can be edited; the right one builds the
        // order payload and sends it.
        final CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setLeftButton("返回修改");
        dialog.setRightButton("确定提交");

        TextView content = new TextView(this);
        content.setGravity(Gravity.CENTER);
        content.setTextSize(16);
        content.setText("是否确定提交信息并立即支付");
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        content.setLayoutParams(params);

        dialog.addContentView(content);
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // Buyer data goes into extraInfo, which is stored as a JSON string inside skuInfo.
                extraInfo.put("name", name);
                extraInfo.put("mobileNum", phone);
                extraInfo.put("idNum", idNum);
                extraInfo.put("drivingLicence", drivingLicence);


                skuInfo.put("skuId", skuId);
                // Each order is for a single unit of the checked SKU.
                skuInfo.put("purchaseCount", 1);
                skuInfo.put("extraInfo", F.toJson(extraInfo));

                // 重新提交时不重复添加同一规格
                skuData.clear();
                skuData.add(skuInfo);

                loadData(API.GET_ECO_ORDER, false);
            }
        });
        dialog.show();
    }

    /**
     * Each element of photos is cast to Imgs, so the list must hold only Imgs; info becomes the
     * target the photo animates back to when tapped.
     */
    public void browsePhotos(final List photos, int currentPos, final Info info) {
        this.infoTo = info;
        this.currentPos = currentPos;
        viewContainer.clear();
        for (Object url : photos) {
            PhotoView view = new PhotoView(this);
            ImageLoaderUtil.display(this, ((ResultTenancyDetailList.Data.Skus.Imgs) url).url, view, photoOptions);
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            view.enable();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fades the background and animates the photo back to infoTo; the viewer is
                    // hidden only when that animation ends.
                    mBg.startAnimation(out);
                    view.animaTo(infoTo, new Runnable() {
                        @Override
                        public void run() {
                            mParent.setVisibility(View.GONE);
                        }
                    });
                }
            });
            viewContainer.add(view);
        }
        // getCount uses photos.size(), which equals viewContainer's size because both come from
        // the same list.
        mPhotoPager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view is taken out of the container but stays in viewContainer, so
                // instantiateItem can add it again later.
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewContainer.get(position));
                return viewContainer.get(position);
            }
        });
        // The page is set before the indicator is linked, so the indicator starts on the right
        // dot.
        mPhotoPager.setCurrentItem(currentPos);
        mIndicator.setViewPager(mPhotoPager);
        // The viewer becomes visible only after the pager has been fully set up.
        mParent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentPos in step with the page the user has swiped to.
        currentPos = position;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume while logged in, so name and phone are refilled from the user
        // record and any edits to those two fields are replaced.
        if (F.isLogin()) {
            mEtPurchaseName.setText(F.mUser.getName());
            mEtPurchasePhone.setText(F.mUser.getPhoneNum());
        }
    }

}
