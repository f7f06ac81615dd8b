/*
 * Lets a user send an enquiry with name, phone and message for the coach whose id comes from the
 * launching Intent, and can also request an SMS code or open the dialer. init wires the views and
 * listeners, and clicks are routed through onClick. Each server call goes through loadData:
 * initParams fills the request from values that commit or checkBeforeGetCaptcha stored just
 * before, and disposeResult handles the reply for each API. Location flows from a permission
 * request, to listener registration, to updateGPSInfo, which writes the shared static fields on F
 * that the enquiry sends and then posts RefreshLocation on EventBus.
 */
package com.zenvinia.ttxc.mayactivity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dlong.rep.dlocationmanager.DLocationTools;
import com.dlong.rep.dlocationmanager.DLocationUtils;
import com.dlong.rep.dlocationmanager.OnLocationChangeListener;
import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.util.L;
import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.DataLoadActivity;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.ShortMsgCodeBehavior;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.GpsEvent;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.RefreshLocation;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultDoorShopList;
import com.zenvinia.ttxc.result.ResultGroupBuyTypeList;
import com.zenvinia.ttxc.result.ResultHomeList;
import com.zenvinia.ttxc.util.CoodinateCovertor;
import com.zenvinia.ttxc.util.GPS_Presenter;
import com.zenvinia.ttxc.util.LngLat;
import com.zenvinia.ttxc.util.RegexUtil;
import com.zenvinia.ttxc.view.ChoiceBoxView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ConsultingServiceActivity
 * @description 咨询客服
 */
public class ConsultingServiceActivity extends DataLoadActivity implements View.OnClickListener,
        OnItemClickListener, GPS_Presenter.GPS_Interface {
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private String mCity;
    private TextView tvCity;
    private ChoiceBoxView ChoiceDriverBase, ChoiceDriverType;
    private TextView tvDriverType;
    private TextView tvVersionName;
    private List<ResultDoorShopList.DataBean.ItemsBean> lsHomeMayaData = new ArrayList<>();
    private ResultDoorShopList resultDoorShopList;
    private ResultDoorShopList.DataBean.ItemsBean driverBase;
    private ResultGroupBuyTypeList.DataBean driverType;
    /**
     * Number shown in the dial confirmation when the contact row is tapped.
     */
    private String contactPhone = "01000000000";
    private String name;
    private String phone;
    private String code;
    private String address;
    /**
     * Defaults to the first action-sheet option and is shown in the gender label on start;
     * onItemClick overwrites it.
     */
    private String gender = "男";
    private TextView my_profile_tv_gender;
    private AlertView mGenderOptionView;
    private AlertView mMapOptionView;
    private ResultHomeList.DataBean.ItemsBean mMayaItem;
    private String freeLearnTime;
    private EditText mEtName;
    private EditText mEvPhone;
    private EditText mEtCode;
    private EditText mEtPlace;
    private TextView mTvTenancyGetCaptcha;
    /**
     * Coach id sent as coachId with each enquiry; initView replaces it from the "id" extra.
     */
    private String mId = "";
    private double latitude;
    private double longitude;
    /**
     * Log tag used by the location listener callbacks.
     */
    private String TAG = "DLocationUtils";

    private TextView tv_get_location;
    private TextView et_location;


    @Override
    protected void init() {
        initView();
        initData();
        setListener();

    }

    private void getLocation() {
        // Both coarse and fine location are requested together, and the lambda receives one
        // combined result, so denial of either shows the settings toast.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        )
                .subscribe(granted -> {
                    if (granted) {
                        initLocation2();
                    } else {
                        // Oups permission denied
                        showToast("定位权限授权失败，请到设置里开启权限");
                    }
                });
    }

    /**
     * Repeats the permission request itself, which covers the call from gpsSwitchState that does
     * not pass through getLocation; any exception thrown while registering is printed and
     * swallowed.
     */
    protected void initLocation2() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe(granted -> {
            if (granted) {
                try {
                    setLocationListenter();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {
                // Oups permission denied
                showToast("定位权限授权失败，请到设置里开启权限");
            }
        });
    }

    /**
     * 定位
     */
    private OnLocationChangeListener locationChangeListener = new OnLocationChangeListener() {

        // A cached fix is applied through updateGPSInfo in the same way as a live update.
        @Override
        public void getLastKnownLocation(Location location) {
            L.d(TAG, "onLocationChanged: " + location.getLatitude());
            updateGPSInfo(location);
        }

        // Logs the provider, coordinates, altitude, time and reverse-geocoded country, address,
        // locality and street before applying the fix; updateGPSInfo repeats the DLocationTools
        // lookups for the values it stores.
        @Override
        public void onLocationChanged(Location location) {
            L.d(TAG, "定位方式：" + location.getProvider());
            L.d(TAG, "纬度：" + location.getLatitude());
            L.d(TAG, "经度：" + location.getLongitude());
            L.d(TAG, "海拔：" + location.getAltitude());
            L.d(TAG, "时间：" + location.getTime());
            L.d(TAG, "国家：" + DLocationTools.getCountryName(getApplicationContext(),
                    location.getLatitude(),
                    location.getLongitude()));
            L.d(TAG, "获取地理位置：" + DLocationTools.getAddress(getApplicationContext(),
                    location.getLatitude(),
                    location.getLongitude()));
            L.d(TAG, "所在地：" + DLocationTools.getLocality(getApplicationContext(),
                    location.getLatitude(),
                    location.getLongitude()));
            L.d(
                    TAG,
                    "所在街道：" + DLocationTools.getStreet(getApplicationContext(), location.getLatitude(),
                            location.getLongitude()));
            updateGPSInfo(location);

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Any provider status change is broadcast as a GpsEvent for other subscribers, with no
            // location data attached.
            EventBus.getDefault().post(new GpsEvent());
        }
    };

    /**
     * Without extras mId keeps its default empty string.
     */
    private void initView() {
        // getExtras returns null when the Intent carries no extras, hence the null check below.
        Bundle bundle = getIntent().getExtras();
        // The activity is both the context and the GPS_Interface callback, so GPS on/off changes
        // arrive in gpsSwitchState.
        gps_presenter = new GPS_Presenter(this, this);

        // When extras exist but have no "id" key, Bundle.getString returns null, so mId becomes
        // null rather than empty.
        if (bundle != null) mId = bundle.getString("id");
        tv_get_location = (TextView) findViewById(R.id.tv_get_location);
        // Hidden first; it is shown again below only when no usable street text is stored.
        tv_get_location.setVisibility(View.GONE);
        et_location = (TextView) findViewById(R.id.et_location);
        // The sheet lists 男 at index 0 and 女 at index 1, and onItemClick relies on these
        // positions.
        mGenderOptionView = new AlertView(null, null, "取消", null,
                new String[]{"男", "女"}, this, AlertView.Style.ActionSheet, this);

        mEvPhone = (EditText) findViewById(R.id.et_free_learn_phone);
        tvDriverType = (TextView) findViewById(R.id.et_help_choose_driver_type);
        my_profile_tv_gender = (TextView) findViewById(R.id.my_profile_tv_gender);
        mEtName = (EditText) findViewById(R.id.et_free_learn_name);
        mEtCode = (EditText) findViewById(R.id.et_tenancy_phone);
        mEtPlace = (EditText) findViewById(R.id.et_help_choose_place);

        my_profile_tv_gender.setText(gender);

        // A logged-in user's name and phone prefill the form; otherwise both fields start empty.
        if (F.isLogin()) {
            mEtName.setText(F.mUser.getName());
            mEvPhone.setText(F.mUser.getPhoneNum());
        }
        // The stored street is shown only when it is longer than two characters; a two-character
        // value, for example, leaves the field unset and shows the get-location button instead.
        if (F.location.length() > 2) {
            et_location.setText(F.location);
            tv_get_location.setVisibility(View.GONE);
        } else {
            tv_get_location.setVisibility(View.VISIBLE);
        }
        sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = sp.edit();
        // The picked object is cast to a group-buy type; driverType is later read by the
        // POST_COACH_SEEK request.
        ChoiceDriverType = new ChoiceBoxView(this, new ChoiceBoxView.OnDrivingSchoolPickListener() {
            @Override
            public void onDrivingSchoolPick(Object object) {

                driverType = (ResultGroupBuyTypeList.DataBean) object;
                tvDriverType.setText(driverType.getOrderTypeName());

            }
        });
        tvCity = (TextView) findViewById(R.id.tv_city);
        mTvTenancyGetCaptcha = (TextView) findViewById(R.id.tv_tenancy_get_captcha);
        // The captcha button gets its listener here because its id is not in the setListener
        // array.
        mTvTenancyGetCaptcha.setOnClickListener(this);

    }

    private void setListener() {

        // Each id must exist in the layout, since a missing one makes findViewById return null and
        // the listener call throw.
        int viewId[] = {R.id.tv_get_location, R.id.btn_back, R.id.ll_contact_me, R.id.btn_commit, R.id.my_profile_rl_gender};
        for (int i = 0; i < viewId.length; i++) {
            (findViewById(viewId[i])).setOnClickListener(this);
        }
        // The driver type field is registered separately through the view already found in
        // initView.
        tvDriverType.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_commit:
                commit();
                break;
            case R.id.my_profile_rl_gender:
                mGenderOptionView.show();
                break;
            case R.id.et_help_choose_driver_type:
                // Fetches the type options; disposeResult then fills and opens ChoiceDriverType
                // with the reply.
                loadData(API.GET_GROUPBUY_MERCHANTORDER_TYPE_LIST, true);
                break;
            case R.id.tv_get_location:
                getLocation();
                break;
            case R.id.ll_contact_me:
                showPhoneDialog(contactPhone);
                break;
            case R.id.tv_tenancy_get_captcha:
                checkBeforeGetCaptcha();
                break;
            default:
                break;
        }
    }

    /**
     * 提交询问
     */
    private void commit() {
        // Values go into fields, not locals, because initParams reads them when it builds the
        // request.
        name = mEtName.getText().toString().trim();
        phone = mEvPhone.getText().toString().trim();
        code = mEtCode.getText().toString().trim();
        address = mEtPlace.getText().toString().trim();
        // Checks run in order and stop at the first failure: name, phone present, phone pattern,
        // exactly 11 characters, message present; an empty name, for example, toasts and nothing
        // is sent even if the phone is also empty.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (!RegexUtil.checkMobile(phone)) {
            showToast("请输入正确的手机号");
            return;
        }
        if (phone.toCharArray().length != 11) {
            showToast("请输入11位手机号码");
            return;
        }

        if (TextUtils.isEmpty(address)) {
            showToast("请输入留言");
            return;
        }
        loadData(API.POST_ENQUIRE, true);//询问
    }

    private void checkBeforeGetCaptcha() {
        // Unlike commit, the text is not trimmed, so surrounding spaces count toward the pattern
        // and 11-character checks.
        phone = mEvPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (!RegexUtil.checkMobile(phone)) {
            showToast("请输入正确的手机号");
            return;
        }
        if (phone.toCharArray().length != 11) {
            showToast("请输入11位手机号码");
            return;
        }
        // A successful reply starts the 60-second resend countdown.
        loadData(API.GET_SHORT_MSG_CODE, false);
    }


    @Override
    protected void initParams(MParam param) {
        // Each case adds the fields for its API from values stored by the method that triggered
        // it; any other API is sent with no added fields.
        switch (param.getApi()) {
            case GET_SHORT_MSG_CODE://获取验证码
                param.addParam("phoneNum", phone);
                param.addParam("behavior", ShortMsgCodeBehavior.ONLINE_SIGN_UP.getValue());
                param.addParam("authpwd", F.authpwd);
                break;

            case POST_COACH_SEEK://教练导售
                param.addParam("name", name);
                param.addParam("sex", gender);
                param.addParam("phoneNum", phone);
                param.addParam("msgCode", code);
                param.addParam("info", address);//备注
                param.addParam("licType", driverType.getOrderTypeName());
                param.addParam("coachUserId", mId);
                break;

            case POST_ENQUIRE:
                param.addParam("coachId", mId);
                param.addParam("studentName", name);
                param.addParam("tel", phone);
                param.addParam("info", address);
                // Coordinates are sent as decimal strings taken from the converted values that
                // updateGPSInfo stored on F.
                param.addParam("lon", F.longitude + "");
                param.addParam("lat", F.latitude + "");
                param.addParam("location", F.location);
                break;
            default:
                break;
        }
        // The request is dispatched only after its parameters have been added.
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null reply is ignored, leaving the screen unchanged with no toast.
        if (result == null) return;
        switch (api) {
            case GET_SHORT_MSG_CODE: {//获取验证码
                Result result1 = fromJson(result, Result.class);
                if (!result1.isSuccess()) {
                    showToast(result1.getFriendlyMessage());
                } else {
                    // The countdown runs only after a successful send, so a failed request leaves
                    // the button as it was.
                    startCountDownForNextSend();
                }

                break;
            }

            case POST_COACH_SEEK: {//教练导售
                Result result1 = fromJson(result, Result.class);
                if (!result1.isSuccess()) {
                    showToast(result1.getFriendlyMessage());
                } else {
                    showToast(result1.getFriendlyMessage());
                    finish();
                }
                break;
            }


            case POST_ENQUIRE: {
                Result result1 = fromJson(result, Result.class);
                // On failure the server's message is shown and the form stays open; on success the
                // message is shown and the screen closes.
                if (!result1.isSuccess()) {
                    showToast(result1.getFriendlyMessage());
                } else {
                    showToast(result1.getFriendlyMessage());
                    finish();
                }

                break;
            }
            case GET_GROUPBUY_MERCHANTORDER_TYPE_LIST:
                // The cast assumes the parsed list is an ArrayList at runtime; otherwise it
                // throws.
                ArrayList<ResultGroupBuyTypeList.DataBean> ls = (ArrayList<ResultGroupBuyTypeList.DataBean>)
                        fromJson(result, ResultGroupBuyTypeList.class).getData();
                ChoiceDriverType.setDrivingSchools(ls);
                ChoiceDriverType.show();
                break;
            default:
                break;
        }

    }

    /**
     * Builds a confirm dialog with a centred question; only the right button acts, and the left
     * does nothing.
     */
    private void showPhoneDialog(final String phone) {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setLeftButton(R.string.cancel);
        dialog.setRightButton(R.string.ok);
        TextView contentTextView = new TextView(this);
        contentTextView.setGravity(Gravity.CENTER);
        contentTextView.setTextSize(16);
        contentTextView.setText("确认拨打" + phone + "？");
        contentTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(contentTextView);
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * 计时器开始计时
     */
    protected void startCountDownForNextSend() {
        // 60000 ms in total with 1000 ms ticks gives about sixty updates of the button label.
        TimeCount time = new TimeCount(60000, 1000);//构造CountDownTimer对象
        time.start();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        //计时过程
        @Override
        public void onTick(long millisUntilFinished) {
            // The button stays disabled for the whole run; integer division truncates, so 42500 ms
            // left shows 42秒.
            mTvTenancyGetCaptcha.setEnabled(false);
            String exchange = (millisUntilFinished / 1000) + "秒";
            mTvTenancyGetCaptcha.setText(exchange);
        }

        //计时完毕时触发
        @Override
        public void onFinish() {
            // Re-enables the button and restores its label so a new code can be requested.
            mTvTenancyGetCaptcha.setEnabled(true);
            mTvTenancyGetCaptcha.setText("获 取");
        }
    }

    private void initData() {
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Positions match the sheet order set in initView, and any other position leaves gender
        // unchanged.
        switch (position) {
            case 0://男
                gender = "男";
                my_profile_tv_gender.setText("男");
                break;
            case 1://女
                gender = "女";
                my_profile_tv_gender.setText("女");
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_consulting_service;
    }

    private void setLocationListenter() {
        // register returns a status code: 2 opens location settings, 3 opens the app's settings
        // page, 4 opens location settings through the overload taking 3000, and any other code
        // needs no action here.
        switch (DLocationUtils.getInstance().register(locationChangeListener)) {
            case 2:
                showToast("没有可用的定位提供器或尚未打开定位");
                DLocationTools.openGpsSettings(this);
                break;
            case 3:
                showToast("没有定位权限");
                DLocationTools.openAppSetting(this);
                break;
            case 4:
                DLocationTools.openGpsSettings(this, 3000);
                break;
            default:
                break;
        }
    }

    private void updateGPSInfo(Location location) {
        // The fix is converted with bd_encrypt before it is stored, so F.latitude and F.longitude
        // hold converted coordinates while the geocoding lookups below still use the raw fix.
        LngLat lngLat = CoodinateCovertor.bd_encrypt(new LngLat(location.getLongitude(), location.getLatitude()));
        F.latitude = lngLat.getLantitude();
        F.longitude = lngLat.getLongitude();
        Address address = DLocationTools.getAddress(getApplicationContext(),
                location.getLatitude(),
                location.getLongitude());
        // A null address gives an empty lbsProvince; otherwise the address's sub-locality is
        // stored.
        F.lbsProvince = address == null ? "" : address.getSubLocality();
        F.lbsCity = DLocationTools.getLocality(getApplicationContext(),
                location.getLatitude(),
                location.getLongitude());
        F.location = DLocationTools.getStreet(getApplicationContext(), location.getLatitude(),
                location.getLongitude());
        // RefreshLocation is posted after every F field has been updated, so subscribers read the
        // new values.
        EventBus.getDefault().post(new RefreshLocation());
        // Same two-character rule as initView: a longer street fills the location field and hides
        // the button.
        if (F.location.length() > 2) {
            et_location.setText(F.location);
            tv_get_location.setVisibility(View.GONE);
        } else {
            tv_get_location.setVisibility(View.VISIBLE);
        }
    }


    private GPS_Presenter gps_presenter;
    /**
     * Holds the latest state reported to gpsSwitchState.
     */
    private boolean gpsOpened = false;

    @Override
    public void gpsSwitchState(boolean gpsOpen) {
        // When GPS turns on, registration is retried through initLocation2 and a GpsEvent is
        // broadcast; turning it off only clears the flag.
        if (gpsOpen) {
            gpsOpened = true;
            initLocation2();
            EventBus.getDefault().post(new GpsEvent());
        } else {
            gpsOpened = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gps_presenter != null) {
            gps_presenter.onDestroy();
        }
        // Unregisters from the singleton that setLocationListenter registered with; this runs even
        // when no registration took place.
        DLocationUtils.getInstance().unregister();
    }
}
