/*
 * Collects our side's part of a repair or accident record and hands it back to the screen that
 * opened it: accident department, vehicle, coach, responsibility and payment method. An optional
 * MySides object and a list position arrive as extras and prefill the form. Typing a plate number
 * or a coach employee number starts a server lookup, and the reply reaches disposeResult, which
 * fills the matching vehicle or coach fields. Department, responsibility and pay method come from
 * a server option list shown in RepairSelectListActivity, and the two dates come from one time
 * picker steered by two flags. On commit, all fifteen fields must be non-empty before a new
 * MySides and the unchanged position are returned with RESULT_OK.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.neusmart.common.util.TimeUtil;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.MySides;
import com.zenvinia.ttxc.model.RepairOptionType;
import com.zenvinia.ttxc.result.ResultGetEmployeeByNum;
import com.zenvinia.ttxc.result.ResultGetVehicleByNum;
import com.zenvinia.ttxc.result.ResultOptionList;
import com.zenvinia.ttxc.view.MyTimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 我方责任信息界面
 */
public class RepairOurPartInfoActivity extends DataLoadActivity implements View.OnClickListener, MyTimePickerView.OnTimeSelectListener {

    /**
     * Single date picker shared by the made-date row and the annual-inspection row; the two flags
     * below decide which row receives the picked date.
     */
    private MyTimePickerView pvTime;
    private TextView tv_vehicle_model_date,tv_gear_box_type,tv_accident_Department,tv_inapwction_date,tv_responsibility,tv_pay_type;
    private EditText tv_car_Plate_num,num_in_school,et_brand,et_vehicle_model,et_vin,et_insurance_type,
    et_employee_num,et_employee_name,et_phone_num;

    /**
     * Set when the made-date row opens the picker; onTimeSelect writes that row and then clears
     * the flag. Each click that opens the picker sets one flag and clears the other, so only one
     * date is the target at a time.
     */
    private boolean isModelDate = false;
    private boolean isInapwcyionDate = false;

    /**
     * These fields hold request parameters and, in checkInfo, the trimmed value read from each
     * view that goes into the returned MySides. The text watchers write vehiclePlateNum and
     * coachEmployeeNum just before a lookup, so initParams sends the current text.
     */
    private String accidentDepartment;
    private String vehiclePlateNum;
    private String vehicleSchoolNum;
    private String vehicleBrand;
    private String vehicleModel;
    private String vehicleMadeDate;
    private String vin;
    private String gearBoxType;
    private String annualInspectionDate;
    private String insuranceType;
    private String coachEmployeeNum;
    private String coachName;
    private String coachPhoneNum;
    private String duty;
    private String payMethod;
    /**
     * List index received with the extras; nothing here changes it, and it is returned so the
     * caller can put the result back at the same index.
     */
    private int position;
    /**
     * Which option list was requested last. onClick sets it before GET_OPTION_LIST is loaded,
     * initParams sends it, and disposeResult reads it to pick the selection screen and request
     * code for the reply.
     */
    private int optionType;
    /**
     * Record passed in for editing; it is null when there are no extras or no MySides entry, and
     * then the form starts blank.
     */
    private MySides mySides;

    @Override
    protected void init() {
        // Order matters: the extras must be read before initView so it can prefill from mySides,
        // and initView must run before setListener, which uses pvTime and the EditTexts it looks
        // up. The prefill happens before the text watchers are attached, so filling the plate and
        // employee number starts no lookups.
        loadExtraData();
        initView();
        setListener();
    }

    private void loadExtraData() {
        Bundle extra = getIntent().getExtras();
        if (extra == null) return;
        mySides = (MySides) extra.getSerializable("MySides");
        // getInt gives 0 when the key is absent.
        position = extra.getInt("position");
    }

    private void setListener() {

        // Every one of these ids must exist in the layout, because a null from findViewById would
        // make setOnClickListener throw.
        int[] ids = {
                R.id.accident_btn_back,
                R.id.layout_accident_department,
                R.id.layout_gear_box_type,
                R.id.layout_responsibility,
                R.id.tv_pay_type,
                R.id.select_model_date,
                R.id.layout_inapwcyion_date,
                R.id.our_part_commit
        };

        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }

        pvTime.setOnTimeSelectListener(this);

        tv_car_Plate_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-blank text starts a new vehicle lookup, so entering a plate one
                // character at a time sends one request per change. The reply never writes the
                // plate view, so filling the vehicle fields does not set off this watcher again.
                if (tv_car_Plate_num.getText().toString().trim().length() >= 1){
                    vehiclePlateNum = tv_car_Plate_num.getText().toString().trim();
                    loadData(API.GET_VEHICLE_BY_PLATE_NUM,false);
                }
            }
        });

        et_employee_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same pattern for the coach: each non-blank change stores the trimmed number and
                // requests the employee. The reply only sets name and phone, so this field and its
                // watcher are left alone.
                if (et_employee_num .getText().toString().trim().length() >= 1){
                    coachEmployeeNum = et_employee_num.getText().toString().trim();
                    loadData(API.GET_COACHEMPLOYEE_NUM,false);
                }
            }
        });

    }

    private void initView() {

        tv_car_Plate_num = (EditText) findViewById(R.id.tv_car_Plate_num);//车牌号码
        num_in_school = (EditText) findViewById(R.id.num_in_school);//校内编号
        et_brand = (EditText) findViewById(R.id.et_brand);//品牌
        et_vehicle_model = (EditText) findViewById(R.id.et_vehicle_model);//型号
        et_vin = (EditText) findViewById(R.id.et_vin);//车架号
        et_insurance_type = (EditText) findViewById(R.id.et_insurance_type);//保险类型

        tv_vehicle_model_date = (TextView) findViewById(R.id.tv_vehicle_model_date);//选择出厂日期
        tv_gear_box_type = (TextView) findViewById(R.id.tv_gear_box_type);//手动/自动
        tv_accident_Department = (TextView) findViewById(R.id.tv_accident_Department); //事故相关部门
        tv_inapwction_date = (TextView) findViewById(R.id.tv_inapwction_date);//年检日期

        et_employee_num = (EditText) findViewById(R.id.et_employee_num);//教练员编号
        et_employee_name = (EditText) findViewById(R.id.et_employee_name);//姓名
        et_phone_num = (EditText) findViewById(R.id.et_phone_num);//联系方式
        tv_responsibility = (TextView) findViewById(R.id.tv_responsibility);//事故相关责任
        tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);

        // The picker offers years from sixty years before the current year up to the current year,
        // starts on today, and does not wrap from the last value back to the first.
        pvTime = new MyTimePickerView(this, MyTimePickerView.Type.YEAR_MONTH_DAY);
        Calendar selectedDate = Calendar.getInstance();
        pvTime.setRange(selectedDate.get(Calendar.YEAR) - 60, selectedDate.get(Calendar.YEAR));
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        // Prefill only when an existing record was passed in.
        if (mySides != null){
            initData();
        }
    }

    private void initData() {
        // Each value goes through textOf, so a null getter gives an empty String to setText.
        tv_accident_Department.setText(textOf(mySides.getAccidentDepartment()));
        tv_car_Plate_num.setText(textOf(mySides.getVehiclePlateNum()));
        num_in_school.setText(textOf(mySides.getVehicleSchoolNum()));
        et_brand.setText(textOf(mySides.getVehicleBrand()));
        et_vehicle_model.setText(textOf(mySides.getVehicleModel()));
        tv_vehicle_model_date.setText(textOf(mySides.getVehicleMadeDate()));
        et_vin.setText(textOf(mySides.getVin()));
        tv_gear_box_type.setText(textOf(mySides.getGearBoxType()));
        tv_inapwction_date.setText(textOf(mySides.getAnnualInspectionDate()));
        et_insurance_type.setText(textOf(mySides.getInsuranceType()));
        et_employee_num.setText(textOf(mySides.getCoachEmployeeNum()));
        et_employee_name.setText(textOf(mySides.getCoachName()));
        et_phone_num.setText(textOf(mySides.getCoachPhoneNum()));
        tv_responsibility.setText(textOf(mySides.getDuty()));
        tv_pay_type.setText(textOf(mySides.getPayMethod()));
    }

    /**
     * Builds display text by string concatenation, which calls the value's toString; for example,
     * an Integer 5 becomes "5".
     */
    private String textOf(Object value) {
        return value == null ? "" : value + "";
    }

    @Override
    protected void disposeResult(API type, String data) {
        // A null response body is ignored. Each case below also returns without touching the form
        // when the server reports failure or sends no data.
        if (data == null) return;
        switch (type) {
            case GET_VEHICLE_BY_PLATE_NUM:
                ResultGetVehicleByNum resultGetVehicleByNum = fromJson(data, ResultGetVehicleByNum.class);
                if(!resultGetVehicleByNum.isSuccess()) return;
                if(resultGetVehicleByNum.getData() == null) return;
                initVehacleInfo(resultGetVehicleByNum);
                break;
            case GET_COACHEMPLOYEE_NUM:
                ResultGetEmployeeByNum resultgetemployeeByNum = fromJson(data,ResultGetEmployeeByNum.class);
                if (!resultgetemployeeByNum.isSuccess()) return;
                if (resultgetemployeeByNum.getData() == null) return;
                // Only non-empty values overwrite the fields, so a reply with a blank name or
                // phone keeps whatever the user already typed.
                if (resultgetemployeeByNum.getData().getName() != null && !resultgetemployeeByNum.getData().getName().isEmpty()){
                    et_employee_name.setText(resultgetemployeeByNum.getData().getName());
                }
                if (resultgetemployeeByNum.getData().getPhoneNum() != null && !resultgetemployeeByNum.getData().getPhoneNum().isEmpty()){
                    et_phone_num.setText(resultgetemployeeByNum.getData().getPhoneNum());
                }

                break;
            case GET_OPTION_LIST:
                ResultOptionList resultOptionList = fromJson(data, ResultOptionList.class);
                if (!resultOptionList.isSuccess()) return;
                if (resultOptionList.getData() == null) return;
                List<ResultOptionList.Data.Option> options = resultOptionList.getData().getItems();
                // The three branches differ only in request code: 300 for department, 400 for
                // responsibility and 200 for pay method, matching the cases in onActivityResult.
                // An empty list opens nothing, and the option texts go out in the server's order
                // as the STRINGS list.
                if (optionType == RepairOptionType.AccidentRelevantDepartment && options.size() > 0){
                    ArrayList<String> dataList = new ArrayList<>();
                    for (int i = 0 ;options.size() > i; i++){
                        dataList.add(options.get(i).getOptionText());
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE", "");
                    bundle.putStringArrayList("STRINGS", dataList);
                    switchActivityForResult(RepairSelectListActivity.class, 300, bundle);
                }else if (optionType == RepairOptionType.AccidentRelevantLevel && options.size() > 0){
                    ArrayList<String> dataList = new ArrayList<>();
                    for (int i = 0 ;options.size() > i; i++){
                        dataList.add(options.get(i).getOptionText());
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE", "");
                    bundle.putStringArrayList("STRINGS", dataList);
                    switchActivityForResult(RepairSelectListActivity.class, 400, bundle);
                }else if (optionType == RepairOptionType.AccidentRelevantPayType && options.size() > 0){
                    ArrayList<String> dataList = new ArrayList<>();
                    for (int i = 0 ;options.size() > i; i++){
                        dataList.add(options.get(i).getOptionText());
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE", "");
                    bundle.putStringArrayList("STRINGS", dataList);
                    switchActivityForResult(RepairSelectListActivity.class, 200, bundle);
                }
                break;

        }

    }

    /**
     * Copies each vehicle attribute from the lookup result into its view, skipping null or empty
     * values so the existing text stays. The plate number view is not touched.
     */
    private void initVehacleInfo(ResultGetVehicleByNum resultGetVehicleByNum) {
        if (resultGetVehicleByNum.getData().getVehicleSchoolNum() != null
                && !resultGetVehicleByNum.getData().getVehicleSchoolNum().isEmpty()){
            num_in_school.setText(resultGetVehicleByNum.getData().getVehicleSchoolNum());
        }
        if (resultGetVehicleByNum.getData().getVehicleBrand() != null
                && !resultGetVehicleByNum.getData().getVehicleBrand().isEmpty()){
            et_brand.setText(resultGetVehicleByNum.getData().getVehicleBrand());
        }
        if (resultGetVehicleByNum.getData().getVehicleModel() != null
                && !resultGetVehicleByNum.getData().getVehicleModel().isEmpty()){
            et_vehicle_model.setText(resultGetVehicleByNum.getData().getVehicleModel());
        }
        if (resultGetVehicleByNum.getData().getVehicleMadeDate() != null
                && !resultGetVehicleByNum.getData().getVehicleMadeDate().isEmpty()){
            tv_vehicle_model_date.setText(resultGetVehicleByNum.getData().getVehicleMadeDate());
        }
        if (resultGetVehicleByNum.getData().getVin() != null
                && !resultGetVehicleByNum.getData().getVin().isEmpty()){
            et_vin.setText(resultGetVehicleByNum.getData().getVin());
        }
        if (resultGetVehicleByNum.getData().getGearBoxType() != null
                && !resultGetVehicleByNum.getData().getGearBoxType().isEmpty()){
            tv_gear_box_type.setText(resultGetVehicleByNum.getData().getGearBoxType());
        }
        if (resultGetVehicleByNum.getData().getAnnualInspectionDate() != null
                && !resultGetVehicleByNum.getData().getAnnualInspectionDate().isEmpty()){
            tv_inapwction_date.setText(resultGetVehicleByNum.getData().getAnnualInspectionDate());
        }
        if (resultGetVehicleByNum.getData().getInsuranceType() != null
                && !resultGetVehicleByNum.getData().getInsuranceType().isEmpty()){
            et_insurance_type.setText(resultGetVehicleByNum.getData().getInsuranceType());
        }
    }



    /**
     * Adds the parameters for the API being requested, reading fields the caller must set first:
     * vehiclePlateNum for the vehicle lookup, coachEmployeeNum for the coach lookup and optionType
     * for the option list. All three also send the global driving school id.
     */
    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_VEHICLE_BY_PLATE_NUM:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("vehiclePlateNum",vehiclePlateNum);
                break;
            case GET_COACHEMPLOYEE_NUM:
                param.addParam("drivingSchoolId",F.drivingSchoolId);
                param.addParam("employeeNum",coachEmployeeNum);
                break;
            case GET_OPTION_LIST:
                param.addParam("drivingSchoolId",F.drivingSchoolId);
                param.addParam("optionType",optionType);
                break;
        }
        // An API not listed above is still loaded, just without extra parameters.
        loadData(param);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_repair_our_part_info;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accident_btn_back:
                onBackPressed();
                break;
            case R.id.select_model_date:
                // Points the shared picker at the made-date row; clearing the other flag keeps the
                // pick from also landing on the inspection date.
                isModelDate = true;
                isInapwcyionDate = false;
                pvTime.show();
                break;
            case R.id.layout_gear_box_type:
                // The gear box choices are three fixed local labels (manual, automatic,
                // manual-automatic) rather than a server list, and the choice comes back under
                // request code 100.
                ArrayList<String> dataTypes = new ArrayList<>();
                dataTypes.add("手动");
                dataTypes.add("自动");
                dataTypes.add("手自一体");
                Bundle bundle = new Bundle();
                bundle.putString("TITLE", "");
                bundle.putStringArrayList("STRINGS", dataTypes);
                switchActivityForResult(RepairSelectListActivity.class, 100, bundle);
                break;
            case R.id.layout_accident_department:
                // The option type must be set before loadData, because initParams sends it and
                // disposeResult uses it to choose which selection screen to open.
                optionType = RepairOptionType.AccidentRelevantDepartment;
                loadData(API.GET_OPTION_LIST,true);
                break;
            case R.id.layout_inapwcyion_date:
                isInapwcyionDate = true;
                isModelDate = false;
                pvTime.show();
                break;
            case R.id.layout_responsibility:
                optionType = RepairOptionType.AccidentRelevantLevel;
                loadData(API.GET_OPTION_LIST,true);
                break;
            case R.id.our_part_commit:
                checkInfo();
                break;
            case R.id.tv_pay_type:
                optionType = RepairOptionType.AccidentRelevantPayType;
                loadData(API.GET_OPTION_LIST,true);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection leaves the text as it was. A RESULT_OK reply is expected to carry
        // the chosen text under the SEL key.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 100:
                tv_gear_box_type.setText(data.getExtras().getString("SEL"));
                break;
            case 200:
                tv_pay_type.setText(data.getExtras().getString("SEL"));
                break;
            case 300:
                tv_accident_Department.setText(data.getExtras().getString("SEL"));
                break;
            case 400:
                tv_responsibility.setText(data.getExtras().getString("SEL"));
                break;
        }
    }

    @Override
    public void onTimeSelect(Date date) {
        // Both dates use the same year-month-day pattern from TimeUtil. Each flag is cleared after
        // use, so a later pick only lands on a row after that row is tapped again.
        if (isModelDate){
            vehicleMadeDate = TimeUtil.getTimeByFormat(date, TimeUtil.DATE_FORMAT_YMD_);
            tv_vehicle_model_date.setText(vehicleMadeDate);
            isModelDate = false;
        }
        if (isInapwcyionDate){
            annualInspectionDate = TimeUtil.getTimeByFormat(date, TimeUtil.DATE_FORMAT_YMD_);
            tv_inapwction_date.setText(annualInspectionDate);
            isInapwcyionDate = false;
        }
    }

    /**
     * Reads every value from the views, not from the values cached by the lookups or the picker,
     * so what gets returned includes any manual edits.
     */
    private void checkInfo() {
        accidentDepartment = tv_accident_Department.getText().toString().trim();
        vehiclePlateNum = tv_car_Plate_num.getText().toString().trim();
        vehicleSchoolNum = num_in_school.getText().toString().trim();
        vehicleBrand = et_brand.getText().toString().trim();
        vehicleModel = et_vehicle_model.getText().toString().trim();
        vehicleMadeDate = tv_vehicle_model_date.getText().toString().trim();
        vin = et_vin.getText().toString().trim();
        gearBoxType = tv_gear_box_type.getText().toString().trim();
        annualInspectionDate = tv_inapwction_date.getText().toString().trim();
        insuranceType = et_insurance_type.getText().toString().trim();
        coachEmployeeNum = et_employee_num.getText().toString().trim();
        coachName = et_employee_name.getText().toString().trim();
        coachPhoneNum = et_phone_num.getText().toString().trim();
        coachEmployeeNum = et_employee_num.getText().toString().trim();
        duty = tv_responsibility.getText().toString().trim();
        payMethod = tv_pay_type.getText().toString().trim();

        // Checks run in form order and stop at the first empty field with a toast naming it, so
        // the user fixes one field at a time.
        if (accidentDepartment.isEmpty()){
            showToast("请选择事故责任部门");
            return;
        }
        
        if (vehiclePlateNum.isEmpty()){
            showToast("请输入车辆号牌");
            return;
        }

        if (vehicleSchoolNum.isEmpty()){
            showToast("请输入校内编号");
            return;
        }

        if (vehicleBrand.isEmpty()){
            showToast("请输入品牌");
            return;
        }

        if (vehicleModel.isEmpty()){
            showToast("请输入型号");
            return;
        }

        if (vehicleMadeDate.isEmpty()){
            showToast("请选择出厂日期");
            return;
        }

        if (vin.isEmpty()){
            showToast("请输入车架号");
            return;
        }

        if (gearBoxType.isEmpty()){
            showToast("请选择手动/自动");
            return;
        }

        if (annualInspectionDate.isEmpty()){
            showToast("请选择年检日期");
            return;
        }

        if (insuranceType.isEmpty()){
            showToast("请输入保险类型");
            return;
        }

        if (coachEmployeeNum.isEmpty()){
            showToast("请输入教练员编号");
            return;
        }

        if (coachName.isEmpty()){
            showToast("请输入教练员姓名");
            return;
        }

        if (coachPhoneNum.isEmpty()){
            showToast("请输入联系方式");
            return;
        }

        if (duty.isEmpty()){
            showToast("请选择责任");
            return;
        }
        if (payMethod.isEmpty()){
            showToast("请选择付款方式");
            return;
        }

        // Builds a new record instead of editing the one passed in, so the incoming object stays
        // unchanged.
        MySides mySides = new MySides();
        mySides.setAccidentDepartment(accidentDepartment);
        mySides.setVehiclePlateNum(vehiclePlateNum);
        mySides.setVehicleSchoolNum(vehicleSchoolNum);
        mySides.setVehicleBrand(vehicleBrand);
        mySides.setVehicleModel(vehicleModel);
        mySides.setVehicleMadeDate(vehicleMadeDate);
        mySides.setVin(vin);
        mySides.setGearBoxType(gearBoxType);
        mySides.setAnnualInspectionDate(annualInspectionDate);
        mySides.setInsuranceType(insuranceType);
        mySides.setCoachEmployeeNum(coachEmployeeNum);
        mySides.setCoachName(coachName);
        mySides.setCoachPhoneNum(coachPhoneNum);
        mySides.setDuty(duty);
        mySides.setPayMethod(payMethod);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The result goes back under the key MYSIDES together with the original position, and
        // finish then returns to the caller with RESULT_OK.
        bundle.putSerializable("MYSIDES",mySides);
        bundle.putInt("position",position);
        intent.putExtras(bundle);
        setResult(RESULT_OK,intent);

        finish();
    }
}
