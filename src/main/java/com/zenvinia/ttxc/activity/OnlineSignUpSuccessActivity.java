/*
 * After an online sign-up, this screen collects how the student heard of the school (a source
 * label plus a detail), a service store and a pick-up address, then posts them for the order. On
 * start it reads order and contract values from the intent extras, builds three choice dialogs,
 * and requests enrollment options, the store list and the user profile. Requests are named by API
 * constants: initParams adds each request's fields and disposeResult handles each response.
 * Pressing next validates the fields and sends POST_UPDATE_INFO. On success it either gets storage
 * permission and asks for a contract preview that opens GroupBuyUploadPdfActivity, or returns to
 * MainActivity. The choice callbacks write shared fields such as comeFromStr, comeFromInfo,
 * zixunStr and trainBaseId, which checkBeforeGoNext and initParams read later.
 */
package com.zenvinia.ttxc.activity;

import android.Manifest;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.util.L;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.EnrollmentMiscOptions;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.ResultCreateOrder;
import com.zenvinia.ttxc.model.User;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultDoorShopNewList;
import com.zenvinia.ttxc.result.ResultGetProfile;
import com.zenvinia.ttxc.result.ResultMayaUploadSignature;
import com.zenvinia.ttxc.util.ActivityUtils;
import com.zenvinia.ttxc.view.ChoiceBoxView;

import java.io.File;
import java.util.ArrayList;

/**
 * Acts as click listener for the source, store and navigation views, and as a TextWatcher whose
 * afterTextChanged reacts only to the "员工介绍" source.
 */
public class OnlineSignUpSuccessActivity extends DataLoadActivity implements View.OnClickListener, TextWatcher {

    private TextView tv_student_num,tv_from,tv_from_name;
    private LinearLayout layout_from,layout_from1;
    private TextView textFrom,zhaoSheng,zixun;
    private EditText tv_phone,edit_address;
    /**
     * All start as "" so validation treats them as not chosen. comeFromStr is the picked source
     * label, comeFromInfo the detail sent with it, zixunStr the consultation store name. address
     * is read from edit_address only at submit time.
     */
    private String  zixunStr = "",comeFromStr = "",comeFromInfo = "",address;
    private ChoiceBoxView ChoiceDepartment,ChoiceDepartment1,ChoiceBoxFrom;
    private ArrayList<ResultDoorShopNewList.DataBean.ItemsBean> items;
    /**
     * Stays 0 until a store is picked or matched from serviceMDName. It is sent as trainBaseId in
     * POST_UPDATE_INFO.
     */
    private int trainBaseId;
    /**
     * admission is the item picked in the service store dialog and admission1 the item picked in
     * the consultation store dialog.
     */
    private ResultDoorShopNewList.DataBean.ItemsBean admission,admission1;
    private ResultDoorShopNewList resultDoorShopList;
    private EnrollmentMiscOptions miscOptions;
    private String coachPhone;
    private String serviceMDName;
    private String orderId;
    private boolean canSignContract;
    private String contractTemplate;
    private double realFirstAmount;// 定金
    private double firstAmount;// 金额
    private double  secondAmount = 0.0f;
    private String employeeName = "";
    private String noBack;
    /**
     * Sent as employeeNumOrName in GET_DFSSEMPLOYEE and filled by afterTextChanged.
     */
    private String searchKey = "";

    @Override
    protected void init() {
        ActivityUtils.getInstance().pushActivity(this);
        // Must run before initView and getApi, because initView reads coachPhone and the store
        // list response reads serviceMDName.
        loadExtraData();
        // Keeps the soft keyboard hidden when the screen opens, even though it has text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initView();
        setListener();
    }

    private void loadExtraData() {
        Bundle extras = getIntent().getExtras();
        // With no extras every field keeps its Java default: orderId and coachPhone stay null
        // rather than "", and canSignContract stays false.
        if (extras == null)
            return;
        orderId = extras.getString("orderId", "");
        coachPhone = extras.getString("coach_phone",null);
        serviceMDName = extras.getString("service_md_name",null);
        canSignContract = extras.getBoolean("canSignContract",false);
        contractTemplate = extras.getString("contractTemplate","");
        // getDouble yields 0.0 when the key is absent.
        realFirstAmount = extras.getDouble("realFirstAmount");
        firstAmount = extras.getDouble("firstAmount");
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_online_signup_success;
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    private void initView() {
        tv_student_num = (TextView)findViewById(R.id.tv_student_num);
        layout_from = (LinearLayout)findViewById(R.id.layout_from);
        // Both detail rows start hidden and appear only once a source is chosen or a coach phone
        // is present.
        layout_from.setVisibility(View.GONE);
        layout_from1 = (LinearLayout)findViewById(R.id.layout_from1);
        layout_from1.setVisibility(View.GONE);
        edit_address = (EditText)findViewById(R.id.edit_address);
        textFrom = (TextView) findViewById(R.id.text_from);
        tv_phone = (EditText) findViewById(R.id.tv_phone);
        zhaoSheng = (TextView) findViewById(R.id.text_department);
        zixun = (TextView) findViewById(R.id.text_department1);
        tv_from =(TextView) findViewById(R.id.tv_from);
        tv_from_name = (TextView) findViewById(R.id.tv_from_name);
        // A coach phone passed in preselects the "介绍人电话" source and locks the detail field to that
        // number.
        if(!TextUtils.isEmpty(coachPhone)){
            layout_from.setVisibility(View.VISIBLE);
            textFrom.setText("介绍人电话");
            tv_from.setText("备注：");
            comeFromStr = "介绍人电话";
            tv_phone.setText(coachPhone);
            tv_phone.setEnabled(false);
        }
        // Service store picker callback. The chosen item's id becomes trainBaseId, which is posted
        // with the update.
        ChoiceDepartment = new ChoiceBoxView(this, data -> {
            admission = (ResultDoorShopNewList.DataBean.ItemsBean)data;
            zhaoSheng.setText(admission.getName());
            trainBaseId = admission.getId();
        });

        // Consultation store picker callback. zixunStr is required when the source is "店面咨询" and
        // is then posted as comeFromInfo.
        ChoiceDepartment1 = new ChoiceBoxView(this,data -> {
            admission1 = (ResultDoorShopNewList.DataBean.ItemsBean)data;
            zixun.setText(admission1.getName());
            zixunStr = admission1.getName();
        });

        ChoiceBoxFrom = new ChoiceBoxView(this,data -> {
            comeFromStr = (String)data;
            textFrom.setText(comeFromStr);

            // Every new source wipes the detail and unlocks the field, so text typed for an
            // earlier source is not posted with the new one.
            comeFromInfo = "";
            employeeName= "";
            tv_phone.setText("");
            tv_phone.setEnabled(true);
            tv_from_name.setText(employeeName);


            if (comeFromStr.equals("员工介绍")) {
                tv_from.setText("员工编号：");
                layout_from.setVisibility(View.VISIBLE);
            } else if (comeFromStr.equals("学员介绍")) {
                tv_from.setText("介绍人手机号：");
                tv_phone.setHint("请输入介绍人手机号");
                layout_from.setVisibility(View.VISIBLE);
            } else if (comeFromStr.equals("媒体了解")) {
                tv_from.setText("媒体名称：");
                tv_phone.setHint("");
                layout_from.setVisibility(View.VISIBLE);
            } else if (comeFromStr.equals("就近报名")) {
                tv_from.setText("就近报名点：");
                tv_phone.setHint("");
                layout_from.setVisibility(View.VISIBLE);
            } else if (comeFromStr.equals("其他")) {
                tv_phone.setHint("");
                tv_from.setText("来源备注：");
                layout_from.setVisibility(View.VISIBLE);
            }else if(comeFromStr.equals("介绍人姓名")){
                tv_from.setText("备注：");
                tv_phone.setHint("请填写介绍人姓名");
                layout_from.setVisibility(View.VISIBLE);
                layout_from1.setVisibility(View.GONE);
            }else if(comeFromStr.equals("店面咨询")){
                layout_from.setVisibility(View.GONE);
                layout_from1.setVisibility(View.VISIBLE);
            } else if (comeFromStr.equals("介绍人电话")) {
                tv_from.setText("备注：");
                tv_phone.setHint("请输入介绍人手机号");
                if(!TextUtils.isEmpty(coachPhone)){
                    tv_phone.setText(coachPhone);
                    tv_phone.setEnabled(false);
                }
                layout_from.setVisibility(View.VISIBLE);
                layout_from1.setVisibility(View.GONE);
            } else {
                tv_phone.setHint("");
                tv_from.setText("备注：");
                layout_from.setVisibility(View.VISIBLE);
                layout_from1.setVisibility(View.GONE);
            }

            if (comeFromStr.equals("请选择") || comeFromStr == "" || comeFromStr == null) {
                layout_from.setVisibility(View.GONE);
            }
        });
        // Only fires the three requests. Their results are applied later in disposeResult, so
        // items and the student number are empty until then.
        getApi();
        extraDataShow();
        initImageView();
    }

    private void setListener() {
        // Routes the source label, both store labels and the back and next buttons to onClick.
        int[] ids = new int[]{R.id.text_from, R.id.text_department1,
                R.id.text_department, R.id.btn_back, R.id.btn_next};
        for (int id : ids)
            findViewById(id).setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                checkBeforeGoNext();
                break;
            case R.id.btn_back:
                // Goes to MainActivity and finishes this screen instead of returning to the
                // previous one.
                switchActivity(MainActivity.class, null);
                finish();
                break;
            case R.id.text_department:
                // Store pickers do nothing until GET_DOOR_SHOP_LIST has filled items.
                if (items == null || items.size() == 0) {
                    return;
                }
                // When serviceMDName came with the intent and matched a shop, the service store is
                // fixed by the door shop list result and cannot be picked by hand.
                if(!TextUtils.isEmpty(serviceMDName) && serviceMDName.equals(zhaoSheng.getText().toString())){
                    return;
                }
                ChoiceDepartment.setDrivingSchools(items);
                ChoiceDepartment.show();
                break;
            case R.id.text_department1:
                if (items == null || items.size() == 0) {
                    return;
                }
                // Both store dialogs draw from the same store list.
                ChoiceDepartment1.setDrivingSchools(items);
                ChoiceDepartment1.show();
                break;
            case R.id.text_from:
                // The option list is rebuilt on every tap. Its first entry is the placeholder that
                // validation treats as no choice.
                ArrayList<String> list = new ArrayList<>();
                list.add("请选择");
                list.add("介绍人姓名");
                list.add("店面咨询");
                list.add("介绍人电话");
                list.add("其他");
                ChoiceBoxFrom.setDrivingSchools(list);
                ChoiceBoxFrom.show();
                break;
        }
    }



    /**
     * Validates the source rules first, then the service store. With no source chosen, the detail
     * text must be non-empty. "介绍人姓名" and "介绍人电话" need detail text. "店面咨询" needs a picked
     * consultation store. Any other source needs nothing extra. The first failing rule shows a
     * toast and stops.
     */
    private void checkBeforeGoNext() {

        //选择咨询点防空判断
        address = edit_address.getText().toString();
        // Trimmed, so a detail of only spaces counts as empty.
        comeFromInfo = tv_phone.getText().toString().trim();
        if (comeFromStr == "请选择" || comeFromStr == "" || comeFromStr == null) {
            if (comeFromInfo == "" || comeFromInfo.isEmpty()) {
                showTextToast("请选择了解来源");
                return;
            }
        } else {
            if (comeFromStr == "介绍人姓名") {
                if (comeFromInfo == "" || comeFromInfo.isEmpty()) {
                    showTextToast("请输入介绍人姓名");
                    return;
                }
            } else if (comeFromStr == "店面咨询") {
                if (zixunStr == "" || zixunStr.isEmpty()) {
                    showTextToast("请选择咨询店面");
                    return;
                }
                // Posts the consultation store name in place of the hidden text field's content.
                comeFromInfo = zixunStr;
            }else if (comeFromStr == "介绍人电话") {
                if (comeFromInfo == "" || comeFromInfo.isEmpty()) {
                    showTextToast("请输入介绍人电话");
                    return;
                }
            }
        }

        // Checks the label, not trainBaseId. The label reads "请选择" until a store is picked in the
        // dialog or matched from serviceMDName.
        if (zhaoSheng.getText().equals("请选择")) {
            showToast("请选择服务门店");
            return;
        }
        postApi();
    }

    private void postApi() {
        loadData(API.POST_UPDATE_INFO,true);

    }

    private void getApi() {
        // Fires three independent requests: enrollment options, the store list near F.longitude
        // and F.latitude, and the profile.
        loadData(API.GET_ENROLLMENT_MISCOPTIONS, false);
        loadData(API.GET_DOOR_SHOP_LIST, false);
        loadData(API.GET_PROFILE,true);
    }


    /**
     * Adds each request's fields, then passes the filled param on to loadData(param). Unlisted
     * APIs are sent without extra fields.
     */
    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case POST_ENROLLMENT_CONTRACT_PREVIEW:
                param.addParam("orderId",orderId);
                break;
            case GET_PROFILE:
                param.addParam("userId",F.mUser.getUserId());
                break;
            case GET_DOOR_SHOP_LIST:
                param.addParam("modelType", 1);
                // schoolID is cast to int here, while the other requests pass F.drivingSchoolId
                // unconverted.
                param.addParam("schoolID", (int)F.drivingSchoolId);
                param.addParam("longitude", F.longitude);
                param.addParam("latitude", F.latitude);
                break;
            case GET_ENROLLMENT_MISCOPTIONS:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                break;
            case GET_DFSSEMPLOYEE:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("employeeNumOrName", searchKey);
                break;
            // Reads the values that checkBeforeGoNext just collected, so this request is only
            // meaningful after that validation has run.
            case POST_UPDATE_INFO:
                param.addParam("comeFrom", comeFromStr);
                param.addParam("comeFromInfo", comeFromInfo);
                param.addParam("orderId", orderId);
                param.addParam("trainBaseId", trainBaseId);
                param.addParam("pickUpAddress", address);
                L.d("TAGgg", "Post-Request:" + param.getParams().toString());
                break;
            default:
                break;
        }
        loadData(param);
    }


    @Override
    protected void disposeResult(API api, String output) {
        // A null output is ignored. Otherwise each branch parses the JSON into the type of its
        // API.
        if (output == null)
            return;
        Result resultData;
        switch (api) {
            case GET_PROFILE:
                ResultGetProfile profile = fromJson(output, ResultGetProfile.class);
                if (!profile.isSuccess()) {
                    showToast(profile.getFriendlyMessage());
                    return;
                }
                User user = profile.getData();

                // Refreshes the cached user through F before showing the thirdPartyId as the
                // student number.
                F.mUser.updateUserInfo(user);
                F.updateUserInfo();

                tv_student_num.setText("您的学员编号："+user.getThirdPartyId());

                break;
            case GET_ENROLLMENT_MISCOPTIONS:
                miscOptions = fromJson(output, EnrollmentMiscOptions.class);
                // When coach_phone is non-empty, this re-applies the "介绍人电话" source once the
                // options arrive and overrides a source the user may have picked meanwhile. The
                // five-entry list matches only at index 3, so the body runs exactly once.
                Bundle extras = getIntent().getExtras();
                if(extras != null){
                    String coach_phone = extras.getString("coach_phone","");
                    if(!TextUtils.isEmpty(coach_phone)){

                        ArrayList<String> list = new ArrayList<>();
                        list.add("请选择");
                        list.add("介绍人姓名");
                        list.add("店面咨询");
                        list.add("介绍人电话");
                        list.add("其他(选填)");

                        for(int i = 0 ; i < list.size(); i ++){
                            if(list.get(i).equals("介绍人电话")){
                                comeFromStr = "介绍人电话";
                                textFrom.setText("介绍人电话");
                                tv_from.setText("备注：");
                                layout_from.setVisibility(View.VISIBLE);
                                comeFromInfo = coach_phone;
                                tv_phone.setText(coach_phone);
                            }
                        }
                    }

                }
                break;
            case POST_UPDATE_INFO:
                resultData = fromJson(output, Result.class);
                // A non-zero status is treated as failure: its message is shown and nothing else
                // happens.
                if (resultData.getStatus() != 0) {
                    showToast(resultData.getFriendlyMessage());
                    return;
                }
                showToast(resultData.getFriendlyMessage());
                // canSignContract from the extras chooses between the contract path and returning
                // to MainActivity.
                if(canSignContract){
                    RxPermissions rxPermissions = new RxPermissions(OnlineSignUpSuccessActivity.this);
                    // RxPermissions emits true only when both storage permissions are granted. A
                    // denial shows a toast and stays on this screen.
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    // Creates each working folder named by F if it is absent,
                                    // before the contract preview is requested with orderId.
                                    File fileImage = new File(F.imagesFolder);
                                    if (!fileImage.exists()) {
                                        fileImage.mkdirs();
                                    }

                                    File downloadFolder = new File(F.downloadFolder);
                                    if (!downloadFolder.exists()) {
                                        downloadFolder.mkdirs();
                                    }
                                    File webappFolder = new File(F.webappFolder);
                                    if (!webappFolder.exists()) {
                                        webappFolder.mkdirs();
                                    }
                                    loadData(API.POST_ENROLLMENT_CONTRACT_PREVIEW,true);
                                } else {
                                    showToast("没有权限，请去设置页面手动开启app的手机储存权限");
                                }
                            });
                }else {
                    showToast(resultData.getFriendlyMessage());
                    finish();
                    switchActivity(MainActivity.class, null);
                }
                break;
            case POST_ENROLLMENT_CONTRACT_PREVIEW:
                ResultMayaUploadSignature post_data = fromJson(output, ResultMayaUploadSignature.class);
                // On success, the incoming extras are reused so values such as coach_phone and the
                // amounts carry over. Title, orderId and contractTemplate are then overridden, the
                // last with the returned contract URL. This screen is not finished on this path.
                if(post_data.isSuccess()){
                    Bundle bundle;
                    String url = post_data.getData().getContractUrl();
                    if(getIntent().getExtras() == null) {
                        bundle = new Bundle();
                    } else {
                        bundle = getIntent().getExtras();
                    }
                    bundle.putString("orderId", orderId);
                    bundle.putString("title", "学车合同");
                    bundle.putString("contractTemplate", url);
                    bundle.putBoolean("showBackBtn", false);

                    switchActivity(GroupBuyUploadPdfActivity.class, bundle);

                }else{
                    showToast(post_data.getFriendlyMessage());
                }
                break;
            case GET_DOOR_SHOP_LIST:
                resultDoorShopList = fromJson(output, ResultDoorShopNewList.class);
                // On failure or an empty list, items stays unset and both store dialogs remain
                // inactive.
                if (!resultDoorShopList.isSuccess()) {
                    showToast(resultDoorShopList.getFriendlyMessage());
                    return;
                }
                if (resultDoorShopList.getData() == null || resultDoorShopList.getData().getItems()==null||resultDoorShopList.getData().getItems().size() == 0) {
                    showToast("暂无数据");
                    return;
                }
                // A fresh list per response, so a repeated load never appends duplicates.
                items = new ArrayList<>();
                items.clear();
                items.addAll(resultDoorShopList.getData().getItems());
                //学员点击之后服务门店直接写死，确定咨询点展示咨询点
                if(!TextUtils.isEmpty(serviceMDName)) {
                    // The loop does not break, so if several stores share serviceMDName the last
                    // match supplies trainBaseId. With no match, the label keeps "请选择" and onClick
                    // leaves the service store picker open to manual choice.
                    for(int i = 0; i < items.size(); i ++) {
                        if(items.get(i).getName().equals(serviceMDName)) {
                            trainBaseId = items.get(i).getId();
                            zhaoSheng.setText(serviceMDName);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void extraDataShow() {

    }

    private void initImageView() {

    }

    private void switchNextActivity(ResultCreateOrder order) {

    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }


    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    /**
     * Acts only for the "员工介绍" source. It stores the text as searchKey and clears the shown
     * employee name. It queries employees only from five characters on: "1234" sends nothing,
     * "12345" sends GET_DFSSEMPLOYEE.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if(comeFromStr.equals("员工介绍")){
            searchKey = editable.toString();
            tv_from_name.setText("");
            if(searchKey.length() >= 5){
                loadData(API.GET_DFSSEMPLOYEE,false);
            }
        }
    }

    /**
     * 按键点击事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key behaves like btn_back: it opens MainActivity and finishes without calling
        // the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键   onKeyDown()");
            switchActivity(MainActivity.class, null);
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


}
