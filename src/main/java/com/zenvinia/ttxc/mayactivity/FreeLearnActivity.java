/*
 * Runs the trial-lesson booking screen: a list of door shops with a header form for name, phone,
 * SMS code, car type, shop, duration, pickup address and start time. Requests start with
 * loadData(API, flag). initParams adds the fields for param.getApi() and sends the param, and
 * disposeResult parses the reply for the same API, filling the shop list, opening a chooser or
 * moving to another screen. The choosers and the time picker store their picks in fields that
 * commit checks before posting POST_STUDENT_SUBMIT_TRY_STUDY. A successful SMS-code request starts
 * a 60-second countdown on the get-code button.
 */
package com.zenvinia.ttxc.mayactivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.util.TimeUtil;
import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.CarChooseActivity;
import com.zenvinia.ttxc.activity.DataLoadActivity;
import com.zenvinia.ttxc.activity.EnrollmentOrdersActivity;
import com.zenvinia.ttxc.activity.MyTryStudyListActivity;
import com.zenvinia.ttxc.adapter.HomeMayaListAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.ShortMsgCodeBehavior;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.DrivingSchool;
import com.zenvinia.ttxc.model.EnrollmentOrders;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultDoorShopList;
import com.zenvinia.ttxc.result.ResultDriverType;
import com.zenvinia.ttxc.result.ResultGetDrivingSchools;
import com.zenvinia.ttxc.result.ResultGetSchoolDetail;
import com.zenvinia.ttxc.result.ResultHomeList;
import com.zenvinia.ttxc.result.ResultOptionList;
import com.zenvinia.ttxc.util.RegexUtil;
import com.zenvinia.ttxc.view.ChoiceBoxView;
import com.zenvinia.ttxc.view.MyTimePickerView;
import com.zenvinia.ttxc.view.citypicker.CityPicker;
import com.zenvinia.ttxc.view.citypicker.adapter.OnPickListener;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.mikaelzero.mojito.Mojito;
import net.mikaelzero.mojito.impl.CircleIndexIndicator;
import net.mikaelzero.mojito.impl.DefaultPercentProgress;

/**
 * Also acts as the single click listener for the header and toolbar views, and as the time
 * picker's select listener.
 */
public class FreeLearnActivity extends DataLoadActivity implements View.OnClickListener, MyTimePickerView
        .OnTimeSelectListener {

    private ListView listViewAll;
    /**
     * Holds the shop list. The same instance backs homeMayaListAdapter and the shop chooser, and
     * the adapter callbacks look up entries in it by position. It is cleared and refilled only
     * when a non-empty shop list arrives.
     */
    private List<ResultDoorShopList.DataBean.ItemsBean> lsHomeMayaData = new ArrayList<>();
    /**
     * Each chooser's pick callback writes its object into driverType, timeOption or driverBase,
     * which commit then requires to be non-null.
     */
    private ChoiceBoxView ChoiceDriverType, ChoiceDriverOption, ChoiceDriverBase;
    private AlertView mMapOptionView;
    /**
     * Coordinates of the shop last tapped for navigation. navigationClick sets them and the two
     * map launchers read them.
     */
    private double latitude;
    private double longitude;
    private EditText mEtName;
    private EditText mEtCode;
    private EditText mEvPhone;
    /**
     * Stays null unless the driving-school list contains an item with drivingSchoolId 1. The
     * POST_FREE_TRY_LEARN handler checks it.
     */
    private ResultHomeList.DataBean.ItemsBean mMayaItem;
    private EditText mEtPlace;
    /**
     * name, phone, address and code are copied from the form in commit or checkBeforeGetCaptcha,
     * and initParams reads them later. They must be filled before the matching request is started.
     */
    private String name;
    private String phone;
    private String address;
    private ResultDriverType.DataBean driverType;
    /**
     * Hour-precision text built by refreshDate, ending in "00:00". It is null until a time has
     * been picked.
     */
    private String appointmentTime;
    private ResultOptionList.Data.Option timeOption;
    private String code;
    private String freeLearnTime;
    private ResultDoorShopList.DataBean.ItemsBean driverBase;
    private SharedPreferences.Editor editor;
    private SharedPreferences sp;
    private ResultDoorShopList resultDoorShopList;
    private HomeMayaListAdapter homeMayaListAdapter;
    /**
     * All four are set to the moment initTimerController runs. refreshDate changes fromDate and
     * toDate in place with setTime rather than replacing them.
     */
    private Date fromDate;
    private Date toDate;
    private Date minDate;
    private Date maxDate;
    /**
     * Tells onTimeSelect whether the pick updates the start time (fromDate) or the end time
     * (toDate).
     */
    private boolean isSelectFrom; //是否在选择起始时间
    private TextView tvCity;
    private TextView tvVersionName;
    private TextView tvDriverType;
    private TextView tvDriverBase;
    /**
     * Used by the contact button. It is replaced by the school's contact phone once
     * GET_DRIVING_SCHOOL_DETAIL succeeds.
     */
    private String contactPhone = "01012345678";
    private String mCity;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_free_learn;
    }

    @Override
    protected void init() {
        initView();
        initData();
        initTimerController();
        setListener();
        loadData(API.GET_DRIVINGSCHOOL, false);
        loadData(API.GET_DOOR_SHOP_LIST, true);
        loadData(API.FREE_TRY_LEARN_TIME, false);
        loadData(API.GET_DRIVING_SCHOOL_DETAIL, false);
    }

    /**
     * Picker granularity is one hour and the range runs from the current year to the next.
     * Non-cyclic means the wheels stop at the ends of that range instead of wrapping.
     */
    private void initTimerController() {
        fromDate = new Date();
        toDate = new Date();
        minDate = new Date();
        maxDate = new Date();
        pvTime = new MyTimePickerView(this, MyTimePickerView.Type.YEAR_MONTH_DAY_HOUR);
        Calendar calendar = Calendar.getInstance();
        pvTime.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 1);
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
    }

    @Override
    protected void initParams(MParam param) {
        // Adds only the fields the current API needs. Every branch, including unknown APIs, falls
        // through to loadData(param), which sends the request.
        switch (param.getApi()) {

            case GET_DRIVINGSCHOOL:
                // Uses a fixed school id of 2 with the device location held in F.
                param.addParam("schoolID", 2);
                param.addParam("lbsLongitude", F.longitude);
                param.addParam("lbsLatitude", F.latitude);
                break;
            case GET_OPTION_LIST:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("optionType", 15);
                //试学时长
                break;
            case GET_DOOR_SHOP_LIST:
                param.addParam("modelType", 1);
                // F.drivingSchoolId is narrowed to int for this request only. The other requests
                // send it without conversion.
                param.addParam("schoolID", (int) F.drivingSchoolId);
                param.addParam("longitude", F.longitude);
                param.addParam("latitude", F.latitude);
                break;
            case GET_TRAINING_TYPES_DRIVER_TYPE:
                param.addParam("driverSchoolId", F.drivingSchoolId);
                break;
            case GET_DRIVING_SCHOOL_DETAIL:
                // When no school is chosen yet, this sets the global F.drivingSchoolId to 2. Any
                // later request that reads it sees 2 as well.
                if (F.drivingSchoolId == 0) {
                    F.drivingSchoolId = 2;
                }
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                break;

            case GET_SHORT_MSG_CODE:
                param.addParam("phoneNum", phone);
                param.addParam("behavior", ShortMsgCodeBehavior.ONLINE_SIGN_UP.getValue());
                param.addParam("authpwd", F.authpwd);// 授权密码
                break;
            // Reads driverBase and driverType without null checks, so both must already be picked
            // when this request is built.
            case POST_FREE_TRY_LEARN:
                param.addParam("name", name);
                param.addParam("phone", phone);
                param.addParam("shortMsgCode", code);
                param.addParam("address", address);
                param.addParam("doorShopID", driverBase.getId());
                param.addParam("doorShopAddress", driverBase.getAddress());
                param.addParam("tryLearnTime", appointmentTime);
                param.addParam("tryDriverCarType", driverType.getValue());
                param.addParam("tryDriverCarTypeStr", driverType.getName());
                param.addParam("driverSchoolName", driverBase.getName());
                break;
            // Built from the values commit has just validated. driverBase, driverType and
            // timeOption are non-null here because commit returns early otherwise.
            case POST_STUDENT_SUBMIT_TRY_STUDY:
                param.addParam("userName", name);
                param.addParam("userPhone", phone);
                param.addParam("shortMsgCode", code);
                param.addParam("userAddress", address);
                param.addParam("doorShopId", driverBase.getId());
                param.addParam("tryTime", appointmentTime);
                param.addParam("tryDuration", timeOption.getOptionValue());
                param.addParam("tryType", driverType.getName());
                break;
            default:
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String response) {
        // A null response is dropped silently, with no toast.
        if (response == null) return;

        switch (api) {

            case GET_DRIVINGSCHOOL:
                ResultHomeList resultNewList = fromJson(response, ResultHomeList.class);
                if (!resultNewList.isSuccess()) {
                    showToast(resultNewList.getFriendlyMessage());
                    return;
                }

                if (resultNewList.getData() == null || resultNewList.getData().getItems() == null ||
                        resultNewList.getData().getItems().size() == 0) {
                    return;
                }

                // When several items have drivingSchoolId 1, the last one wins. For ids [1, 3, 1],
                // mMayaItem becomes the third item. When none match, mMayaItem keeps its earlier
                // value.
                List<ResultHomeList.DataBean.ItemsBean> items = resultNewList.getData().getItems();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getDrivingSchoolId() == 1) {
                        mMayaItem = items.get(i);
                    }
                }
                break;
            case GET_OPTION_LIST:

                ResultOptionList resultOptionList = fromJson(response, ResultOptionList.class);
                if (!resultOptionList.isSuccess()) {
                    return;
                }
                ArrayList<ResultOptionList.Data.Option> timeLists = (ArrayList<ResultOptionList.Data.Option>)
                        resultOptionList.getData().getItems();
                // The chooser is filled and shown as soon as the options arrive, so each tap on
                // the duration field fetches the list again.
                ChoiceDriverOption.setDrivingSchools(timeLists);
                ChoiceDriverOption.show();

                break;
            case GET_DOOR_SHOP_LIST:
                resultDoorShopList = fromJson(response, ResultDoorShopList.class);
                if (!resultDoorShopList.isSuccess()) {
                    showToast(resultDoorShopList.getFriendlyMessage());
                    return;
                }

                if (resultDoorShopList.getData() == null || resultDoorShopList.getData().getItems() == null ||
                        resultDoorShopList.getData().getItems().size() == 0) {
                    // On an empty list the previous rows stay on screen, because the clear happens
                    // only below.
                    showToast("暂无数据");
                    return;
                }

                lsHomeMayaData.clear();
                lsHomeMayaData.addAll(resultDoorShopList.getData().getItems());
                homeMayaListAdapter.notifyDataSetChanged();
                break;
            case GET_TRAINING_TYPES_DRIVER_TYPE:
                // There is no success check here. The chooser opens with whatever data was parsed.
                ResultDriverType resultDriverType = fromJson(response, ResultDriverType.class);
                ArrayList<ResultDriverType.DataBean> driverTypes = (ArrayList<ResultDriverType.DataBean>)
                        resultDriverType.getData();
                ChoiceDriverType.setDrivingSchools(driverTypes);
                ChoiceDriverType.show();
                break;
            case GET_DRIVING_SCHOOL_DETAIL:
                ResultGetSchoolDetail resultGetSchoolDetail = fromJson(response, ResultGetSchoolDetail.class);
                if (!resultGetSchoolDetail.isSuccess()) {
                    showToast(resultGetSchoolDetail.getFriendlyMessage());
                    return;
                }
                contactPhone = resultGetSchoolDetail.getData().getContactPhone();
                break;
            case DRIVING_SCHOOL_OPTIONS_AOTO:
                ResultGetDrivingSchools resultGetDrivingSchools = fromJson(response, ResultGetDrivingSchools.class);

                if (!resultGetDrivingSchools.isSuccess()) {
                    showToast(resultGetDrivingSchools.getFriendlyMessage());
                    return;
                }

                // Shows the schools' cities with no located city. A pick writes only the city text
                // into tvCity.
                CityPicker.from(FreeLearnActivity.this) //activity或者fragment
                        .setLocatedCity(null)
                        .setAllCities(resultGetDrivingSchools.getData().getDrivingSchools())
                        .setOnPickListener(new OnPickListener() {
                            @Override
                            public void onPick(int position, DrivingSchool data) {
                                Log.e("123", position + "");
                                tvCity.setText(data.getCity());
                            }

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onLocate() {
                            }
                        }).show();
                break;
            case GET_SHORT_MSG_CODE:
                Result resultRegister = fromJson(response, Result.class);
                // On success the countdown disables the get-code button for 60 seconds. On failure
                // the button stays usable and only a toast appears.
                if (resultRegister.isSuccess()) {
                    startCountDownForNextSend();
                } else {
                    showToast(resultRegister.getFriendlyMessage());
                }
                break;
            case POST_FREE_TRY_LEARN:
                Result result = fromJson(response, Result.class);
                // After success there are three exits: finish at once when mMayaItem is null; for
                // a user who is not logged in, open car choosing and finish; otherwise request the
                // user's enrollment orders, whose handler routes on and finishes.
                if (!result.isSuccess()) {
                    showToast(result.getFriendlyMessage());
                    return;
                }
                showToast(result.getFriendlyMessage());
                if (mMayaItem == null) {
                    finish();
                    return;
                }

                if (!F.isLogin()) {
                    switchActivity(CarChooseActivity.class, null);
                    finish();
                    return;
                }

                loadData(API.GET_ENROLLMENTORDERS_, true);


                break;
            case POST_STUDENT_SUBMIT_TRY_STUDY:
                result = fromJson(response, Result.class);
                // The server message is shown on both success and failure. Only success opens the
                // trial-study list, and this screen stays open underneath.
                showToast(result.getFriendlyMessage());
                if (!result.isSuccess()) {
                    return;
                }

                switchActivity(MyTryStudyListActivity.class, null);
                break;
            case GET_ENROLLMENTORDERS_:
                // Same routing as GET_ENROLLMENTORDERS below, except that this one also finishes.
                // With no orders it goes to car choosing, and with orders it passes them in a
                // Bundle. Missing data returns without leaving the screen.
                EnrollmentOrders enrollmentOrders1 = fromJson(response, EnrollmentOrders.class);
                if (enrollmentOrders1.getData() == null || enrollmentOrders1.getData().getEnrollmentHistorys() == null) return;
                if (enrollmentOrders1.getData().getEnrollmentHistorys().size() == 0) {
                    switchActivity(CarChooseActivity.class, null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("enrollmentOrders", enrollmentOrders1);
                    switchActivity(EnrollmentOrdersActivity.class, bundle);
                }
                finish();
                break;
            case GET_ENROLLMENTORDERS: //检查是否提交过报名订单
                EnrollmentOrders enrollmentOrders = fromJson(response, EnrollmentOrders.class);
                // Reached from a shop row's apply button. It routes like the case above but leaves
                // this screen in the back stack.
                if (enrollmentOrders.getData() == null || enrollmentOrders.getData().getEnrollmentHistorys() == null) return;
                if (enrollmentOrders.getData().getEnrollmentHistorys().size() == 0) {
                    switchActivity(CarChooseActivity.class, null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("enrollmentOrders", enrollmentOrders);
                    switchActivity(EnrollmentOrdersActivity.class, bundle);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The ids handled here are registered in setListener, or directly in initView for the
        // get-code button.
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.ll_contact_me:
                showPhoneDialog(contactPhone);

                break;
            case R.id.head_free_learn_tv_time:
                // Only requests the options. The duration chooser opens when the reply reaches
                // disposeResult.
                loadData(API.GET_OPTION_LIST, true);
                break;
            case R.id.btn_commit:
                commit();
                break;
            case R.id.et_yu_timer:
                // The picker opens on fromDate, which is the time of setup until a time is picked
                // and the last pick after that.
                pvTime.setTime(fromDate);
                isSelectFrom = true;
                pvTime.show();
                break;
            case R.id.et_help_choose_driver_type:
                loadData(API.GET_TRAINING_TYPES_DRIVER_TYPE, true);
                break;
            case R.id.et_help_choose_driver_base:
                // The raw cast lets the shop list go to the chooser's setter. The chooser shows
                // whatever the last successful shop load held, and an empty list before that.
                ChoiceDriverBase.setDrivingSchools((ArrayList) lsHomeMayaData);
                ChoiceDriverBase.show();
                break;
            case R.id.tv_tenancy_get_captcha: // 获取验证码
                checkBeforeGetCaptcha();
                break;
        }
    }

    private void commit() {
        // Fields are trimmed, then checked in a fixed order. The first failing check shows its
        // toast and stops, so only one problem is reported per tap.
        name = mEtName.getText().toString().trim();
        phone = mEvPhone.getText().toString().trim();
        code = mEtCode.getText().toString().trim();
        address = mEtPlace.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        // Both the regex and an exact length of 11 must pass. A 10-character number such as
        // 1381234567 is rejected here or by the length check below.
        if (!RegexUtil.checkMobile(phone)) {
            showToast("请输入正确的手机号");
            return;
        }

        if (phone.toCharArray().length != 11) {
            showToast("请输入11位手机号码");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }

        if (driverType == null) {
            showToast("请选择试学车型");
            return;
        }

        if (driverBase == null) {
            showToast("请选择服务门店");
            return;
        }

        if (timeOption == null) {
            showToast("请选择试学时长");
            return;
        }

        if (TextUtils.isEmpty(address)) {
            showToast("请输入接送地点");
            return;
        }

        // The SMS code goes with the request for the server to verify. Nothing here checks the
        // picked time, and appointmentTime is null if no time was picked.
        loadData(API.POST_STUDENT_SUBMIT_TRY_STUDY, true);
    }

    private void checkBeforeGetCaptcha() {

        // Unlike commit, this does not trim the phone, so surrounding spaces count toward the
        // 11-character check. For example, "13812345678 " has length 12.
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

        // initParams reads the phone stored above to build the SMS-code request.
        loadData(API.GET_SHORT_MSG_CODE, false);
    }

    private TextView mTvFreeLearnTime;
    private TextView mTvTenancyGetCaptcha;
    private MyTimePickerView pvTime;
    private Button et_yu_timer;

    private void initView() {
        listViewAll = (ListView) findViewById(R.id.list_home_all);
        homeMayaListAdapter = new HomeMayaListAdapter(this, lsHomeMayaData);
        listViewAll.setAdapter(homeMayaListAdapter);

        // The form lives in a list header inflated without a parent, so its views are looked up
        // through headView rather than the activity.
        View headView = LayoutInflater.from(this).inflate(R.layout.head_free_learn, null);
        mEvPhone = (EditText) headView.findViewById(R.id.et_free_learn_phone);
        tvDriverType = ((TextView) headView.findViewById(R.id.et_help_choose_driver_type));
        tvDriverBase = ((TextView) headView.findViewById(R.id.et_help_choose_driver_base));
        mEtName = ((EditText) headView.findViewById(R.id.et_free_learn_name));
        mEtCode = ((EditText) headView.findViewById(R.id.et_tenancy_phone));
        mEtPlace = (EditText) headView.findViewById(R.id.et_help_choose_place);
        mTvFreeLearnTime = (TextView) headView.findViewById(R.id.head_free_learn_tv_time);
        et_yu_timer = (Button) headView.findViewById(R.id.et_yu_timer);

        // With the header added, list position 0 is the form and shop rows start at position 1.
        listViewAll.addHeaderView(headView);
        // Name and phone are pre-filled from the logged-in user.
        if (F.isLogin()) {
            mEtName.setText(F.mUser.getName());
            mEvPhone.setText(F.mUser.getPhoneNum());
        }

        sp = getSharedPreferences("userInfo", MODE_PRIVATE);
        editor = sp.edit();

        // Position 0 is ignored, and other positions are shifted down by one to index the shop
        // list. A tap on position 3 opens the detail screen for lsHomeMayaData.get(2).
        listViewAll.setOnItemClickListener((parent, view, position, id) -> {
            // 第0项是列表头部
            int index = position - 1;

            if (position == 0) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("id", lsHomeMayaData.get(index).getId() + "");
            switchActivity(BaseDetailActivity.class, bundle);
        });

        // Each chooser hands back an Object, and its callback casts it to the element type that
        // was fed into that chooser.
        ChoiceDriverType = new ChoiceBoxView(this, new ChoiceBoxView.OnDrivingSchoolPickListener() {
            @Override
            public void onDrivingSchoolPick(Object value) {
                driverType = (ResultDriverType.DataBean) value;
                tvDriverType.setText(driverType.getName());

            }
        });

        ChoiceDriverOption = new ChoiceBoxView(this, new ChoiceBoxView.OnDrivingSchoolPickListener() {
            @Override
            public void onDrivingSchoolPick(Object value) {
                timeOption = (ResultOptionList.Data.Option) value;
                mTvFreeLearnTime.setText(timeOption.getOptionValue());
            }
        });

        ChoiceDriverBase = new ChoiceBoxView(this, new ChoiceBoxView.OnDrivingSchoolPickListener() {
            @Override
            public void onDrivingSchoolPick(Object value) {
                driverBase = (ResultDoorShopList.DataBean.ItemsBean) value;
                tvDriverBase.setText(driverBase.getName());
            }
        });

        tvCity = ((TextView) findViewById(R.id.tv_city));
        mTvTenancyGetCaptcha = (TextView) headView.findViewById(R.id.tv_tenancy_get_captcha);
        mTvTenancyGetCaptcha.setOnClickListener(this);

        // These callbacks use the position directly as an index into lsHomeMayaData, with no
        // header shift like the one in the item click listener.
        homeMayaListAdapter.setMyClickListener(new HomeMayaListAdapter.MyClickListener() {
            @Override
            public void applyClick(int position) {
                // A user who is not logged in goes to car choosing. Otherwise the existing
                // enrollment orders decide where to go.
                if (!F.isLogin()) {
                    switchActivity(CarChooseActivity.class, null);
                } else {
                    loadData(API.GET_ENROLLMENTORDERS, true);
                }


            }

            @Override
            public void navigationClick(int position) {
                // The coordinates are stored before the action sheet opens, because the launchers
                // read them only after the user picks an app.
                latitude = lsHomeMayaData.get(position).getLatitude();
                longitude = lsHomeMayaData.get(position).getLongitude();
                mMapOptionView.show();
            }

            @Override
            public void phoneClick(int position) {
                String phone = lsHomeMayaData.get(position).getPhone();
                // Shops without a phone number do nothing on tap.
                if (TextUtils.isEmpty(phone)) return;
                showPhoneDialog(phone);
            }

            @Override
            public void photoView(int position) { // 门店风采
                // Opens a full-screen viewer for the shop's pictures, with a percent progress
                // loader and a circle page indicator.
                Mojito.with(FreeLearnActivity.this)
                        .urls(lsHomeMayaData.get(position).getPic())
                        .autoLoadTarget(false)
                        .setProgressLoader(() -> new DefaultPercentProgress())
                        .setIndicator(new CircleIndexIndicator())
                        .start();
            }
        });
        // A two-entry action sheet: index 0 runs launchBaiduMap and index 1 runs launchGaoDeMap.
        mMapOptionView = new AlertView(null, null, "取消", null, new String[]{"使用百度地图导航", "使用高德地图导航"}, this,
                AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Position -1 is returned without any action. The source check then ensures only
                // this sheet's clicks are handled.
                if (position == -1) return;
                if (o == mMapOptionView) {
                    switch (position) {

                        case 0:
                            launchBaiduMap();
                            break;
                        case 1:
                            launchGaoDeMap();
                            break;
                    }
                }
            }
        });
    }

    private void setListener() {
        // These ids are looked up through the activity's findViewById. The header's choice fields
        // and duration field are registered directly below.
        int[] listenedItems = {R.id.btn_back, R.id.ll_contact_me,
                R.id.btn_commit, R.id.et_yu_timer};
        for (int id : listenedItems) {
            findViewById(id).setOnClickListener(this);
        }

        tvDriverType.setOnClickListener(this);
        tvDriverBase.setOnClickListener(this);

        mTvFreeLearnTime.setOnClickListener(this);
        // This needs pvTime, which is why initTimerController must run before setListener.
        pvTime.setOnTimeSelectListener(this);
    }

    private void initData() {

    }

    /**
     * While running, each tick disables the get-code button and shows the whole seconds left.
     * Integer division truncates, so 42500 ms shows 42. onFinish re-enables the button and
     * restores its label.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTvTenancyGetCaptcha.setEnabled(false);
            String showTime = (millisUntilFinished / 1000) + "秒";
            mTvTenancyGetCaptcha.setText(showTime);
        }

        @Override
        public void onFinish() {
            mTvTenancyGetCaptcha.setEnabled(true);
            mTvTenancyGetCaptcha.setText("获 取");
        }
    }

    /**
     * Confirming opens the dialer with the number filled in through a tel: URI. ACTION_DIAL does
     * not place the call itself.
     */
    private void showPhoneDialog(final String phone) {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(this);
        customAlertDialog.setLeftButton(R.string.cancel);
        customAlertDialog.setRightButton(R.string.ok);

        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setText("确认拨打" + phone + "？");
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        customAlertDialog.addContentView(textView);
        customAlertDialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onRightClick() {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + phone));
                startActivity(intent);
            }

            @Override
            public void onLeftClick() {
            }
        });
        customAlertDialog.show();
    }

    /**
     * 启动百度地图导航(Native)
     */
    private void launchBaiduMap() {
        // When the app's package is not installed, a toast appears and a download page opens in
        // the browser instead.
        if (!isAvilible(this, "com.baidu.BaiduMap")) {//传入指定应用包名
            showToast("请安装百度地图后查看！");

            Uri uri = Uri.parse("http://map.baidu.com/zt/client/index/?fr=pinzhuan&qd=1012337a");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else {//可以启动
            try {
                // Origin is the device location from F and the destination is the tapped shop,
                // both written as "lat,lng" (for example 31.2,121.5).
                String origin = F.latitude + "," + F.longitude;
                String destination = latitude + "," + longitude;
                // 百度地图uri
                String baiduUri = "intent://map/direction?" +
                        "origin=latlng:" + origin + "|name:我的位置&" +
                        "destination=latlng:" + destination + "|name:终点&mode=driving&region=上海&src=com.dfss" +
                        ".dfssclub#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";

                // parseUri with flags 0 turns the intent: string into an Intent whose scheme and
                // package come from the text after #Intent.
                Intent intent = Intent.parseUri(baiduUri, 0);
                startActivity(intent); //启动调用
            } catch (URISyntaxException e) {
                Log.e("intent", e.getMessage());
            }
        }
    }

    /**
     * 启动高德地图导航(Native)
     */
    private void launchGaoDeMap() {
        if (!isAvilible(getApplicationContext(), "com.autonavi.minimap")) {
            showToast("请安装高德地图后查看！");

            Uri uri = Uri.parse("http://mobile.amap.com/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else {//可以启动
            try {

                // The destination comes from the latitude and longitude stored by navigationClick.
                Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=示例应用" +
                        "&poiname=我的目的地&lat=" + latitude + "&lon=" + longitude + "&dev=0");
                startActivity(intent);
            } catch (URISyntaxException e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Collects the package names of all installed packages that getInstalledPackages reports, and
     * returns whether the target name is among them. A null package list gives false.
     */
    private boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //将包名逐一取出，存入packageNames中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    /**
     * 发送验证码时启动倒计时
     */
    protected void startCountDownForNextSend() {
        // Each successful code request starts a fresh 60-second timer that ticks once per second.
        new TimeCount(60000, 1000).start();

    }


    /**
     * 时间选择回调
     */
    @Override
    public void onTimeSelect(Date date) {
        // Start-time pick: a time earlier than minDate, the moment the picker was set up, is
        // replaced by minDate. Any other time is stored as picked. For example, a pick one hour
        // before setup is stored as the setup time.
        if (isSelectFrom) {
            if (date.before(minDate)) {
                refreshDate(minDate, true);
            } else if (date.after(toDate)) {
                refreshDate(date, true);
            } else {
                refreshDate(date, true);
            }
        } else {
            // End-time pick: a time earlier than fromDate is replaced by fromDate.
            if (date.before(fromDate)) {
                refreshDate(fromDate, false);
            } else if (date.after(date)) {
                refreshDate(maxDate, false);
            } else {
                refreshDate(date, false);
            }
        }
    }

    /**
     * Copies the time into fromDate or toDate, formats it, keeps the first 14 characters and
     * appends "00:00". For a year-month-day hour:minute:second layout, this keeps the text through
     * the hour and its colon and sets the minutes and seconds to zero. Both branches write the
     * same button text and appointmentTime.
     */
    private void refreshDate(Date newDate, boolean isUpdateFrom) {
        if (isUpdateFrom) {
            fromDate.setTime(newDate.getTime());
            String fromDateStr = TimeUtil.getTimeByFormat(fromDate,
                    TimeUtil.DATE_FORMAT_YMD_HMS);
            String timeNew = fromDateStr.substring(0, 14) + "00:00";

            et_yu_timer.setText(timeNew);
            appointmentTime = fromDateStr.substring(0, 14) + "00:00";

        } else {
            toDate.setTime(newDate.getTime());
            String toDateStr = TimeUtil.getTimeByFormat(toDate,
                    TimeUtil.DATE_FORMAT_YMD_HMS);
            String timeNew = toDateStr.substring(0, 14) + "00:00";

            et_yu_timer.setText(timeNew);
            appointmentTime = toDateStr.substring(0, 14) + "00:00";

        }
    }
}
