/*
 * Shows one point-shop item for redemption with points and submits the redemption. The item comes
 * from the launching intent, and its detail request fills in the title, points, introduction and
 * icon. The user either keeps isExpress true, which sends only school and SKU, or switches to the
 * form, which needs a name, phone, SMS code from the countdown-guarded button, a province and city
 * from a picker, and an address. initParams fills each request's parameters and disposeResult
 * handles each reply per API. A confirmed successful redemption opens PointExchangedActivity with
 * the order details, while the icon opens a full-screen pager viewer.
 */
package com.zenvinia.ttxc.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.photoview.Info;
import com.neusmart.common.view.photoview.PhotoView;
import com.neusmart.common.view.pickerview.OptionsPickerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.ShortMsgCodeBehavior;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultEcommerceSkuDetail;
import com.zenvinia.ttxc.result.ResultGetPointShopSkuList;
import com.zenvinia.ttxc.result.ResultPointShopDeliveryCityList;
import com.zenvinia.ttxc.result.ResultPointShopRedeemSku;
import com.zenvinia.ttxc.util.PriceUtils;
import com.zenvinia.ttxc.util.RegexUtil;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分兑换页面
 */

public class MyIntegralCommodityExchangeActivity extends DataLoadActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.rb_agree)
    RadioButton rbAgree;
    @BindView(R.id.rb_no_agree)
    RadioButton rbNoAgree;
    @BindView(R.id.rg_agree_or_no)
    RadioGroup rgAgreeOrNo;
    @BindView(R.id.image_magnify)
    PhotoView imageMagnify;
    @BindView(R.id.get_code)
    TextView getCode;
    @BindView(R.id.btn_submit_detail)
    Button btnSubmitDetail;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.layout_can_choose)
    LinearLayout layoutCanChoose;
    @BindView(R.id.edit_address_ji)
    TextView editAddressJi;
    @BindView(R.id.text_department)
    TextView textDepartment;
    @BindView(R.id.layout_kuai_di)
    LinearLayout layoutKuaiDi;
    @BindView(R.id.point_log_no_detail)
    LinearLayout pointLogNoDetail;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.et_auth_code)
    EditText etAuthCode;

    @BindView(R.id.ly_layout)
    ScrollView lyLayout;
    private View mParent;
    private View mBg;
    /**
     * 大图放大展示
     */
    private Info info;
    /**
     * Target the viewer animates back to when a photo is tapped; browsePhotos sets it from its
     * Info argument.
     */
    private Info infoTo;
    private ResultGetPointShopSkuList.Data.Items items;
    private int skuId;
    private DisplayImageOptions options;
    /**
     * Starts true, so until the radio group reports rb_no_agree the redeem request carries no
     * delivery fields and no form validation runs.
     */
    private boolean isExpress = true;
    /**
     * Filled from the form by checkBeforeExchange, plus phone by checkBeforeGetCaptcha and
     * initParams, and province/city by the picker; initParams reads them when building the redeem
     * request.
     */
    private String phone, shortMsgCode, consignee, consigneeProvince, consigneeCity, consigneeDetailedAddress;
    /**
     * Province objects from the first non-empty city-list reply; index i here matches
     * options1String[i] and options2Items[i].
     */
    private List<ResultPointShopDeliveryCityList.Data.Provinces> options1Items = new ArrayList<>();//省
    private ArrayList<String> options1String = new ArrayList<>();
    /**
     * One list of city names per province, in the same order as options1String, giving the picker
     * its second column.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();//市
    /**
     * Built once, on the first city-list reply with provinces; later replies only call show() on
     * it.
     */
    private OptionsPickerView pvOptions;
    /**
     * Both fades last 500 ms (set in initView); out fades the viewer background when a photo is
     * closed.
     */
    AlphaAnimation in = new AlphaAnimation(0.0f, 1.0f);
    AlphaAnimation out = new AlphaAnimation(1.0f, 0.0f);

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_integral_commodity_exchange;
    }

    @Override
    protected void init() {
        // Views must be bound before initView and setListener touch them.
        ButterKnife.bind(this);
        loadExtraData();
        initView();
        setListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * With no extras it returns early: skuId stays 0 and no detail request is made.
     */
    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        items = (ResultGetPointShopSkuList.Data.Items) bundle.getSerializable("items");
        skuId = items.getSkuId();
        loadData(API.GET_ECOMMERCE_SKU_DETAIL, true);
    }

    /**
     * Starts with the delivery form and the delivery choice hidden; the detail reply reveals the
     * choice only when the item supports delivery.
     */
    private void initView() {
        /**
         * 图片初始化
         */
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.default_goods)
                .showImageForEmptyUri(R.mipmap.default_goods)
                .showImageOnFail(R.mipmap.default_goods).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // RGB_565 keeps 2 bytes per pixel instead of 4; default_goods shows while loading, for an
        // empty URI and on failure.
        layoutKuaiDi.setVisibility(View.GONE);
        layoutCanChoose.setVisibility(View.GONE);
        /**
         * 图片展示
         */
        mPhotoPager = (ViewPager) findViewById(R.id.vp_zoom_in_imgs);
        // Gap between viewer pages scales with screen density, e.g. density 2.0 gives 30 px.
        mPhotoPager.setPageMargin((int) (15 * getResources().getDisplayMetrics().density));
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator_zoom_in_imgs);

        in.setDuration(500);
        out.setDuration(500);
        mParent = findViewById(R.id.rl_zoom_in_imgs);
        mBg = findViewById(R.id.iv_zoom_in_bg);

        mPvBg = (PhotoView) findViewById(R.id.pv_bg);
        // The Info is taken once here and later passed to browsePhotos as the point the enlarged
        // image animates back to.
        info = mPvBg.getInfo();
    }

    /**
     * Drives the get-code button: disabled with a seconds countdown while running, re-enabled with
     * its original label when done.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            getCode.setEnabled(true);
            getCode.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            getCode.setEnabled(false);
            // Integer division drops the remainder, so 45800 ms remaining shows "45秒后重试".
            String verificationCodeTime = millisUntilFinished / 1000 + "秒";
            getCode.setText(verificationCodeTime + "后重试");
        }
    }

    /**
     * Confirmation dialog shown after checkBeforeExchange passes; only the right button starts the
     * redeem request.
     */
    private void showReLoginDialog() {
        final CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setLeftButton("返回修改");
        dialog.setRightButton("确定");
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        view.setText("是否确认使用积分兑换该商品？");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        dialog.addContentView(view);
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onRightClick() {
                loadData(API.POST_POINTSHOP_REDEEMSKU, true);
            }

            @Override
            public void onLeftClick() {

            }
        });
        dialog.show();
    }

    private void setListener() {
        int[] ids = {R.id.integral_mall_btn_back, R.id.text_department, R.id.get_code, R.id.btn_submit_detail, R.id.image_magnify};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        // Registered on the indicator, which relays the pager's page changes once setViewPager
        // links them in browsePhotos.
        mIndicator.setOnPageChangeListener(this);
        rgAgreeOrNo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_agree hides the delivery form and sets isExpress; rb_no_agree shows it and
                // clears isExpress, which decides both validation and the redeem parameters.
                switch (checkedId) {
                    case R.id.rb_agree:
                        layoutKuaiDi.setVisibility(View.GONE);
                        isExpress = true;
                        break;
                    case R.id.rb_no_agree:
                        layoutKuaiDi.setVisibility(View.VISIBLE);
                        isExpress = false;
                        break;
                }
            }
        });
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_POINTSHOP_DELIVERY_CITY_LIST:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                break;
            case GET_ECOMMERCE_SKU_DETAIL:
                param.addParam("SkuId", skuId);
                break;
            case GET_SHORT_MSG_CODE:
                // Repeats the phone check from checkBeforeGetCaptcha; an early return here skips
                // loadData(param), so no code request is made for an empty or malformed number.
                this.phone = etPhoneNum.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                    return;
                }
                if (!RegexUtil.checkMobile(phone)) {
                    showToast("请输入正确的手机号");
                    return;
                }
                param.addParam("phoneNum", phone);
                param.addParam("behavior", ShortMsgCodeBehavior.ONLINE_SIGN_UP.getValue());
                param.addParam("authpwd", F.authpwd);
                break;
            case POST_POINTSHOP_REDEEMSKU:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("skuId", skuId);
                // Delivery fields go out only when the user chose the form; they hold values
                // captured by checkBeforeExchange and the picker.
                if (!isExpress) {
                    param.addParam("consigneePhoneNum", phone);
                    param.addParam("consignee", consignee);
                    param.addParam("shortMsgCode", shortMsgCode);
                    param.addParam("consigneeProvince", consigneeProvince);
                    param.addParam("consigneeCity", consigneeCity);
                    param.addParam("consigneeDetailedAddress", consigneeDetailedAddress);
                }
                break;
            default:
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String content) {
        super.disposeResult(api, content);
        if (content == null) {
            return;
        }
        switch (api) {
            case GET_POINTSHOP_DELIVERY_CITY_LIST:
                ResultPointShopDeliveryCityList resultPointShopDeliveryCityList = fromJson(content, ResultPointShopDeliveryCityList.class);
                if (!resultPointShopDeliveryCityList.isSuccess()) {
                    return;
                }
                // Nothing happens when the province list is null or empty. Otherwise the first
                // reply builds and shows the picker and later replies just reopen it.
                if (resultPointShopDeliveryCityList.getData().getProvinces() != null && resultPointShopDeliveryCityList.getData().getProvinces().size() > 0) {
                    if (pvOptions == null) {
                        initOptionData(resultPointShopDeliveryCityList);
                    } else {
                        pvOptions.show();
                    }
                }
                break;
            case GET_ECOMMERCE_SKU_DETAIL:
                ResultEcommerceSkuDetail resultEcommerceSkuDetail = fromJson(content, ResultEcommerceSkuDetail.class);
                if (!resultEcommerceSkuDetail.isSuccess()) {
                    return;
                }
                // Appends the icon URL that the enlarge click reads at index 0.
                listPathImg.add(resultEcommerceSkuDetail.getData().getIcon());
                tvGoodsName.setText(resultEcommerceSkuDetail.getData().getTitle());
                tvPoint.setText("" + PriceUtils.formatTwoDecimals(resultEcommerceSkuDetail.getData().getRedeemPoint().doubleValue()));
                tvIntroduce.setText(resultEcommerceSkuDetail.getData().getIntroduce());
                ImageLoaderUtil.display(resultEcommerceSkuDetail.getData().getIcon(), imageMagnify, options);
                // The delivery choice appears only for items supporting delivery; otherwise it
                // stays hidden and isExpress keeps its current value.
                if (resultEcommerceSkuDetail.getData().isSupportDelivery()) {
                    layoutCanChoose.setVisibility(View.VISIBLE);
                } else {
                    layoutCanChoose.setVisibility(View.GONE);
                }
                break;
            case GET_SHORT_MSG_CODE:
                // The friendly message is toasted whether or not the send succeeded; only success
                // starts the 60-second lockout.
                Result result = fromJson(content, Result.class);
                showToast(result.getFriendlyMessage());
                if (!result.isSuccess()) {
                    return;
                }
                startCountDownForNextSend();
                break;
            case POST_POINTSHOP_REDEEMSKU:
                ResultPointShopRedeemSku resultPointShopRedeemSku = fromJson(content, ResultPointShopRedeemSku.class);
                showToast(resultPointShopRedeemSku.getFriendlyMessage());
                if (!resultPointShopRedeemSku.isSuccess()) {
                    return;
                }
                // The result screen receives the chosen mode, the contact phone, the prompt and
                // the first item's merchant order ID, and this activity finishes.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isExpress", isExpress);
                bundle.putString("contactPhone", resultPointShopRedeemSku.getData().getContactPhone());
                bundle.putString("prompt", resultPointShopRedeemSku.getData().getPrompt());
                bundle.putString("merchantOrderId", resultPointShopRedeemSku.getData().getItems().get(0).getMerchantOrderId());
                switchActivityAndFinish(PointExchangedActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Checks for an empty number first, then its format, toasting the first failure; only a number
     * passing both triggers the code request.
     */
    private void checkBeforeGetCaptcha() {
        phone = etPhoneNum.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (!RegexUtil.checkMobile(phone)) {
            showToast("请输入正确的手机号");
            return;
        }
        loadData(API.GET_SHORT_MSG_CODE, true);
    }

    protected void startCountDownForNextSend() {
        // 60000 ms total with 1000 ms ticks gives roughly sixty label updates before onFinish
        // re-enables the button.
        TimeCount timeCount = new TimeCount(60000, 1000);
        timeCount.start();
    }

    // 初始化省份数据
    private void initOptionData(ResultPointShopDeliveryCityList resultPointShopDeliveryCityList) {
        // Appends rather than replaces; this runs only while pvOptions is null, so the lists are
        // filled once.
        options1Items.addAll(resultPointShopDeliveryCityList.getData().getProvinces());
        // For each province, collects its city names into one row of options2Items and its name
        // into options1String, keeping both at the same index.
        for (int i = 0; options1Items.size() > i; i++) {
            ArrayList<String> strings = new ArrayList<>();
            for (int j = 0; options1Items.get(i).getCities().size() > j; j++) {
                strings.add(options1Items.get(i).getCities().get(j).getName());
            }
            options2Items.add(strings);
            options1String.add(options1Items.get(i).getName());
        }
        initOptionPicker();
    }

    private void initOptionPicker() {
        pvOptions = new OptionsPickerView(MyIntegralCommodityExchangeActivity.this);
        // Two linked columns: the second column's contents follow the province chosen in the
        // first.
        pvOptions.setPicker(options1String, options2Items, true);
        pvOptions.setCyclic(false);
        pvOptions.setBtnSubmit("完成");
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                consigneeProvince = options1String.get(options1);
                consigneeCity = options2Items.get(options1).get(option2);
                String tx = "";
                // When the city name equals the province name it is shown once, e.g. province "A"
                // and city "A" give "A", while "A" and "B" give "AB".
                if (options1String.get(options1).equals(options2Items.get(options1).get(option2))) {
                    tx = options1String.get(options1);
                } else {
                    tx = options1String.get(options1) + options2Items.get(options1).get(option2);
                }
                textDepartment.setText(tx);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.integral_mall_btn_back://返回
                onBackPressed();
                break;
            case R.id.text_department://获取城市选择
                // Each tap requests the city list; the reply either builds the picker or reopens
                // the existing one.
                loadData(API.GET_POINTSHOP_DELIVERY_CITY_LIST, true);
                break;
            case R.id.get_code: // 获取验证码
                checkBeforeGetCaptcha();
                break;
            case R.id.btn_submit_detail://点击兑换
                checkBeforeExchange();
                break;
            case R.id.image_magnify: // 放大图片
                // Opens the viewer only once the detail reply has stored a non-empty icon URL at
                // index 0.
                if (!listPathImg.isEmpty() && listPathImg.get(0) != null && !listPathImg.get(0).isEmpty()) {
                    browsePhotos(listPathImg, 0, info);
                }
                break;
        }
    }

    /**
     * Captures all form fields trimmed, but validates them only for the delivery form: name,
     * phone, code, city, then address, stopping at the first missing one.
     */
    private void checkBeforeExchange() {
        /**
         * 提交
         */
        shortMsgCode = etAuthCode.getText().toString().trim();
        consignee = etName.getText().toString().trim();
        phone = etPhoneNum.getText().toString().trim();
        consigneeDetailedAddress = editAddressJi.getText().toString().trim();
        if (!isExpress) {
            if (consignee.isEmpty()) {
                showToast("请输入姓名");
                return;
            }
            if (phone.isEmpty()) {
                showToast("请输入手机号");
                return;
            }
            if (shortMsgCode.isEmpty()) {
                showToast("请输入验证码");
                return;
            }
            // Province and city are set only by a picker selection, so this stays true until the
            // user picks a city.
            if (consigneeProvince == null || consigneeProvince == "" || consigneeCity == null || consigneeCity == "") {
                showToast("请选择寄送城市");
                return;
            }
            if (consigneeDetailedAddress.isEmpty()) {
                showToast("请输入详细地址");
                return;
            }
            showReLoginDialog();
        } else {
            showReLoginDialog();
        }
    }

    /**
     * 大图展示
     */
    private PhotoView mPvBg;
    private CirclePageIndicator mIndicator;
    private ViewPager mPhotoPager;
    private ArrayList<PhotoView> viewContainer = new ArrayList<PhotoView>();
    private List<String> listPathImg = new ArrayList<>();

    /**
     * Builds one PhotoView per URI up front and serves them to the pager by position, then opens
     * the overlay at startPos.
     */
    public void browsePhotos(final List<String> photos, int startPos, Info info) {
        infoTo = info;
        currentPos = startPos;
        viewContainer.clear();
        for (String uri : photos) {
            final PhotoView photoView = new PhotoView(this);
            // Each view carries its URI as its tag.
            photoView.setTag(uri.toString());
            ImageLoaderUtil.display(this, uri, photoView, options);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoView.enable();
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an enlarged photo fades the background out and animates the photo
                    // back to infoTo, hiding the overlay only when that animation ends.
                    mBg.startAnimation(out);
                    photoView.animaTo(infoTo, new Runnable() {
                        @Override
                        public void run() {
                            mParent.setVisibility(View.GONE);
                        }
                    });
                }
            });
            viewContainer.add(photoView);
        }
        // Items are the prebuilt views, so isViewFromObject compares by identity and destroyItem
        // only detaches the view, keeping it for reuse.
        mPhotoPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                container.addView(viewContainer.get(position));
                return viewContainer.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        });
        // Set after the adapter so the starting page exists; the indicator is linked afterwards so
        // it reflects that page.
        mPhotoPager.setCurrentItem(startPos);
        mIndicator.setViewPager(mPhotoPager);
        mParent.setVisibility(View.VISIBLE);
    }

    // 切换大图页面
    private int currentPos;

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPos = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
