/*
 * Shows one bookable car-care goods item loaded by the goods_id extra, and lets the user pick a
 * sku, enter a name, phone, SMS code and appointment time, and then submit an order. init runs
 * loadExtra, initView, initTimerController and setListener in that order before it requests the
 * goods detail, because the request needs goodsId and the listeners need the views and the picker.
 * Each request goes through loadData, which hands the API to initParams for its parameters and
 * each reply to disposeResult. The detail reply builds one radio button per sku, and checking one
 * calls setUi, which fills the views and sets skuId and imgs for the image viewer and the order.
 */
package com.zenvinia.ttxc.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.util.TimeUtil;
import com.neusmart.common.view.photoview.Info;
import com.neusmart.common.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.ShortMsgCodeBehavior;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.Photo;
import com.zenvinia.ttxc.model.Skus;
import com.zenvinia.ttxc.model.Tag;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetGoodsDetail;
import com.zenvinia.ttxc.result.ResultOrderInfo;
import com.zenvinia.ttxc.util.RegexUtil;
import com.zenvinia.ttxc.view.FlowRadioGroup;
import com.zenvinia.ttxc.view.MyTimePickerView;
import com.zenvinia.ttxc.view.NoUnderLineSpan;
import com.zenvinia.ttxc.view.TagListView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click, sku-selection and time-picker listener, so onClick, onCheckedChanged and
 * onTimeSelect are all wired to this instance in setListener.
 */
public class CarBeautifulDetailActivity extends DataLoadActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, MyTimePickerView.OnTimeSelectListener {
    private LinearLayout layout_no_tel, layout_buy_type_detail;//电话隐藏栏
    private TextView device_name, commodity_describe, commodity_price, phoneNum;//商品名称和小标题商品说明，商品价格，用户电话
    private EditText et_name, et_phone_num, et_auth_code;//姓名，手机号，验证码
    private Button et_yu_timer;//预约时间
    private RatingBar ratingBar;//商品评分
    private ScrollView ly_layout;//主页面
    private LinearLayout tenancy_no_detail;
    private CirclePageIndicator mIndicator;
    private FlowRadioGroup flowRadioGroup;
    private TagListView mTagListView;
    private String phone;
    private TextView get_code;
    private TextView coupon;//商品标签
    Gson gson = new Gson();
    private MyTimePickerView pvTime;//时间插件
    /**
     * fromDate and toDate are set in place by refreshDate rather than replaced, so the picker
     * reopened with pvTime.setTime(fromDate) starts at the last chosen time; minDate and maxDate
     * keep the instant initTimerController ran.
     */
    private Date fromDate, toDate, minDate, maxDate;
    private Context context;
    private View mParent;//大图加载
    private View mBg;
    /**
     * Fade animations of 500 ms each, with the duration set in initView; out fades the image
     * viewer background when a full-size photo is closed.
     */
    AlphaAnimation in = new AlphaAnimation(0, 1);
    AlphaAnimation out = new AlphaAnimation(1, 0);
    private ViewPager mPhotoPager;
    /**
     * Position and size of the small goods image, captured in configImage so the full-size pager
     * can zoom from it and back to it.
     */
    private Info infoTo;
    private ArrayList<PhotoView> viewContainer = new ArrayList<PhotoView>();
    private ArrayList<String> titles = new ArrayList<String>();
    private int goodsId;
    private float avgScore;
    /**
     * Sku list from the last successful detail reply; the radio button ids index into it, so its
     * order must match the order the buttons were created in.
     */
    private List<Skus> skus;
    private String skuId;//选中的商品id
    private final List<Tag> mTags = new ArrayList<Tag>();
    private PhotoView ivGoodsImg, image_magnify;
    private String appointmentTime;//选择时间
    /**
     * Starts false and is set true by the appointment-time button, so from the first time the
     * picker opens onTimeSelect takes its first branch.
     */
    private boolean isSelectFrom = false;
    /**
     * extraInfo, skuInfo and skuData are reused for every order submission, so each GET_ECO_ORDER
     * call overwrites the previous values instead of adding to them.
     */
    private Map<String, Object> extraInfo = new HashMap<String, Object>();
    private String jsString;
    private Map<String, Object> skuInfo = new HashMap<String, Object>();
    private List<Map<String, Object>> skuData = new ArrayList<Map<String, Object>>();
    /**
     * Images of the currently checked sku; setUi replaces it and configImage builds the full-size
     * pager from it.
     */
    private List<Skus.Imgs> imgs = new ArrayList<Skus.Imgs>();
    private DisplayImageOptions options;

    /**
     * 汽车美容商品详情
     */

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_car_beautiful_detail;
    }

    @Override
    protected void init() {
        loadExtra();
        initView();
        initTimerController();
        setListener();
        loadData(API.GET_MERCHANT_GOODS_DETAIL, true);
    }

    private void loadExtra() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) return;
        goodsId = extras.getInt("goods_id");
    }

    private void initView() {
        // The default goods image is shown while loading, for an empty URI and on failure; RGB_565
        // stores each pixel in two bytes instead of four.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_goods)//设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.default_goods)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.default_goods)  //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        layout_no_tel = (LinearLayout) findViewById(R.id.layout_no_tel);
        layout_buy_type_detail = (LinearLayout)findViewById(R.id.layout_buy_type_detail);
        device_name = (TextView) findViewById(R.id.device_name);
        commodity_describe = (TextView) findViewById(R.id.commodity_describe);
        commodity_price = (TextView) findViewById(R.id.commodity_price);
        et_name = (EditText) findViewById(R.id.et_name);
        phoneNum = (TextView) findViewById(R.id.tv_phonenum);
        et_phone_num = (EditText) findViewById(R.id.et_phone_num);
        et_auth_code = (EditText) findViewById(R.id.et_auth_code);
        et_yu_timer = (Button) findViewById(R.id.et_yu_timer);
        ratingBar = (RatingBar) findViewById(R.id.app_ratingbar);
        ly_layout = (ScrollView) findViewById(R.id.ly_layout);//大布局
        // The main content stays hidden until a detail reply with at least one sku arrives.
        ly_layout.setVisibility(View.GONE);//看到什么都没有时隐藏布局
        flowRadioGroup = (FlowRadioGroup) findViewById(R.id.flow_radiogroup);
        get_code = (TextView) findViewById(R.id.get_code);
        coupon = (TextView) findViewById(R.id.commodity_coupon);
        tenancy_no_detail = (LinearLayout) findViewById(R.id.tenancy_no_detail);//刚进来看到的什么都没有
        image_magnify = (PhotoView) findViewById(R.id.image_magnify);//放大图
        // Both fields point to the same PhotoView: setUi loads images into it through ivGoodsImg,
        // and configImage reads its on-screen info through image_magnify.
        ivGoodsImg = (PhotoView) findViewById(R.id.image_magnify);
        mPhotoPager = (ViewPager) findViewById(R.id.pager);
        // 15 dp is converted to pixels, so on a screen with density 2.0 the gap between pages is
        // 30 px.
        mPhotoPager.setPageMargin((int) (15 * getResources().getDisplayMetrics().density));
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        in.setDuration(500);
        out.setDuration(500);
        mParent = findViewById(R.id.parent);//大图加载
        mBg = findViewById(R.id.bg);
    }

    private void initTimerController() {
        fromDate = new Date();
        toDate = new Date();
        minDate = new Date();
        maxDate = new Date();
        pvTime = new MyTimePickerView(this, MyTimePickerView.Type.YEAR_MONTH_DAY_HOUR);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Only the current year and the next one are offered, and with cyclic off the wheels stop
        // at their ends instead of wrapping.
        pvTime.setRange(year, year + 1);
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
    }

    @Override
    protected void initParams(MParam param) {
        // Each case adds the parameters of one API and then falls through to loadData(param); a
        // case that returns early sends no request.
        switch (param.getApi()) {
            case GET_MERCHANT_GOODS_DETAIL:
                param.addParam("goodsId", goodsId);
                break;
            case GET_SHORT_MSG_CODE:
                phone = et_phone_num.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                    // Returning here skips loadData, so an empty or malformed number never reaches
                    // the server; checkBeforeGetCaptcha runs the same checks before it asks for
                    // the request.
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
            case GET_ECO_ORDER://提交预约信息
                param.addParam("mobileNum", et_phone_num.getText().toString());//预约手机^^^
                param.addParam("shortMsgCode", et_auth_code.getText().toString());//验证码^^^
                param.addParam("isFromShoppingCart", false);
                extraInfo.put("name", et_name.getText().toString());//姓名&&&
                extraInfo.put("mobileNum", et_phone_num.getText().toString());//预约手机&&&
                extraInfo.put("appointmentTime", appointmentTime);//预约时间&&&
                // The name, phone and time are serialized to a JSON string, and that string, not a
                // nested map, is stored under extraInfo in the sku entry.
                jsString = gson.toJson(extraInfo);
                skuInfo.put("skuId", skuId);//skuid^^^
                skuInfo.put("purchaseCount", 1);//购买数量^^^
                skuInfo.put("extraInfo", jsString);//解析后的json格式///^^^
                // Clearing first keeps exactly one sku entry, the checked skuId with a purchase
                // count of 1, however often the order is submitted.
                skuData.clear();
                skuData.add(skuInfo);
                param.addParam("skus", skuData);
                break;
        }
        loadData(param);
    }

    private void setListener() {
        int[] ids = new int[]{R.id.btn_submit, R.id.get_code, R.id.image_magnify,
                R.id.setting_btn_back, R.id.et_yu_timer, R.id.tv_phonenum};
        for (int id : ids) {
            // Every id in the array must exist in the layout, because findViewById returning null
            // would make setOnClickListener throw.
            findViewById(id).setOnClickListener(this);
        }
        flowRadioGroup.setOnCheckedChangeListener(this);
        // Must run after initTimerController has created pvTime, which is why init calls
        // setListener last.
        pvTime.setOnTimeSelectListener(this);

    }

    @Override
    protected void disposeResult(API api, String json) {
        switch (api) {
            case GET_MERCHANT_GOODS_DETAIL:
                ResultGetGoodsDetail result = fromJson(json, ResultGetGoodsDetail.class);
                // A failed result only shows a toast and stops here, before getData() and its
                // sku list are read.
                if (!result.isSuccess()) {
                    showToast(result.getFriendlyMessage());
                    return;
                }
                skus = result.getData().getSkus();
                // With no skus the empty-state layout replaces the main page and no radio buttons
                // are created.
                if (skus.size() == 0) {//判断无预约商品
                    ly_layout.setVisibility(View.GONE);//主页面
                    tenancy_no_detail.setVisibility(View.VISIBLE);//无预约detail
                    return;//如果无商品
                } else {
                    ly_layout.setVisibility(View.VISIBLE);//正常显示
                    // With exactly one sku there is nothing to choose, so the sku selector row is
                    // hidden, but its button is still created below so setUi runs.
                    if(skus.size() == 1){  //有且仅有一条商品的时候,隐藏商品theme
                        layout_buy_type_detail.setVisibility(View.GONE);
                    }
                }
                if(TextUtils.isEmpty(result.getData().getGoodsInfo().getMerchantInfo().getContactPhone())){
                    layout_no_tel.setVisibility(View.GONE);//无电话时隐藏电话栏
                }else {
                    layout_no_tel.setVisibility(View.VISIBLE);//显示电话栏
                    phoneNum.setText(result.getData().getGoodsInfo().getMerchantInfo().getContactPhone());
                    NoUnderLineSpan span = new NoUnderLineSpan();
                    // The span is applied only when the TextView holds Spannable text, and it
                    // covers the whole number from 0 to its length.
                    if (phoneNum.getText() instanceof Spannable) {
                        Spannable s = (Spannable) phoneNum.getText();
                        s.setSpan(span, 0, s.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                createRadioButton();
                break;

            case GET_SHORT_MSG_CODE:
                // The server message is shown whether or not it succeeded, and only a success
                // starts the 60-second resend lock.
                Result result_code = fromJson(json, Result.class);
                showToast(result_code.getFriendlyMessage());
                if (!result_code.isSuccess()) return;
                startCountDownForNextSend();
                break;
            case GET_ECO_ORDER://提交预约,跳转预约界面,切换activity,传值phoneNum&orderName
                ResultOrderInfo result_getinfo = fromJson(json, ResultOrderInfo.class);
                if (!result_getinfo.isSuccess()) {
                    showToast(result_getinfo.getFriendlyMessage());
                    return;
                }
                Bundle bundle = new Bundle();
                // The value sent under phoneNum is whatever the phoneNum TextView shows, which
                // disposeResult filled with the merchant contact phone.
                bundle.putString("phoneNum", phoneNum.getText().toString());//用户手机号传值
                bundle.putString("orderName", "汽车美容");//订单名称传值
                // finish() follows the switch, so Back from the completion screen does not return
                // to this form.
                switchActivity(OrderCompleteActivity.class, bundle);
                finish();//跳转预约详情，跳转activity
                break;
        }
    }

    private void showDialog() {
        final CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setTitle("提示");
        dialog.setLeftButton("返回编辑");
        dialog.setRightButton("确认提交");
        TextView content = new TextView(this);
        content.setGravity(Gravity.CENTER);
        content.setTextSize(16);
        content.setText("是否确定提交信息并立即预约");
        content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(content);
        // The left button only hides the dialog and keeps the form for editing; the right one
        // sends the order through initParams' GET_ECO_ORDER case.
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {
                dialog.hide();
            }

            @Override
            public void onRightClick() {
                loadData(API.GET_ECO_ORDER, true);
            }
        });
        dialog.show();
    }

    protected void startCountDownForNextSend() {
        // 60000 ms in 1000 ms steps: a tick with 59999 ms left shows 59999 / 1000 = 59 seconds on
        // the code button, and onFinish enables it again.
        CountDownTimer mCountDownTimer = new TimeCount(60000, 1000);
        mCountDownTimer.start();
    }

    @Override
    public void onTimeSelect(Date date) {
        if (isSelectFrom) {
            // A time before minDate, the moment the picker was set up, is replaced by minDate; any
            // later time is used as picked.
            if (date.before(minDate)) {
                refreshDate(minDate, true);
            } else if (date.after(toDate)) {
                refreshDate(date, true);
            } else {
                refreshDate(date, true);
            }

        } else {
            // This branch handles the end date: a time before fromDate is clamped to fromDate, and
            // otherwise the picked date is used.
            if (date.before(fromDate)) {
                refreshDate(fromDate, false);
            } else if (date.after(date)) {
                refreshDate(maxDate, false);
            } else {
                refreshDate(date, false);
            }
        }
    }

    private void refreshDate(Date date, boolean isUpdateFrom) {
        if (isUpdateFrom) {
            // Copies the milliseconds into the existing Date so that references to fromDate
            // elsewhere see the new time.
            fromDate.setTime(date.getTime());
            String str = TimeUtil.getTimeByFormat(fromDate, TimeUtil.DATE_FORMAT_MD_HM);
            // The button shows the first nine characters of the month-day-hour-minute text
            // followed by "00", while the full year-to-second string kept in appointmentTime is
            // what the order sends.
            String shortStr = str.substring(0, 9) + "00";
            et_yu_timer.setText(shortStr);
            appointmentTime = TimeUtil.getTimeByFormat(fromDate, TimeUtil.DATE_FORMAT_YMD_HMS);
        } else {
            // The same as the first branch, but it updates toDate; both branches write the same
            // button and appointmentTime.
            toDate.setTime(date.getTime());
            String str = TimeUtil.getTimeByFormat(toDate, TimeUtil.DATE_FORMAT_MD_HM);
            String shortStr = str.substring(0, 9) + "00";
            et_yu_timer.setText(shortStr);
            appointmentTime = TimeUtil.getTimeByFormat(toDate, TimeUtil.DATE_FORMAT_YMD_HMS);
        }
    }

    private void createRadioButton() {
        int count = 0;
        for (Skus skus : skus) {
            // Inflated with a null parent, so the button's layout params come from the group when
            // addView attaches it.
            RadioButton button = (RadioButton) LayoutInflater.from(this).inflate(R.layout.view_radiobutton, null);
            button.setText(skus.getSkuName());
            // The id is the sku's position, which lets setUi use checkedId directly as a list
            // index; the third sku, for example, gets id 2 and reads skus.get(2).
            button.setId(count);
            flowRadioGroup.addView(button);
            // Checking the first button after it is added selects id 0 by default, which reaches
            // onCheckedChanged and fills the page with the first sku.
            if (count == 0) {
                button.setChecked(true);
            } else {
                button.setChecked(false);
            }
            count++;
        }
    }

    //根据选择的id切换商品
    private void setUi(int checkedId) {
        // checkedId must be a valid index into skus, which holds only for the ids assigned in
        // createRadioButton.
        device_name.setText(skus.get(checkedId).getGoodsName());
        commodity_describe.setText(skus.get(checkedId).getIntroduce());
        commodity_price.setText(skus.get(checkedId).getPriceDescription());
        skuId = skus.get(checkedId).getSkuId();
        // A null label leaves the coupon text as it was before this call.
        if (skus.get(checkedId).getLabel() != null) {
            coupon.setText(skus.get(checkedId).getLabel());
        }
        // Only the first image is shown inline, and the whole list is copied into a fresh imgs
        // list for the full-size pager.
        if (skus.get(checkedId).getImgs().size() != 0) {
            ImageLoaderUtil.display(skus.get(checkedId).getImgs().get(0).getUrl(), ivGoodsImg, options);
            imgs = new ArrayList<>();
            imgs.clear();
            imgs.addAll(skus.get(checkedId).getImgs());
        } else {
            // A sku without images loads a null URI and leaves imgs empty, so configImage returns
            // without opening the pager.
            ImageLoaderUtil.display(null, ivGoodsImg, options);
            imgs = new ArrayList<>();
        }
    }

    private void checkBeforeGetCaptcha() {
        phone = et_phone_num.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }

        if (!RegexUtil.checkMobile(phone)) {
            showToast("请输入正确的手机号");
            return;
        }

        // Sending GET_SHORT_MSG_CODE repeats these checks in initParams before the request is
        // made.
        loadData(API.GET_SHORT_MSG_CODE, true);
    }

    private void submitOrder() {
        showDialog();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            get_code.setEnabled(true);
            get_code.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            get_code.setEnabled(false);
            // Integer division drops the fraction, so the label counts down in whole seconds.
            String text = millisUntilFinished / 1000 + "秒";
            get_code.setText(text + "后重试");
        }
    }

    private void configImage() {
        // The old views are dropped first so that opening the viewer again does not add duplicate
        // pages; with no images the method stops right after this.
        viewContainer.clear();
        infoTo = image_magnify.getInfo();
        ArrayList<Photo> photoToBeShow = new ArrayList<>();
        if (imgs.size() == 0) {
            return;
        }
        for (int i = 0; i < imgs.size(); i++) {
            Photo photo = new Photo();
            photo.setUrl(imgs.get(i).getUrl());
            photoToBeShow.add(photo);
        }
        for (final Photo photo : photoToBeShow) {
            final PhotoView photoView = new PhotoView(this);
            photoView.enable();
            ImageLoaderUtil.display(photo.getUrl(), photoView);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing a photo fades the background, zooms the photo back into the small
                    // image's bounds, and only then swaps the overlay for the main page.
                    mBg.startAnimation(out);
                    photoView.animaTo(infoTo, new Runnable() {
                        @Override
                        public void run() {
                            mParent.setVisibility(View.GONE);
                            ly_layout.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });
            viewContainer.add(photoView);
        }
        // The first page zooms out from the small image's position, matching setCurrentItem(0)
        // below.
        viewContainer.get(0).animaFrom(infoTo);
        mPhotoPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Equal to viewContainer's size, since one PhotoView was built for each entry of
                // imgs.
                return imgs.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Reuses the prebuilt view for the page; destroyItem removes it from the container
                // so it can be added again later.
                container.addView(viewContainer.get(position));
                return viewContainer.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

        });
        mPhotoPager.setCurrentItem(0);
        mIndicator.setViewPager(mPhotoPager);
        // The scroll view is hidden while the full-size overlay is shown, and a photo tap restores
        // both.
        ly_layout.setVisibility(View.GONE);
        mParent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // The fields are checked in order and the first empty one stops the submit with
                // its own prompt.
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    showToast("请输入姓名");
                    return;
                }

                if (TextUtils.isEmpty(et_phone_num.getText().toString())) {
                    showToast("请输入手机号");
                    return;
                }

                if (TextUtils.isEmpty(et_auth_code.getText().toString())) {
                    showToast("请输入验证码");
                    return;
                }

                if (TextUtils.isEmpty(et_yu_timer.getText().toString())) {
                    showToast("请输入预约时间");
                    return;
                }
                // Submitting only opens the confirmation dialog; the order request is sent from
                // its right button.
                submitOrder();
                break;
            case R.id.et_yu_timer:
                // The picker opens at the last chosen start time, and the flag routes its result
                // through the start-date branch of onTimeSelect.
                pvTime.setTime(fromDate);
                isSelectFrom = true;
                pvTime.show();
                break;
            case R.id.get_code:
                checkBeforeGetCaptcha();
                break;
            case R.id.image_magnify:
                configImage();
                break;
            case R.id.setting_btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checkedId is the sku index set in createRadioButton.
        setUi(checkedId);
    }
}
