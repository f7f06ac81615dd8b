/*
 * Collects a transfer-exam application (name, phone, chosen subjects, out city, in city, remark)
 * and posts it with POST_REMOTE_EXAM. On start it requests the home school list and the school
 * detail; the list sets mMayaItem and the detail sets contactPhone. initParams fills each request
 * from fields set earlier, so commit must store its values before it calls loadData, and
 * disposeResult parses each reply by its API. After a successful submit, the next page depends on
 * mMayaItem and login state. The activity registers with EventBus for its lifetime;
 * RefreshLocation events look up a default school, which is passed to the city picker as its
 * located city.
 */
package com.zenvinia.ttxc.mayactivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.dialog.OnNewClickListener;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.CarChooseActivity;
import com.zenvinia.ttxc.activity.DataLoadActivity;
import com.zenvinia.ttxc.activity.EnrollmentOrdersActivity;
import com.zenvinia.ttxc.activity.RegionSelectActivity;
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
import com.zenvinia.ttxc.util.RegexUtil;
import com.zenvinia.ttxc.view.ChoiceBoxView;
import com.zenvinia.ttxc.view.citypicker.CityPicker;
import com.zenvinia.ttxc.view.citypicker.adapter.OnPickListener;
import com.zenvinia.ttxc.view.citypicker.model.LocatedCity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RemoteExamActivity extends DataLoadActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private CheckBox mCb1;
    private CheckBox mCb2;
    private CheckBox mCb3;
    private EditText mEtName;
    private EditText mEtPhone;
    private SharedPreferences.Editor editor;
    private SharedPreferences sp;
    private String courseSubject;
    private String courseSubjectStr;
    private String inCity;
    private String outCity;
    /**
     * Copied from the global school id when the activity is built, then replaced by the school
     * picked in the in-city picker; sent as schoolId on submit.
     */
    private int drivingSchoolId = (int)F.drivingSchoolId;
    private String remark;
    /**
     * Holds the checked subject boxes in the order they were checked, so subject codes are sent in
     * click order rather than box order.
     */
    ArrayList<CompoundButton> selected=new ArrayList<>();
    private TextView mTvInCity;
    private TextView mTvOutCity;
    private EditText mEtRemark;
    /**
     * Number offered in the dial dialog; replaced by the school's contact phone once
     * GET_DRIVING_SCHOOL_DETAIL succeeds.
     */
    private String contactPhone="01234567890";
    private ChoiceBoxView ChoiceDriverType;
    private TextView tvDriverType;
    private String name;
    private String phone;
    private ResultDriverType.DataBean driverType;
    private double longitude;
    private double latitude;
    private ArrayList<DrivingSchool> listDrivingSchool=new ArrayList<>();
    /**
     * Home-list item whose drivingSchoolId is 1; stays null until that reply arrives or when no
     * item matches, and then a successful submit only closes the page.
     */
    private ResultHomeList.DataBean.ItemsBean mMayaItem;

    @Override
    protected void init() {
        // Views must be looked up before setListener attaches listeners to them.
        initView();
        initData();
        setListener();
        loadData(API.GET_DRIVINGSCHOOL,false);
        // The school detail reply supplies contactPhone for the contact dialog.
        loadData(API.GET_DRIVING_SCHOOL_DETAIL, false);
    }

    private void initData() {

    }



    private void initView() {
        mCb1 = (CheckBox) findViewById(R.id.cb_1);
        mCb2 = (CheckBox) findViewById(R.id.cb_2);
        mCb3 = (CheckBox) findViewById(R.id.cb_3);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        // Logged-in users get their stored name and phone prefilled, but both stay editable.
        if (F.isLogin()){
            mEtName.setText(F.mUser.getName());
            mEtPhone.setText(F.mUser.getPhoneNum());
        }
        sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);//获取SharedPreferences对象 存key value
        editor = sp.edit();//获取编辑器
        mTvOutCity = (TextView) findViewById(R.id.tv_out_city);
        mTvInCity = (TextView) findViewById(R.id.tv_in_city);
        mEtRemark = (EditText) findViewById(R.id.et_remark);
        // The selection callback stores the chosen driver type and shows its name.
        ChoiceDriverType = new ChoiceBoxView(RemoteExamActivity.this, new ChoiceBoxView.OnClickListener() {

            @Override
            public void onClick(Object selectOption) {
                driverType = (ResultDriverType.DataBean) selectOption;
                tvDriverType.setText(driverType.getName());


            }
        });
    }

    private void setListener() {
        // These five views all route to onClick, which dispatches on the view id.
        int[] ids = new int[]{R.id.btn_back, R.id.btn_commit, R.id.ll_contact_me,
                R.id.tv_out_city, R.id.tv_in_city};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        // Each box adds itself to or removes itself from selected through onCheckedChanged.
        mCb1.setOnCheckedChangeListener(this);
        mCb2.setOnCheckedChangeListener(this);
        mCb3.setOnCheckedChangeListener(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_another_place_test;
    }



    private void commit() {
        //判断科目
        //拿到 科目一 科目二 科目三 转换成1 2 3
        name = mEtName.getText().toString().trim();
        // Phone is not trimmed, unlike the other fields, so the checks below run on the raw text.
        phone = mEtPhone.getText().toString();
        outCity = mTvOutCity.getText().toString().trim();
        inCity = mTvInCity.getText().toString().trim();
        remark = mEtRemark.getText().toString().trim();
        if (TextUtils.isEmpty(name)){
            showToast("请输入您的姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)){
            showToast("请输入您的电话");
            return;
        }
        //验证手机号码正确
        if (!RegexUtil.checkMobile(phone)){
            showToast("请输入正确的手机号");
            return;
        }
        char[] charArray = phone.toCharArray();
        if (charArray.length!=11){
            showToast("请输入11位手机号码");
            return;
        }
        // The city views still show the prompt text "请选择" until a city is picked, so that text
        // means no choice was made.
        if ("请选择".equals(outCity)){
            showToast("请选择转出城市");
            return;
        }

        if ("请选择".equals(inCity)){
            showToast("请选择转入城市");
            return;
        }

        // Locals shadow the fields; no subject is required, so an empty selection sends two empty
        // strings.
        String courseSubject="";
        String courseSubjectStr="";
        // A comma follows every entry except the last. Example: cb_2 checked, then cb_1 gives
        // courseSubject "2,1" and courseSubjectStr "科目二,科目一".
        for (int i=0;i<selected.size();i++){
            if (selected.get(i).getId()==R.id.cb_1){
                if (i==selected.size()-1){
                    courseSubjectStr+="科目一";
                    courseSubject+="1";
                }else {
                    courseSubjectStr+="科目一,";
                    courseSubject+="1,";
                }

            }else if (selected.get(i).getId()==R.id.cb_2){
                if (i==selected.size()-1){
                    courseSubjectStr+="科目二";
                    courseSubject+="2";
                }else {
                    courseSubjectStr+="科目二,";
                    courseSubject+="2,";
                }
            }else if (selected.get(i).getId()==R.id.cb_3){
                if (i==selected.size()-1){
                    courseSubjectStr+="科目三";
                    courseSubject+="3";
                }else {
                    courseSubjectStr+="科目三,";
                    courseSubject+="3,";
                }
            }
        }
        // initParams reads these fields for POST_REMOTE_EXAM, so they must be set before the
        // request below.
        this.courseSubject=courseSubject;
        this.courseSubjectStr=courseSubjectStr;
        loadData(API.POST_REMOTE_EXAM,true);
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
            case R.id.ll_contact_me:

                // Uses whatever contactPhone holds now, which is the initial number if the detail
                // reply has not arrived.
                showPhoneDialog(contactPhone);

                break;
            case R.id.tv_in_city:
                // The in-city picker is built only after the school list reply comes back in
                // disposeResult.
                loadData(API.DRIVING_SCHOOL_OPTIONS_AOTO,true);
                break;

            case R.id.tv_out_city:
                // Request code 16 is matched in onActivityResult to fill the out-city view.
                switchActivityForResult(RegionSelectActivity.class, 16,null);
                break;

        }
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_DRIVINGSCHOOL:
                // The home list is requested with school id 2 and the globally stored coordinates.
                param.addParam("schoolID", 2);
                param.addParam("lbsLongitude", F.longitude);
                param.addParam("lbsLatitude", F.latitude);
                break;
            case GET_DRIVING_SCHOOL_DETAIL:
                // A zero global school id is replaced by 2 in the shared F state; the
                // drivingSchoolId field was copied earlier and does not change here.
                if (F.drivingSchoolId==0){
                    F.drivingSchoolId=2;
                }
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                break;
            case POST_REMOTE_EXAM:
                param.addParam("name", name);
                param.addParam("phone", phone);
                param.addParam("courseSubject", courseSubject);
                param.addParam("courseSubjectStr", courseSubjectStr);
                param.addParam("inCity", inCity);
                // Either the initial id or the id of the school picked as the in-city.
                param.addParam("schoolId", drivingSchoolId);
                param.addParam("outCity", outCity);
                param.addParam("remark", remark);
                break;
            case SEFAULT_DRIVING_SCHOOL: //获取默认驾校
                // Requests the default school for the located city and province.
                param.addParam("lbsCity", F.lbsCity);
                param.addParam("lbsProvince", F.lbsProvince);
                param.addParam("lbsLongitude", F.longitude);
                param.addParam("lbsLatitude", F.latitude);
                break;
        }
        // Every branch, and any API not listed, ends by sending the filled param.
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null reply is ignored for every API, leaving the page state unchanged.
        if (result == null) {
            //如果json等于null 就不进行解析了
            return;
        }
        switch (api) {
            // 获取驾校列表, 记下id为1的驾校
            case GET_DRIVINGSCHOOL:
                ResultHomeList resultHomeList = fromJson(result, ResultHomeList.class);
                if (!resultHomeList.isSuccess()) {
                    showToast(resultHomeList.getFriendlyMessage());
                    return;
                }
                if (resultHomeList.getData()!=null&&resultHomeList.getData().getItems()!=null&&resultHomeList.getData().getItems().size()!=0){
                    List<ResultHomeList.DataBean.ItemsBean> items = resultHomeList.getData().getItems();
                    for (int i=0;i<items.size();i++){
                        // The loop does not stop at the first match, so the last item with id 1
                        // wins.
                        if (items.get(i).getDrivingSchoolId()==1){
                            mMayaItem = items.get(i);
                        }
                    }
                }
                break;
            case GET_DRIVERTYPE:

                ResultDriverType resultDriverType = fromJson(result, ResultDriverType.class);
                ArrayList<ResultDriverType.DataBean> list = (ArrayList<ResultDriverType.DataBean>) resultDriverType.getData();
                ChoiceDriverType.setDrivingSchools(list);
                ChoiceDriverType.show();

                break;
            case DRIVING_SCHOOL_OPTIONS_AOTO:
                ResultGetDrivingSchools resultGetDrivingSchools = fromJson(result, ResultGetDrivingSchools.class);
                if (!resultGetDrivingSchools.isSuccess()) {
                    showToast(resultGetDrivingSchools.getFriendlyMessage());
                    return;
                }
                // The full list is kept in listDrivingSchool; only the filtered copy goes to the
                // picker.
                listDrivingSchool = resultGetDrivingSchools.getData().getDrivingSchools();
                ArrayList<DrivingSchool> drivingSchools = new ArrayList<DrivingSchool>();
                for (int i=0;i<listDrivingSchool.size();i++){
                    DrivingSchool drivingSchool = listDrivingSchool.get(i);
                    // Entries whose city is "全国" are left out, so the picker offers only real
                    // cities.
                    if (!drivingSchool.getCity().equals("全国")){
                        drivingSchools.add(drivingSchool);
                    }
                }


                // The picker opens with no located city; a later SEFAULT_DRIVING_SCHOOL reply can
                // fill it in.
                CityPicker.from(RemoteExamActivity.this)
                        .setLocatedCity(null)
                        .setAllCities(drivingSchools)  //这里是所有的驾校
                        .setOnPickListener(new OnPickListener() {
                            @Override
                            public void onPick(int position, DrivingSchool data) {
                                if (data.getCity().equals("全国")) {
                                    showToast("请选择城市");
                                    return;
                                }
                                // Picking an entry sets both the in-city text and the school id
                                // that will be submitted.
                                inCity = data.getCity();
                                drivingSchoolId = data.getDrivingSchoolId();
                                mTvInCity.setText(inCity);
                            }

                            @Override
                            public void onLocate() {
                                // Relocation is requested through EventBus instead of being
                                // handled here.
                                EventBus.getDefault().post(new ReLocationEvent());
                            }

                            @Override
                            public void onCancel() {

                            }
                        })
                        .show();

                break;
            case GET_DRIVING_SCHOOL_DETAIL:
                ResultGetSchoolDetail resultGetSchoolDetail = fromJson(result, ResultGetSchoolDetail.class);
                if (!resultGetSchoolDetail.isSuccess()) {
                    showToast(resultGetSchoolDetail.getFriendlyMessage());
                    return;
                }
                // Later taps on the contact row dial this number.
                contactPhone = resultGetSchoolDetail.getData().getContactPhone();
                break;
            case POST_REMOTE_EXAM:
                Result result1 = fromJson(result, Result.class);
                if (!result1.isSuccess()) {
                    showToast(result1.getFriendlyMessage());
                    return;
                }
                // The server's message is shown on success as well as on failure.
                showToast(result1.getFriendlyMessage());
                //如果登录了需要跳转到报名记录页面,没登录需要跳转到默认的驾校页面
                if (mMayaItem==null){
                    finish();
                    return;
                }
                // The school's city is stored globally for the car selection page before either
                // route below.
                F.drivingSchoolCityNameCarChoose=mMayaItem.getCity();
                // Guests go straight to car selection; logged-in users stay on this page until the
                // enrollment orders reply decides where to go.
                if (!F.isLogin()){
                    switchActivity(CarChooseActivity.class,null);
                    finish();
                }else {
                    //查看报名记录
                    loadData(API.GET_ENROLLMENTORDERS_,true);
                }
                // Posted whenever mMayaItem was found, whether or not the user is logged in.
                EventBus.getDefault().post(new SwitchMayaEvent());
                break;
            case SEFAULT_DRIVING_SCHOOL: //获取默认驾校 切换城市

                ResultGetCitySchool resultGetCitySchool = fromJson(result, ResultGetCitySchool.class);
                if (!resultGetCitySchool.isSuccess()) {
                    showToast(resultGetCitySchool.getFriendlyMessage());
                    return;
                }
                String schoolName = resultGetCitySchool.getData().getSchoolName();
                String city = resultGetCitySchool.getData().getCity();
                // The province comes from the stored location, while the city and school name come
                // from the reply.
                LocatedCity locatedCity = new LocatedCity(city, F.lbsProvince, schoolName);
                // Marks the open picker's location lookup as successful with this city.
                CityPicker.from(RemoteExamActivity.this).locateComplete(locatedCity, CityPicker.LOCATE_SUCCESS);

                break;
            case GET_ENROLLMENTORDERS_:
                EnrollmentOrders orders = fromJson(result, EnrollmentOrders.class);
                // If the data or the history list is missing, the page stays open.
                if (orders.getData() == null || orders.getData().getEnrollmentHistorys() == null) return;
                    // No success check here; an order list of size zero sends the user to
                    // car selection, otherwise the orders are passed on. Both paths close this
                    // page.
                    if (orders.getData().getEnrollmentHistorys().size()==0) {
                        switchActivity(CarChooseActivity.class,null);
                    } else {

                        // The whole parsed result is passed on, keyed as "enrollmentOrders".
                        Bundle Bundle = new Bundle();
                        Bundle.putSerializable("enrollmentOrders" ,  orders);
                        switchActivity(EnrollmentOrdersActivity.class , Bundle);
                    }
                finish();

                break;
        }
    }


    /**
     * Builds a confirm dialog around a centred text view asking whether to call the number.
     */
    private void showPhoneDialog(final String phone) {

        CustomAlertDialog alertDialog = new CustomAlertDialog(RemoteExamActivity.this);
        alertDialog.setLeftButton(R.string.cancel);
        alertDialog.setRightButton(R.string.ok);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setText("确认拨打" + phone + "？");
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.addContentView(textView);
        alertDialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // ACTION_DIAL opens the dialer with the number filled in; the user still has to
                // place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);
            }

        });
        alertDialog.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      // Adding on check and removing on uncheck keeps selected in step with the visible boxes.
      if (isChecked){
          selected.add(buttonView);
      }else {
          selected.remove(buttonView);
      }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are used; a cancelled pick leaves both city views unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // Code 9 sets the in-city from the "city_name" extra, without changing
                    // drivingSchoolId.
                    case 9://转入城市
                        Bundle extras2 = data.getExtras();
                        if (extras2 == null) {
                            return;
                        }

                        inCity = extras2.getString("city_name");
                        mTvInCity.setText(inCity);
                        break;
                    case 16://返回转出城市

                        Bundle extras3 = data.getExtras();
                        if (extras3 == null) {
                            return;
                        }
                        // The out-city text set here replaces the prompt text that commit checks
                        // for.
                        outCity = extras3.getString("city_name");
                        mTvOutCity.setText(outCity);

                        break;
                }
                break;
            case RESULT_CANCELED:
                break;
        }
    }
    /**
     * 注册eventbus
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so RefreshLocation events arrive only while this
        // activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events being sent to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus:切换驾校dialog刷新
     *
     * @param refreshLocation
     */
    public void onEventMainThread(RefreshLocation refreshLocation) {
        // Runs on the main thread because the reply updates the city picker.
        getDrivingSchool();
    }
    /**
     * 获取默认驾校
     */
    private void getDrivingSchool() {
        // Without a located city name no default school lookup is made.
        if (!TextUtils.isEmpty(F.lbsCity)) {
            loadData(API.SEFAULT_DRIVING_SCHOOL, false);
        }
    }
}
