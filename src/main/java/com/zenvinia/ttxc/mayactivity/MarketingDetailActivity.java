/*
 * Shows a promotion passed in the launching intent (title, banner images, HTML info) above a
 * sign-up form, and turns a valid form into a preferential order that is handed to the payment
 * screen. init builds the views, reads the extra, wires the clicks and then requests the
 * driving-school options and the door-shop list. Every request goes through loadData. initParams
 * fills each request from fields that commit and checkBeforeGetCaptcha have just set, and
 * disposeResult handles each response by the ordinal of its API. Those responses fill the
 * choosers, preselect a school, start the SMS countdown or open payment. driverBase, doorShop and
 * the form strings are the state these steps share.
 */
package com.zenvinia.ttxc.mayactivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.google.gson.Gson;
import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.view.alertview.AlertView;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.CarChooseActivity;
import com.zenvinia.ttxc.activity.DataLoadActivity;
import com.zenvinia.ttxc.activity.EnrollmentOrdersActivity;
import com.zenvinia.ttxc.activity.OnlinePayAllActivity;
import com.zenvinia.ttxc.adapter.HomeMayaListAdapter;
import com.zenvinia.ttxc.banner.SimpleImageString;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.ShortMsgCodeBehavior;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.DrivingSchool;
import com.zenvinia.ttxc.model.EnrollmentOrders;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultBannerList;
import com.zenvinia.ttxc.result.ResultDoorShopList;
import com.zenvinia.ttxc.result.ResultFetchSetting;
import com.zenvinia.ttxc.result.ResultGetDrivingSchools;
import com.zenvinia.ttxc.result.ResultHomeList;
import com.zenvinia.ttxc.result.ResultPreferentia;
import com.zenvinia.ttxc.util.DensityUtil;
import com.zenvinia.ttxc.util.HtmlTagHandler;
import com.zenvinia.ttxc.util.HtmlTagUtil;
import com.zenvinia.ttxc.util.RegexUtil;
import com.zenvinia.ttxc.view.ChoiceBoxView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketingDetailActivity extends DataLoadActivity implements View.OnClickListener {
    private SimpleImageString banner;
    private TextView tvDriverBase;
    /**
     * Selected driving school. commit refuses to submit while it is null, and initParams reads its
     * id, city and name for the order. It is set by the chooser callback or by the startup
     * preselection.
     */
    private DrivingSchool driverBase;
    private ChoiceBoxView ChoiceDriverBase;

    private TextView tvDriverBase1;
    private ChoiceBoxView ChoiceDriverBase1;
    /**
     * Optional door shop picked in the second chooser. The order carries door-shop fields only
     * when this is non-null.
     */
    private ResultDoorShopList.DataBean.ItemsBean doorShop;

    private ChoiceBoxView ChoiceDriverType;
    private EditText mEvPhone;
    private EditText mEtName;
    /**
     * phone, name, code, address and remarks are captured by commit (phone also by
     * checkBeforeGetCaptcha) right before loadData, and initParams reads them when building the
     * request.
     */
    private String phone;
    private String name;
    private EditText mEtCode;
    private String code;
    private EditText etAddress;
    private String address;
    private String remarks;
    private EditText etRemarks;
    private TextView tvCity;
    private TextView tvVersionName;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private TextView mTvTenancyGetCaptcha;
    private String contactPhone = "01000000000";
    private HomeMayaListAdapter homeMayaListAdapter;
    /**
     * Door shops from the last successful door-shop response. The second chooser shows whatever is
     * here, so it is empty until that response arrives.
     */
    private List<ResultDoorShopList.DataBean.ItemsBean> lsHomeMayaData = new ArrayList<>();
    /**
     * Promotion taken from the "MarketingDetail" extra. It supplies the screen's title, images and
     * info, the order's preSettingId and getWay, and the title, price and image passed to payment.
     */
    private ResultFetchSetting.DataBean.ItemsBean itemsBean;
    private ResultDoorShopList resultDoorShopList;
    private TextView tv_info;
    private List<String> bannerList = new ArrayList<>();
    private String info;
    private TextView school_shop_tv_title;
    private double longitude;
    private double latitude;
    private String mCity;
    private TextView mTvChooseCity;
    private ListView listViewAll;

    private AlertView mMapOptionView;
    private Map<String, Object> extraInfo = new HashMap<>();
    private Map<String, Object> skuInfo = new HashMap<>();
    private List<Map<String, Object>> skuData = new ArrayList<>();
    private ResultHomeList.DataBean.ItemsBean mMayaItem;

    @Override
    protected void init() {
        initView();
        initData();
        setListener();
        loadData(API.DRIVING_SCHOOL_OPTIONS_AUTO, true);
        loadData(API.GET_DOOR_SHOP_LIST, false);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is shown, and itemsBean stays null.
        if (null == bundle) {
            return;
        }
        itemsBean = (ResultFetchSetting.DataBean.ItemsBean) bundle.getSerializable("MarketingDetail");
        if (itemsBean != null) {
            school_shop_tv_title.setText(itemsBean.getTitle());
            if (itemsBean.getImgList() != null && itemsBean.getImgList().size() > 0) {
                for (int i = 0; i < itemsBean.getImgList().size(); i++) {
                    bannerList.add(itemsBean.getImgList().get(i).getUrl());
                }
            }
            // tv_info starts GONE in initView and is shown only when the promotion has info text.
            if (itemsBean.getInfo() != null) {
                tv_info.setVisibility(View.VISIBLE);
                initHtml(itemsBean.getInfo());
            }

        }
        // Only a single image gets the very large period and delay values. Two or more images keep
        // the banner's own timing.
        if (bannerList.size() > 0) {
            if (bannerList.size() == 1) {
                banner.setSource(bannerList).setPeriod(100000000L).setDelay(100000000L).startScroll();
            } else {
                banner.setSource(bannerList).startScroll();
            }
        } else {
            // An empty list is still handed to the banner, and any exception from doing so is
            // printed rather than aborting init.
            try {
                bannerList.clear();
                banner.setSource(bannerList).startScroll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initHtml(String text) {
        // The text is first rewritten by HtmlTagUtil.replaceSpan. fromHtml then parses it in
        // compact mode with no image getter and with HtmlTagHandler handling the NEW_SPAN tags.
        String string = HtmlTagUtil.replaceSpan(text);
        CharSequence htmlSpanned = HtmlCompat.fromHtml(string, HtmlCompat.FROM_HTML_MODE_COMPACT, null, new HtmlTagHandler(HtmlTagUtil.NEW_SPAN, this));
        tv_info.setText(htmlSpanned);
    }

    private void initView() {
        // Starts with a fresh list, so initData, which runs afterwards, is the only filler.
        bannerList = new ArrayList<>();
        banner = (SimpleImageString) findViewById(R.id.sib_simple_usage);
        // Width is the display minus 15dp per side, and height is half of that width, using
        // integer math. For example, with a 1080px display and dip2px returning 45, the width is
        // 1080-90=990 and the height is 540-45=495.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(F.mDisplayWidth - DensityUtil.dip2px(this, 15.0F) * 2,
                F.mDisplayWidth * 5 / 10 - DensityUtil.dip2px(this, 15.0F) * 2 * 5 / 10);
        banner.setLayoutParams(params);


        mEvPhone = (EditText) findViewById(R.id.et_free_learn_phone);
        tvDriverBase = (TextView) findViewById(R.id.et_help_choose_driver_base);

        tvDriverBase1 = (TextView) findViewById(R.id.et_help_choose_driver_base1);

        mEtName = (EditText) findViewById(R.id.et_free_learn_name);
        mEtCode = (EditText) findViewById(R.id.et_tenancy_phone);
        etAddress = (EditText) findViewById(R.id.et_address);
        etRemarks = (EditText) findViewById(R.id.et_remarks);
        mTvChooseCity = (TextView) findViewById(R.id.choose_city);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_info.setVisibility(View.GONE);
        school_shop_tv_title = (TextView) findViewById(R.id.school_shop_tv_title);
        // A logged-in user gets name and phone prefilled from F.mUser.
        if (F.isLogin()) {
            mEtName.setText(F.mUser.getName());
            mEvPhone.setText(F.mUser.getPhoneNum());
        }

        // Together with setSingleLine(false) and setHorizontallyScrolling(false), this makes long
        // addresses wrap instead of scrolling sideways. The field is prefilled with F.location.
        etAddress.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        etAddress.setGravity(Gravity.CENTER_VERTICAL);
        etAddress.setSingleLine(false);
        etAddress.setHorizontallyScrolling(false);
        etAddress.setText(F.location);
        sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = sp.edit();
        // Door-shop chooser. The picked object is cast to a door-shop item, so the list it is
        // given must hold only those.
        ChoiceDriverBase1 = new ChoiceBoxView(this, new ChoiceBoxView.OnDrivingSchoolPickListener() {
            @Override
            public void onDrivingSchoolPick(Object object) {
                doorShop = (ResultDoorShopList.DataBean.ItemsBean) object;
                tvDriverBase1.setText(doorShop.getName());
            }
        });
        // School chooser. A pick sets driverBase, the school label and the city label all at once.
        ChoiceDriverBase = new ChoiceBoxView(this, new ChoiceBoxView.OnDrivingSchoolPickListener() {
            @Override
            public void onDrivingSchoolPick(Object object) {
                driverBase = (DrivingSchool) object;
                tvDriverBase.setText(driverBase.getSchoolFullName());
                mTvChooseCity.setText(driverBase.getCity());
            }
        });
        tvCity = (TextView) findViewById(R.id.tv_city);
        mTvTenancyGetCaptcha = (TextView) findViewById(R.id.tv_tenancy_get_captcha);
        mTvTenancyGetCaptcha.setOnClickListener(this);
    }

    /**
     * Only back, commit, the two chooser labels, the city label and (in initView) the captcha
     * button get this listener here.
     */
    private void setListener() {
        int[] normalBtnIds = new int[]{R.id.btn_back, R.id.btn_commit};
        for (int id : normalBtnIds) {
            findViewById(id).setOnClickListener(this);
        }
        tvDriverBase.setOnClickListener(this);
        tvDriverBase1.setOnClickListener(this);
        mTvChooseCity.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Ids that are not registered in setListener or initView never
        // reach their case.
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.et_help_choose_driver_base:
                // The school label and the city label both request the same school options. They
                // differ only in the F.isChangeSchoolCity value, which is written before the
                // request is started.
                F.isChangeSchoolCity = true;
                loadData(API.DRIVING_SCHOOL_OPTIONS_AOTO, true);
                break;
            case R.id.et_help_choose_driver_base1:
                // The raw ArrayList cast is what the chooser takes, and it passes the live
                // door-shop list.
                ChoiceDriverBase1.setDrivingSchools((ArrayList) lsHomeMayaData);
                ChoiceDriverBase1.show();
                break;
            case R.id.choose_city:
                F.isChangeSchoolCity = false;
                loadData(API.DRIVING_SCHOOL_OPTIONS_AOTO, true);
                break;
            case R.id.et_help_choose_driver_type:
                loadData(API.GET_GROUPBUY_MERCHANTORDER_TYPE_LIST, true);
                break;
            case R.id.tv_tenancy_get_captcha:
                checkBeforeGetCaptcha();
                break;
            case R.id.btn_commit:
                commit();
                break;
            case R.id.ll_contact_me:
                showPhoneDialog(contactPhone);
                break;
        }
    }

    /**
     * Validates in a fixed order (name, phone, code, school, address). The first failure shows a
     * toast and stops, so at most one message appears per tap.
     */
    private void commit() {
        //获取输入框的最新值.
        name = mEtName.getText().toString().trim();
        phone = mEvPhone.getText().toString().trim();
        code = mEtCode.getText().toString().trim();
        address = etAddress.getText().toString().trim();
        remarks = etRemarks.getText().toString().trim();


        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }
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
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        if (driverBase == null) {
            showToast("请选择城市");
            return;
        } else if ((driverBase != null) && (driverBase.getDrivingSchoolId() == 2)) {
            showToast("暂不支持全国");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            showToast("请输入地址");
            return;
        }
        // All fields read by the GET_PREFERENTIA_ORDER branch of initParams are set above this
        // call, including a non-null driverBase.
        loadData(API.GET_PREFERENTIA_ORDER, true);
    }

    private void checkBeforeGetCaptcha() {
        // Stored in the phone field, which the GET_SHORT_MSG_CODE parameters read.
        phone = mEvPhone.getText().toString();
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
        // The countdown starts only when the response succeeds, not here.
        loadData(API.GET_SHORT_MSG_CODE, false);
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_DRIVINGSCHOOL:
                param.addParam("schoolID", 2);
                param.addParam("lbsLongitude", F.longitude);
                param.addParam("lbsLatitude", F.latitude);
                break;
            case GET_DOOR_SHOP_LIST:
                param.addParam("modelType", 1);
                // F.drivingSchoolId is narrowed to int here, while the other branches add it
                // unconverted.
                param.addParam("schoolID", (int) F.drivingSchoolId);
                param.addParam("longitude", F.longitude);
                param.addParam("latitude", F.latitude);
                break;
            case GET_TRAINING_TYPES_DRIVER_TYPE:
                param.addParam("driverSchoolId", F.drivingSchoolId);
                break;
            case GET_DRIVING_SCHOOL_DETAIL:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                break;
            case GET_SHORT_MSG_CODE:
                param.addParam("phoneNum", phone);
                param.addParam("behavior", ShortMsgCodeBehavior.ONLINE_SIGN_UP.getValue());
                param.addParam("authpwd", F.authpwd);
                break;
            case GET_PREFERENTIA_ORDER:
                param.addParam("userId", F.mUser.getUserId());
                param.addParam("preSettingId", itemsBean.getPreSettingId());
                // The selected school's id is sent as both cityId and schoolId.
                param.addParam("cityId", driverBase.getDrivingSchoolId());
                param.addParam("cityName", driverBase.getCity());
                param.addParam("schoolId", driverBase.getDrivingSchoolId());
                param.addParam("schoolName", driverBase.getSchoolFullName());
                param.addParam("userPhone", phone);
                param.addParam("shortMsgCode", code);
                param.addParam("userAddress", address);
                param.addParam("userName", name);
                param.addParam("getWay", itemsBean.getGetWay());
                param.addParam("summary", remarks);
                // Door-shop fields are added only after the user picked one, so the order is valid
                // without them.
                if (doorShop != null) {
                    param.addParam("doorShopId", doorShop.getId());
                    param.addParam("doorShopName", doorShop.getName());
                }

                break;
        }
        loadData(param);
    }

    Gson gson = new Gson();

    @Override
    protected void disposeResult(API api, String result) {
        // A null response is ignored silently, with no toast.
        if (null == result) {
            return;
        }
        // results are dispatched by the ordinal of the requesting API
        switch (api.ordinal()) {
            case 47:
                // short message code sent
                Result getSMS = fromJson(result, Result.class);
                if (!getSMS.isSuccess()) {
                    showToast(getSMS.getFriendlyMessage());
                    return;
                }
                startCountDownForNextSend();
                break;
            case 340:
                // door shop list
                resultDoorShopList = fromJson(result, ResultDoorShopList.class);
                if (!resultDoorShopList.isSuccess()) {
                    showToast(resultDoorShopList.getFriendlyMessage());
                    return;
                }
                // An empty or missing list shows a toast but still falls through, so the stored
                // list is cleared. A failed response returns earlier and keeps the previous list.
                if (null == resultDoorShopList.getData() || null == resultDoorShopList.getData().getItems() || resultDoorShopList.getData().getItems().size() == 0) {
                    showToast("暂无数据");
                }

                lsHomeMayaData.clear();
                if (null != resultDoorShopList.getData() && null != resultDoorShopList.getData().getItems()) {
                    lsHomeMayaData.addAll(resultDoorShopList.getData().getItems());
                }
                break;
            case 368:
                // preferential order created
                ResultPreferentia resultPreferentia = fromJson(result, ResultPreferentia.class);
                if (!resultPreferentia.isSuccess()) {
                    showToast(resultPreferentia.getFriendlyMessage());
                    return;
                }
                // The payment screen gets the new order id, pay and payfrom both set to 1, and the
                // promotion's title, price and image.
                Bundle bundle = new Bundle();
                bundle.putString("orderId", resultPreferentia.getData().getOrderId());
                bundle.putInt("pay", 1);
                bundle.putInt("payfrom", 1);
                bundle.putString("title", itemsBean.getTitle());
                bundle.putDouble("price", itemsBean.getPrice());
                bundle.putString("img", itemsBean.getImg());
                switchActivity(OnlinePayAllActivity.class, bundle);
                // Closing this screen means going back from payment does not return to the filled
                // form.
                finish();
                break;
            case 28:
                // driving schools loaded on start: preselect the current one
                ResultGetDrivingSchools resSchools = fromJson(result, ResultGetDrivingSchools.class);
                if (!resSchools.isSuccess()) {
                    showToast(resSchools.getFriendlyMessage());
                    return;
                }
                if (null == resSchools.getData() || null == resSchools.getData().getDrivingSchools() || resSchools.getData().getDrivingSchools().size() == 0) {
                    return;
                }
                List<DrivingSchool> lsData = resSchools.getData().getDrivingSchools();
                // Entries whose city is "全国" are skipped. The one matching F.drivingSchoolId is
                // preselected both in the labels and in driverBase, so commit can pass without an
                // explicit pick. If several match, the last one wins.
                for (int i = 0; i < lsData.size(); i++) {
                    if (lsData.get(i).getCity().equals("全国")) {
                        continue;
                    } else {
                        if (F.drivingSchoolId == lsData.get(i).getDrivingSchoolId()) {
                            tvDriverBase.setText(lsData.get(i).getSchoolFullName());
                            mTvChooseCity.setText(lsData.get(i).getCity());
                            driverBase = lsData.get(i);
                        }
                    }
                }
                break;
            case 27:
                // driving schools requested by the user: show the chooser
                ResultGetDrivingSchools resSchool = fromJson(result, ResultGetDrivingSchools.class);
                if (!resSchool.isSuccess()) {
                    showToast(resSchool.getFriendlyMessage());
                    return;
                }
                if (null == resSchool.getData() || null == resSchool.getData().getDrivingSchools() || resSchool.getData().getDrivingSchools().size() == 0) {
                    return;
                }
                List<DrivingSchool> lsSchools = resSchool.getData().getDrivingSchools();
                List<DrivingSchool> lsSch = new ArrayList<>();
                // Only enabled, non-"全国" schools go into the chooser list. The labels are updated
                // for any non-"全国" school whose id matches, enabled or not, but driverBase changes
                // only when the user picks.
                for (int i = 0; i < lsSchools.size(); i++) {
                    if (lsSchools.get(i).isEnabled()) {
                        if (lsSchools.get(i).getCity().equals("全国")) {
                            continue;
                        } else {
                            lsSch.add(lsSchools.get(i));
                        }
                    }

                    if (!lsSchools.get(i).getCity().equals("全国")) {
                        if (F.drivingSchoolId == lsSchools.get(i).getDrivingSchoolId()) {
                            tvDriverBase.setText(lsSchools.get(i).getSchoolFullName());
                            mTvChooseCity.setText(lsSchools.get(i).getCity());
                        }
                    }
                }
                ChoiceDriverBase.setDrivingSchools((ArrayList) lsSch);
                ChoiceDriverBase.show();
                break;
            case 134:
                // enrollment orders, leaving this screen afterwards
                EnrollmentOrders enrollmentOrders = fromJson(result, EnrollmentOrders.class);
                // Missing data or history list stops here. An empty history opens
                // CarChooseActivity, otherwise the whole orders object goes to
                // EnrollmentOrdersActivity, and this screen finishes either way.
                if (enrollmentOrders.getData() == null || enrollmentOrders.getData().getEnrollmentHistorys() == null) return;
                if (enrollmentOrders.getData().getEnrollmentHistorys().size() == 0) {
                    switchActivity(CarChooseActivity.class, null);
                } else {
                    Bundle bn = new Bundle();
                    bn.putSerializable("enrollmentOrders", enrollmentOrders);
                    switchActivity(EnrollmentOrdersActivity.class, bn);
                }
                finish();
                break;
            case 133:
                // enrollment orders, staying on this screen
                EnrollmentOrders orders = fromJson(result, EnrollmentOrders.class);
                // Same routing as the branch above, but this screen is not finished, so back
                // returns here.
                if (orders.getData() == null || orders.getData().getEnrollmentHistorys() == null) return;
                if (orders.getData().getEnrollmentHistorys().size() == 0) {
                    switchActivity(CarChooseActivity.class, null);
                    return;
                }
                Bundle ordersBundle = new Bundle();
                ordersBundle.putSerializable("enrollmentOrders", orders);
                switchActivity(EnrollmentOrdersActivity.class, ordersBundle);
                break;

            case 6:
                // banner list
                ResultBannerList resultBannerList = fromJson(result, ResultBannerList.class);
                // A failed banner response is dropped without a toast.
                if (!resultBannerList.isSuccess()) {
                    return;
                }
                resultBannerList.getData().getBanners();
                break;
        }
    }

    /**
     * Builds a confirm dialog whose content is a centered 16-size text naming the number.
     */
    private void showPhoneDialog(final String phoneNum) {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setLeftButton(R.string.cancel);
        dialog.setRightButton(R.string.ok);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setText("确认拨打" + phoneNum + "？");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        dialog.addContentView(textView);
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onRightClick() {
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
                startActivity(intent);
            }

            @Override
            public void onLeftClick() {
            }
        });
        dialog.show();
    }

    /**
     * Runs for 60000 ms with a tick every 1000 ms. Each successful code request creates and starts
     * a new timer.
     */
    protected void startCountDownForNextSend() {
        MarketingDetailActivity.TimeCount timeCount = new MarketingDetailActivity.TimeCount(60000, 1000);
        timeCount.start();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_marketing_detail;
    }

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTvTenancyGetCaptcha.setEnabled(false);
            String time = millisUntilFinished / 1000 + "秒";
            mTvTenancyGetCaptcha.setText(time);
        }

        @Override
        public void onFinish() {
            mTvTenancyGetCaptcha.setEnabled(true);
            mTvTenancyGetCaptcha.setText("获取验证码");
        }
    }
}
