/*
 * Shows the details of one responsible party, a MySides object read from the launching intent's
 * extras under the key "MySides", as read-only text. init runs in a fixed order: ButterKnife binds
 * the view fields, loadExtraData fills mySides, initView copies each MySides value into its
 * TextView, and setListener wires the back button. initView depends on both earlier steps because
 * it writes to bound fields and reads mySides with no null check, so the intent must carry that
 * extra.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.MySides;

/**
 * 本方责任方信息详情
 */

public class RepairOurPartInfoDetailActivity extends DataLoadActivity implements View.OnClickListener {
    @BindView(R.id.accident_tv_title)
    TextView accidentTvTitle;

    @BindView(R.id.tv_accident_Department)
    TextView tvAccidentDepartment;

    @BindView(R.id.layout_accident_department)
    LinearLayout layoutAccidentDepartment;

    @BindView(R.id.tv_car_Plate_num)
    TextView tvCarPlateNum;

    @BindView(R.id.num_in_school)
    TextView numInSchool;

    @BindView(R.id.et_brand)
    TextView etBrand;

    @BindView(R.id.et_vehicle_model)
    TextView etVehicleModel;

    @BindView(R.id.tv_vehicle_model_date)
    TextView tvVehicleModelDate;

    @BindView(R.id.select_model_date)
    LinearLayout selectModelDate;

    @BindView(R.id.et_vin)
    TextView etVin;

    @BindView(R.id.tv_gear_box_type)
    TextView tvGearBoxType;

    @BindView(R.id.layout_gear_box_type)
    LinearLayout layoutGearBoxType;

    @BindView(R.id.textView5)
    TextView textView5;

    @BindView(R.id.tv_inapwction_date)
    TextView tvInapwctionDate;

    @BindView(R.id.layout_inapwcyion_date)
    LinearLayout layoutInapwcyionDate;

    @BindView(R.id.et_insurance_type)
    TextView etInsuranceType;

    @BindView(R.id.et_employee_num)
    TextView etEmployeeNum;

    @BindView(R.id.et_employee_name)
    TextView etEmployeeName;

    @BindView(R.id.et_phone_num)
    TextView etPhoneNum;

    @BindView(R.id.tv_responsibility)
    TextView tvResponsibility;

    @BindView(R.id.layout_responsibility)
    LinearLayout layoutResponsibility;

    @BindView(R.id.tv_pay_type)
    TextView tvPayType;

    @BindView(R.id.layout_pay_type)
    LinearLayout layoutPayType;



    /**
     * Set only by loadExtraData; stays null when the intent has no extras or no "MySides" entry.
     */
    private MySides mySides;//事故责任方实例
    
    @Override
    protected void init() {
        // Must come first, because initView writes to the fields this fills in.
        ButterKnife.bind(this);
        loadExtraData();
        initView();
        setListener();
        
    }

    
    /**
     * 事件监听
     */
    private void setListener() {
        // Each id listed here gets this activity as its click listener and needs a matching case
        // in onClick; the id must exist in the current layout, because the result of findViewById
        // is used without a check.
        int[] listenerViewIds = {
                R.id.accident_btn_back,
        };
        
        for (int i = 0;i<listenerViewIds.length;i++){
            findViewById(listenerViewIds[i]).setOnClickListener(this);
        }
    }
    
    /**
     * 初始化
     */
    private void initView() {

        // Appending "" turns each value into text whatever its type, so numeric values need no
        // separate conversion; a null value shows as the word null.
        tvAccidentDepartment.setText(mySides.getAccidentDepartment()+"");
        tvCarPlateNum.setText(mySides.getVehiclePlateNum()+"");
        numInSchool.setText(mySides.getVehicleSchoolNum()+"");
        etBrand.setText(mySides.getVehicleBrand()+"");
        etVehicleModel.setText(mySides.getVehicleModel()+"");
        tvVehicleModelDate.setText(mySides.getVehicleMadeDate()+"");
        etVin.setText(mySides.getVin()+"");
        tvGearBoxType.setText(mySides.getGearBoxType()+"");
        tvInapwctionDate.setText(mySides.getAnnualInspectionDate()+"");
        etInsuranceType.setText(mySides.getInsuranceType()+"");
        etEmployeeNum.setText(mySides.getCoachEmployeeNum()+"");
        etEmployeeName.setText(mySides.getCoachName()+"");
        etPhoneNum.setText(mySides.getCoachPhoneNum()+"");
        tvResponsibility.setText(mySides.getDuty()+"");
        tvPayType.setText(mySides.getPayMethod()+"");

        
    }
    
    /**
     * 获取intent传来的值.
     */
    private void loadExtraData() {
        // getExtras returns null when the intent was started without any extras, and the early
        // return then leaves mySides null.
        Bundle extras = getIntent().getExtras();
        if(extras == null) {
            return;
        }

        // The cast requires the sender to have stored a MySides instance under this key; a missing
        // key yields null.
        mySides = (MySides) extras.getSerializable("MySides");
        
    }
    
    
    @Override
    public void onClick(View v) {

        // Only the back button is registered in setListener, so it is the only case handled.
        switch (v.getId()){
            
            case R.id.accident_btn_back:
                // Leaves the screen the same way the system back key does.
                onBackPressed();
                break;
        }
    }
    
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_repair_our_part_info_detail;
    }
}
