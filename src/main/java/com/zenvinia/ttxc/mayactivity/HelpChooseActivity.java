/*
 * Lets the user pick a driving school from a list fetched with the device coordinates, or fill in
 * a header form asking for help choosing one, and then moves them on to the next enrollment
 * screen. A ListView with an inflated header form shows the schools. Taps on rows or row buttons
 * record the chosen school in F's fields and the "userInfo" preferences, post SwitchMayaEvent, and
 * then close or move on. Each server call goes through loadData with an API value: initParams adds
 * that call's parameters, and disposeResult parses the JSON reply for the same value. Fields such
 * as driverType, drivingAddress, categoryId and mMayaItem carry state from a user action to the
 * request it starts and on to the reply handler.
 */
package com.zenvinia.ttxc.mayactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.CarChooseActivity;
import com.zenvinia.ttxc.activity.DataLoadActivity;
import com.zenvinia.ttxc.activity.EnrollmentOrdersActivity;
import com.zenvinia.ttxc.activity.TbsActivity;
import com.zenvinia.ttxc.adapter.HomeListAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.DrivingSchool;
import com.zenvinia.ttxc.model.EnrollmentOrders;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.ReLocationEvent;
import com.zenvinia.ttxc.model.RefreshLocation;
import com.zenvinia.ttxc.model.SwitchMayaEvent;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultDriverType;
import com.zenvinia.ttxc.result.ResultGetCitySchool;
import com.zenvinia.ttxc.result.ResultGetDrivingSchools;
import com.zenvinia.ttxc.result.ResultGetSchoolDetail;
import com.zenvinia.ttxc.result.ResultHomeList;
import com.zenvinia.ttxc.result.ResultUrlNewArticle;
import com.zenvinia.ttxc.util.RegexUtil;
import com.zenvinia.ttxc.view.ChoiceBoxView;
import com.zenvinia.ttxc.view.citypicker.CityPicker;
import com.zenvinia.ttxc.view.citypicker.adapter.OnPickListener;
import com.zenvinia.ttxc.view.citypicker.model.LocatedCity;

import de.greenrobot.event.EventBus;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import net.mikaelzero.mojito.Mojito;
import net.mikaelzero.mojito.impl.CircleIndexIndicator;
import net.mikaelzero.mojito.impl.DefaultPercentProgress;

public class HelpChooseActivity extends DataLoadActivity implements View.OnClickListener {

    private ListView listViewAll;

    private HomeListAdapter homeListAdapter;

    /**
     * Backing list shared by reference with homeListAdapter. The GET_DRIVINGSCHOOL reply clears
     * and refills it in place and then notifies the adapter, so the list object itself must never
     * be replaced.
     */
    private List<ResultHomeList.DataBean.ItemsBean> lsHomeData = new ArrayList<>();

    private ResultHomeList resultHomeList;

    /**
     * Trimmed name read in commit and sent as "name" by the POST_CHOOSE_DRIVER_SCHOOL request.
     * mPhone plays the same role for "phoneNumber".
     */
    private String mName;

    private EditText mTvName;

    private String mPhone;

    private EditText mTvPhone;

    private RadioGroup radioGroup;

    /**
     * Agreement flag, false until the unticked image is tapped. commit refuses to submit while it
     * is false.
     */
    private boolean boolNotice;

    private ImageView ivAgree;

    private ImageView ivDisagree;

    private TextView tvVersionName;

    /**
     * School sent as "schoolId" with the help-choose request. It starts from F.drivingSchoolId
     * narrowed to int and is replaced whenever a district is picked in the
     * DRIVING_SCHOOL_OPTIONS_AUTO picker.
     */
    private int drivingSchoolId = (int) F.drivingSchoolId;

    /**
     * Preferences file "userInfo" and one shared editor. All three school-selection paths write
     * the same four keys through it and end with commit().
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    /**
     * 0 for the btnMan radio and 1 for btnWoman. It stays 0 if the user never changes the group.
     */
    private int sex = 0;

    private TextView tvCity;

    private TextView tvDriverType;

    private TextView tvDriverAddress;

    private TextView tvAgreement;

    private ChoiceBoxView ChoiceDriverType;

    /**
     * Null until an entry is chosen in ChoiceDriverType. commit blocks submission while it is
     * null, and initParams reads its name and value.
     */
    private ResultDriverType.DataBean driverType;

    /**
     * Leave address sent as "leaveAddress". commit reloads it from tvDriverAddress, so the text
     * view is what finally counts.
     */
    private String drivingAddress;

    /**
     * 预约的城市
     */
    private String mCity;
    /**
     * 拨打联系电话
     */
    private String contactPhone = "01234567890";
    private AlertView mMapOptionView;
    /**
     * Destination of the row whose navigation button was tapped. Both map launchers read these two
     * fields after the option sheet closes.
     */
    private double latitude;
    private double longitude;
    /**
     * Row from the latest school list whose drivingSchoolId is 1. After a successful help-choose
     * submission it becomes the selected school; while it is null, that step is skipped.
     */
    private ResultHomeList.DataBean.ItemsBean mMayaItem;
    /**
     * 文章类型
     */
    private String categoryId = "";

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_help_choose;
    }

    /**
     * initView has to run first, because initData writes tvCity and setListener uses the header
     * views it looks up. The school list and the school detail (for the contact phone) are then
     * requested.
     */
    @Override
    protected void init() {
        initView();
        initData();
        setListener();
        loadData(API.GET_DRIVINGSCHOOL, true);
        loadData(API.GET_DRIVING_SCHOOL_DETAIL, false);
    }

    /**
     * A "city" extra shows that city. A missing bundle or an empty value shows the fallback label
     * 全国.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCity = bundle.getString("city");
        }

        if (TextUtils.isEmpty(mCity)) {
            tvCity.setText("全国");
        } else {
            tvCity.setText(mCity);
        }
    }

    /**
     * Builds the list with its header form, restores the logged-in user's name and phone, and
     * wires every row, row-button, map-sheet and radio listener.
     */
    private void initView() {

        listViewAll = (ListView) findViewById(R.id.list_home_all);
        homeListAdapter = new HomeListAdapter(this, lsHomeData);
        listViewAll.setAdapter(homeListAdapter);

        //注册头部
        View headView = LayoutInflater.from(this).inflate(R.layout.head_help_choose, null);
        // These widgets are looked up on headView and not on the activity, because they live in
        // the inflated header layout.
        mTvName = (EditText) headView.findViewById(R.id.et_help_choose_name);
        radioGroup = (RadioGroup) headView.findViewById(R.id.radioGroup);
        mTvPhone = (EditText) headView.findViewById(R.id.et_help_choose_phone);

        if (F.isLogin()) {
            mTvName.setText(F.mUser.getName());
            mTvPhone.setText(F.mUser.getPhoneNum());
        }
        ivDisagree = (ImageView) headView.findViewById(R.id.image_tick_disagree);
        ivAgree = (ImageView) headView.findViewById(R.id.image_tick_agree);
        tvDriverType = (TextView) headView.findViewById(R.id.et_help_choose_driver_type);
        tvDriverAddress = (TextView) headView.findViewById(R.id.et_help_choose_driver_address);
        tvAgreement = (TextView) headView.findViewById(R.id.tv_help_choose_agreement);
        // Adding a header shifts list positions by one: position 0 is the form and the data rows
        // start at 1.
        listViewAll.addHeaderView(headView);

        // When the user picks an entry in the driver-type chooser, it is stored in driverType and
        // its name is shown.
        ChoiceDriverType = new ChoiceBoxView(this, object -> {
            driverType = (ResultDriverType.DataBean) object;
            tvDriverType.setText(driverType.getName());
        });

        tvCity = (TextView) findViewById(R.id.tv_city);

        sp = getSharedPreferences("userInfo", MODE_PRIVATE);
        editor = sp.edit();

        // A tap on the header (position 0) is ignored. Other positions map to lsHomeData[position
        // - 1]; for example, position 3 picks the third school. The choice is saved,
        // SwitchMayaEvent is posted and the screen closes.
        listViewAll.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                return;
            }
            ResultHomeList.DataBean.ItemsBean itemsBean = lsHomeData.get(position - 1);
            F.drivingSchoolId = itemsBean.getDrivingSchoolId();
            F.drivingSchoolName = itemsBean.getSchoolName();
            F.drivingSchoolCityName = itemsBean.getCity();
            F.drivingSchoolCityNameCarChoose = itemsBean.getCity();
            editor.putString("SCHOOL_NAME", itemsBean.getSchoolName());
            editor.putString("CITY_NAME", itemsBean.getCity());
            editor.putLong("SCHOOL_ID", itemsBean.getDrivingSchoolId());
            editor.putString("LOCATION_CITY", F.lbsCity);
            editor.commit();
            EventBus.getDefault().post(new SwitchMayaEvent());
            finish();
        });

        homeListAdapter.setMyClickLisener(new HomeListAdapter.MyClickLisener() {
            @Override
            public void applyClick(final int position) { //立即报名
                // Here position is used directly as an index into lsHomeData, without the header
                // offset used by the row tap.
                F.drivingSchoolCityNameCarChoose = lsHomeData.get(position).getCity();
                F.drivingSchoolId = lsHomeData.get(position).getDrivingSchoolId();
                F.drivingSchoolName = lsHomeData.get(position).getSchoolName();
                F.drivingSchoolCityName = lsHomeData.get(position).getCity();
                F.drivingSchoolCityNameCarChoose = lsHomeData.get(position).getCity();
                editor.putString("SCHOOL_NAME", lsHomeData.get(position).getSchoolName());
                editor.putString("CITY_NAME", lsHomeData.get(position).getCity());
                editor.putLong("SCHOOL_ID", lsHomeData.get(position).getDrivingSchoolId());
                editor.putString("LOCATION_CITY", F.lbsCity);
                editor.commit();
                EventBus.getDefault().post(new SwitchMayaEvent());

                if (!F.isLogin()) {
                    switchActivity(CarChooseActivity.class, null);
                } else {
                    loadData(API.GET_ENROLLMENTORDERS, true);
                }
            }

            @Override
            public void phoneClick(int position) { //拨打电话
                // A row with no contact phone does nothing. Otherwise a confirmation dialog for
                // that number is shown.
                String phone = lsHomeData.get(position).getContactPhone();
                if (TextUtils.isEmpty(phone)) {
                    return;
                }
                showPhoneDialog(phone);
            }

            @Override
            public void navigationClick(int position) { //导航
                // Stores the row's coordinates first, because the option sheet's handler opens a
                // map app that reads latitude and longitude.
                latitude = lsHomeData.get(position).getLatitude();
                longitude = lsHomeData.get(position).getLongitude();
                mMapOptionView.show();
            }

            @Override
            public void photoView(int position) { // 图片预览
                // Opens a full-screen image viewer on the row's cover image URLs, with a percent
                // progress loader and a circle page indicator.
                Mojito.with(HelpChooseActivity.this)
                        .urls(lsHomeData.get(position).getSchoolCoverImg())
                        .autoLoadTarget(false)
                        .setProgressLoader(() -> new DefaultPercentProgress())
                        .setIndicator(new CircleIndexIndicator())
                        .start();
            }
        });

        // 地图导航选项
        mMapOptionView = new AlertView(null, null, "取消", null, new String[]{"使用百度地图导航", "使用高德地图导航"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // -1 ends the handler without opening any map. Positions 0 and 1 follow the order
                // of the two option labels.
                if (position == -1) {
                    return;
                }

                // Only clicks from this option sheet are handled.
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

        // 设置监听RadioGroup的变化
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.btnMan) {
                    sex = 0;
                } else if (checkedId == R.id.btnWoman) {
                    sex = 1;
                }
            }
        });
    }

    /**
     * Six views are found by id through the activity. The three header text views are wired
     * through their fields, and all nine share onClick.
     */
    private void setListener() {
        int ids[] = {R.id.btn_back, R.id.btn_commit, R.id.change_city, R.id.ll_contact_me, R.id.image_tick_disagree, R.id.image_tick_agree};
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(this);
        }
        tvDriverType.setOnClickListener(this);
        tvDriverAddress.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            // Several cases here only start a request; the actual picker, chooser or page opens
            // later in disposeResult for that API.
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_commit:
                commit();
                break;
            // The city button uses the AOTO list, which keeps the 全国 entry. The address field uses
            // the AUTO list, which drops it.
            case R.id.change_city:
                loadData(API.DRIVING_SCHOOL_OPTIONS_AOTO, true);
                break;
            // The two tick images form a toggle: tapping the visible one hides it, shows the
            // other, and sets boolNotice to match. Tapping agree clears the flag; tapping disagree
            // sets it.
            case R.id.image_tick_agree:
                ivAgree.setVisibility(View.GONE);
                ivDisagree.setVisibility(View.VISIBLE);
                boolNotice = false;
                break;
            case R.id.image_tick_disagree:
                ivDisagree.setVisibility(View.GONE);
                ivAgree.setVisibility(View.VISIBLE);
                boolNotice = true;
                break;
            case R.id.ll_contact_me:
                // Shows a confirmation dialog for contactPhone, which the school detail reply may
                // have replaced.
                showPhoneDialog(contactPhone);
                break;
            case R.id.et_help_choose_driver_address:
                loadData(API.DRIVING_SCHOOL_OPTIONS_AUTO, true);
                break;
            case R.id.et_help_choose_driver_type:
                loadData(API.GET_DRIVERTYPE, true);
                break;
            case R.id.tv_help_choose_agreement:
                // categoryId is set before the request because initParams sends it and the reply
                // handler uses it for the title.
                categoryId = "FuWuXieYi";
                loadData(API.GET_POST_URL_BY_CATEGORY, true);
                break;
            default:
                break;
        }
    }

    /**
     * Checks the form in a fixed order: name, phone, phone format, 11 digits, driver type,
     * address, agreement. The first failure shows its toast and stops; only a fully valid form
     * sends the request.
     */
    private void commit() {
        mName = mTvName.getText().toString().trim();
        mPhone = mTvPhone.getText().toString().trim();
        drivingAddress = tvDriverAddress.getText().toString().trim();

        if (TextUtils.isEmpty(mName)) {
            showToast("请输入姓名");
            return;
        }

        if (TextUtils.isEmpty(mPhone)) {
            showToast("请输入手机号");
            return;
        }

        // The format check is done by RegexUtil, and the length check below adds a separate rule.
        // For example, a 10-character number is rejected with the 11-digit message if the regex
        // lets it pass.
        boolean checkMobile = RegexUtil.checkMobile(mPhone);
        if (!checkMobile) {
            showToast("请输入正确的手机号");
            return;
        }

        char[] chars = mPhone.toCharArray();
        if (chars.length != 11) {
            showToast("请输入11位手机号码");
            return;
        }



        if (driverType == null) {
            showToast("请选择学照类型");
            return;
        }

        // 请选择 is the address field's placeholder text, so it means no district has been picked
        // yet.
        if (drivingAddress.equals("请选择")) {
            showToast("请选择城市区县");
            return;
        }

        if (!boolNotice) {
            showToast("请阅读并同意示例驾培服务协议");
            return;
        }

        // Whether the help-choose request succeeds or fails is handled in disposeResult under
        // POST_CHOOSE_DRIVER_SCHOOL.
        loadData(API.POST_CHOOSE_DRIVER_SCHOOL,true);
    }

    @Override
    protected void initParams(MParam param) {
        // Adds the parameters for the API named in param. Any API without a case here is still
        // passed on to loadData, with no parameters added.
        switch (param.getApi()) {
            case GET_POST_URL_BY_CATEGORY:
                param.addParam("categoryId", categoryId);
                break;
            case GET_DRIVINGSCHOOL:
                // Sends a fixed schoolID together with the device coordinates held in F.
                param.addParam("schoolID", 2);
                param.addParam("lbsLongitude", F.longitude);
                param.addParam("lbsLatitude", F.latitude);
                break;
            case GET_DRIVING_SCHOOL_DETAIL:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                break;
            case POST_CHOOSE_DRIVER_SCHOOL:
                param.addParam("name", mName);
                param.addParam("sex", sex);
                param.addParam("phoneNumber", mPhone);
                // driverType cannot be null here, because commit returns before sending this
                // request while it is null.
                param.addParam("driverCategory", driverType.getName());
                param.addParam("driverCategoryID", driverType.getValue());
                param.addParam("leaveAddress", drivingAddress);
                param.addParam("schoolId", drivingSchoolId);
                // Always sent as true, because commit only gets this far once boolNotice is true.
                param.addParam("isAgree", true);
                break;
            case SEFAULT_DRIVING_SCHOOL:
                param.addParam("lbsCity", F.lbsCity);
                param.addParam("lbsProvince", F.lbsProvince);
                param.addParam("lbsLongitude", F.longitude);
                param.addParam("lbsLatitude", F.latitude);
                break;
        }

        // Every param, whatever its API, ends up passed to loadData(MParam).
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null reply is dropped for every API.
        if (result == null) return;
        switch (api) {
            // Shows every school's city in a picker; choosing one only changes the tvCity label.
            case DRIVING_SCHOOL_OPTIONS_AOTO: { //城市选择(所有城市)
                ResultGetDrivingSchools resultDrivingSchools = fromJson(result, ResultGetDrivingSchools.class);
                if (!resultDrivingSchools.isSuccess()) {
                    showToast(resultDrivingSchools.getFriendlyMessage());
                    return;
                }
                CityPicker.from(this)
                        .setLocatedCity(null)//不设置
                        .setAllCities(resultDrivingSchools.getData().getDrivingSchools())
                        .setOnPickListener(new OnPickListener() {
                            @Override
                            public void onPick(int position, DrivingSchool data) {
                                Log.e("123", position + "");
                                tvCity.setText(data.getCity());
                            }

                            @Override
                            public void onLocate() {
                                EventBus.getDefault().post(new ReLocationEvent());
                            }

                            @Override
                            public void onCancel() {
                            }
                        })
                        .show();
                break;
            }

            // Removes every entry whose city is 全国 before showing the picker. For example, [全国, X,
            // Y] becomes [X, Y].
            case DRIVING_SCHOOL_OPTIONS_AUTO: { //区县选择(除去全国区域)
                ResultGetDrivingSchools resultDrivingSchools = fromJson(result, ResultGetDrivingSchools.class);
                if (!resultDrivingSchools.isSuccess()) {
                    showToast(resultDrivingSchools.getFriendlyMessage());
                    return;
                }
                // A raw List, so each element is cast to DrivingSchool as it is read.
                List drivingSchools = resultDrivingSchools.getData().getDrivingSchools();
                List<DrivingSchool> cities = new ArrayList<>();
                for (int i = 0; i < drivingSchools.size(); i++) {
                    DrivingSchool school = (DrivingSchool) drivingSchools.get(i);
                    if (!school.getCity().equals("全国")) {
                        cities.add(school);
                    }
                }
                CityPicker.from(this)
                        .setLocatedCity(null)//不设置
                        .setAllCities(cities)
                        .setOnPickListener(new OnPickListener() {
                            @Override
                            public void onPick(int position, DrivingSchool data) {
                                Log.e("123", position + "");
                                drivingAddress = data.getCity();
                                drivingSchoolId = data.getDrivingSchoolId();
                                tvDriverAddress.setText(drivingAddress);
                            }

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onLocate() {
                            }
                        })
                        .show();
                break;
            }
            case GET_DRIVINGSCHOOL: {
                resultHomeList = fromJson(result, ResultHomeList.class);
                if (!resultHomeList.isSuccess()) {
                    showToast(resultHomeList.getFriendlyMessage());
                    return;
                }
                // An empty or missing list still clears the rows below, so stale schools do not
                // stay on screen after the toast.
                if (resultHomeList.getData() == null || resultHomeList.getData().getItems() == null || resultHomeList.getData().getItems().size() == 0) {
                    showToast("暂无数据");
                }
                lsHomeData.clear();
                if (resultHomeList.getData() != null && resultHomeList.getData().getItems() != null) {
                    lsHomeData.addAll(resultHomeList.getData().getItems());
                }
                // Scans the whole list and keeps the last row with drivingSchoolId 1. If no row
                // matches, mMayaItem keeps any earlier value.
                for (int i = 0; i < lsHomeData.size(); i++) {
                    if (lsHomeData.get(i).getDrivingSchoolId() == 1) {
                        mMayaItem = lsHomeData.get(i);
                    }
                }

                homeListAdapter.notifyDataSetChanged();
                break;
            }
            case GET_DRIVING_SCHOOL_DETAIL: {
                ResultGetSchoolDetail resultDetail = fromJson(result, ResultGetSchoolDetail.class);
                if (!resultDetail.isSuccess()) {
                    showToast(resultDetail.getFriendlyMessage());
                    return;
                }
                // Replaces the contact number used by the ll_contact_me button.
                contactPhone = resultDetail.getData().getContactPhone();
                break;
            }
            case GET_DRIVERTYPE: {
                // The reply's data is cast to ArrayList, handed to the chooser and shown. Picking
                // an entry fills driverType through the callback set up in initView.
                ResultDriverType resultDriverType = fromJson(result,ResultDriverType.class);
                ArrayList<ResultDriverType.DataBean> data = (ArrayList<ResultDriverType.DataBean>) resultDriverType.getData();
                ChoiceDriverType.setDrivingSchools(data);
                ChoiceDriverType.show();
                break;
            }
            case POST_CHOOSE_DRIVER_SCHOOL: {
                Result resultChooseSchool = fromJson(result, Result.class);
                if (!resultChooseSchool.isSuccess()) {
                    showToast(resultChooseSchool.getFriendlyMessage());
                    return;
                }
                // Shows the server's message after a successful submission. If no row has school
                // id 1, the screen simply closes.
                showToast(resultChooseSchool.getFriendlyMessage());
                if (mMayaItem == null) {
                    finish();
                    return;
                }
                F.drivingSchoolCityNameCarChoose = mMayaItem.getCity();
                // A guest goes to CarChooseActivity and this screen closes. A logged-in user's
                // orders are fetched under GET_ENROLLMENTORDERS_, whose handler also closes this
                // screen.
                if (!F.isLogin()) {
                    switchActivity(CarChooseActivity.class, null);
                    finish();
                } else {
                    loadData(API.GET_ENROLLMENTORDERS_, true);
                }
                // In both branches above, mMayaItem is then saved as the current school in F, in
                // preferences, and through SwitchMayaEvent.
                F.drivingSchoolId = mMayaItem.getDrivingSchoolId();
                F.drivingSchoolName = mMayaItem.getSchoolName();
                F.drivingSchoolCityName = mMayaItem.getCity();
                F.drivingSchoolCityNameCarChoose = mMayaItem.getCity();
                editor.putString("SCHOOL_NAME", mMayaItem.getSchoolName());
                editor.putString("CITY_NAME", mMayaItem.getCity());
                editor.putLong("SCHOOL_ID", mMayaItem.getDrivingSchoolId());
                editor.putString("LOCATION_CITY", F.lbsCity);
                editor.commit();
                EventBus.getDefault().post(new SwitchMayaEvent());
                break;
            }
            case SEFAULT_DRIVING_SCHOOL: {
                ResultGetCitySchool resultSchool = fromJson(result, ResultGetCitySchool.class);
                if (!resultSchool.isSuccess()) {
                    showToast(resultSchool.getFriendlyMessage());
                    return;
                }

                // Marks the picker's located entry with the reply's city and school name, together
                // with F.lbsProvince.
                String schoolName = resultSchool.getData().getSchoolName();
                String cityName = resultSchool.getData().getCity();
                CityPicker.from(this).locateComplete(new LocatedCity(cityName, F.lbsProvince, schoolName), CityPicker.LOCATE_SUCCESS);


                break;
            }
            // Used after a help-choose submission. With no orders it opens CarChooseActivity,
            // otherwise EnrollmentOrdersActivity with the orders, and in both cases this screen
            // finishes. A null data or history list returns without navigating.
            case GET_ENROLLMENTORDERS_: {
                EnrollmentOrders enrollmentOrders = fromJson(result, EnrollmentOrders.class);
                if (enrollmentOrders.getData() == null || enrollmentOrders.getData().getEnrollmentHistorys() == null) return;

                if (enrollmentOrders.getData().getEnrollmentHistorys().size() == 0) {
                    switchActivity(CarChooseActivity.class, null);
                } else {
                    Bundle orders = new Bundle();
                    orders.putSerializable("enrollmentOrders", enrollmentOrders);
                    switchActivity(EnrollmentOrdersActivity.class, orders);
                }
                finish();
                break;
            }

            // Same routing as GET_ENROLLMENTORDERS_, used by the row apply button, but this
            // activity stays open underneath the next screen.
            case GET_ENROLLMENTORDERS: {
                EnrollmentOrders enrollmentOrders = fromJson(result, EnrollmentOrders.class);
                if (enrollmentOrders.getData() == null || enrollmentOrders.getData().getEnrollmentHistorys() == null) return;

                if (enrollmentOrders.getData().getEnrollmentHistorys().size() == 0) {
                    switchActivity(CarChooseActivity.class, null);
                } else {
                    Bundle orders = new Bundle();
                    orders.putSerializable("enrollmentOrders", enrollmentOrders);
                    switchActivity(EnrollmentOrdersActivity.class, orders);
                }
                break;
            }

            case GET_POST_URL_BY_CATEGORY: {
                if (result == null) {
                    return;
                }
                ResultUrlNewArticle urlNewArticle = fromJson(result, ResultUrlNewArticle.class);
                if (!urlNewArticle.isSuccess()) {
                    return;
                }

                // Builds the extras for TbsActivity: the page title, the no-share flag and the H5
                // URL from the reply. A failed reply opens nothing.
                Bundle params = new Bundle();
                if (categoryId == "FuWuXieYi"){
                    params.putString("link_title", "服务协议");
                } else {
                    params.putString("link_title", "隐私政策");
                }

                params.putBoolean("Can_Share", false);
                params.putString("link_url", urlNewArticle.getData().getH5Url());
                switchActivity(TbsActivity.class, params);
                break;
            }
        }
    }

    /**
     * 接收选择的城市与区县并显示
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 9 with extras is used. The city and district
        // are joined with no separator, so city X with district Y gives XY, and that becomes the
        // leave address.
        if (resultCode == Activity.RESULT_OK && requestCode == 9) {
            Bundle extras = data.getExtras();
            if (extras == null) {
                return;
            }
            String address = extras.getString("district_name");

            String cityName = extras.getString("city_name");
            drivingAddress = cityName + address;

            tvDriverAddress.setText(drivingAddress);
        }


    }

    /**
     * Shows a picker without setting a city list. Its locate callback reports a fixed located city
     * after 3000 ms, and a pick or cancel only shows a toast.
     */
    private void showCityPick() {
        CityPicker.from(this)
                .setLocatedCity(null)//不设置
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, DrivingSchool data) {
                        Toast.makeText(getApplicationContext(), String.format("点击的数据：%s，%s", data.getSchoolName(), data.getDrivingSchoolId()), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLocate() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //定位，定位成功后如下设置
                                CityPicker.from(HelpChooseActivity.this).locateComplete(new LocatedCity("深圳", "广东", "101280601"), CityPicker.LOCATE_SUCCESS);
                            }
                        }, 3000);
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(getApplicationContext(), "取消选择", Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }

    /**
     * 确认后拨打电话
     */
    private void showPhoneDialog(final String phone) {
        // The dialog shows the number with cancel on the left and OK on the right. OK opens the
        // dialer with tel: plus the number; ACTION_DIAL fills it in and does not place the call.
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(this);
        customAlertDialog.setLeftButton(R.string.cancel);
        customAlertDialog.setRightButton(R.string.ok);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setText("确认拨打" + phone + "？");
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        customAlertDialog.addContentView(textView);

        customAlertDialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        });
        customAlertDialog.show();
    }

    /**
     * 启动百度地图导航
     */
    private void launchBaiduMap() {
        // If the first map app's package is missing, a toast is shown and its web page opens in a
        // browser instead of starting navigation.
        if (!isAvilible(this, "com.baidu.BaiduMap")) {  //传入指定应用包名
            showToast("请安装百度地图后查看！");
            Uri uri = Uri.parse("http://map.baidu.com/zt/client/index/?fr=pinzhuan&qd=1012337a");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else {
            try {
                // The origin comes from the device position in F and the destination from the
                // tapped row, each written as latitude,longitude, for a driving route.
                String origin = F.latitude + "," + F.longitude;
                String destination = latitude + "," + longitude;
                Intent intent = Intent.parseUri("intent://map/direction?" +
                        "origin=latlng:" + origin + "|name:我的位置&" +
                        "destination=latlng:" + destination + "|name:终点&mode=driving&" +
                        "region=上海" + "&" +
                        "src=com.example.drivingapp#Intent;" +
                        "scheme=bdapp;package=com.baidu.BaiduMap;end", 0);
                startActivity(intent); //启动调用
            } catch (URISyntaxException e) {
                Log.e("intent", e.getMessage());
            }

        }
    }

    /**
     * 启动高德地图导航
     */
    private void launchGaoDeMap() {
        // The same install check as above, but for the second map app's package, falling back to
        // its web page.
        if (!isAvilible(getApplicationContext(), "com.autonavi.minimap")) {
            showToast("请安装高德地图后查看！");
            Uri uri = Uri.parse("http://mobile.amap.com/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else {
            try {
                // Builds a navi URI with the tapped row's latitude and longitude. A parse failure
                // is printed and nothing opens.
                Intent intent = Intent.getIntent("androidamap://navi?"
                        +"sourceApplication="+ "示例驾培"
                        +"&poiname="+ "我的目的地"
                        +"&lat="+ latitude
                        +"&lon="+ longitude
                        + "&dev="+ 0);

                startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }


    /*
     * 检测对应App是否安装
     */
    private boolean isAvilible(Context context, String packageName) {
        // Collects the package name of every installed package and checks whether the wanted one
        // is among them. A null package list gives false.
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the activity's whole life so that RefreshLocation events are delivered.
        // Unregistering in onDestroy keeps the bus from holding a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With greenrobot EventBus 2, the onEventMainThread name makes this run on the main thread for
     * each posted RefreshLocation.
     */
    public void onEventMainThread(RefreshLocation refreshLocation) {
        getDrivingSchool();
    }

    private void getDrivingSchool() {
        // With no located city there is nothing to ask for, so the located-school request is
        // skipped.
        if (TextUtils.isEmpty(F.lbsCity)) {
            return;
        }
        loadData(API.SEFAULT_DRIVING_SCHOOL, false);
    }

}
