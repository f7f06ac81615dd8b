/*
 * Shows one side's vehicle, coach and payment details of a repair order, taken from a MySides
 * object passed in the launching intent, and lets only the responsibility (duty) value be changed.
 * Tapping the responsibility row sets optionType and starts a GET_OPTION_LIST request; initParams
 * adds the school id and that optionType, and disposeResult turns the returned option texts into a
 * list for RepairSelectListActivity. The chosen text comes back through onActivityResult into
 * tvResponsibility. The back button returns the list position and the trimmed duty to the caller.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.MySides;
import com.zenvinia.ttxc.model.RepairOptionType;
import com.zenvinia.ttxc.result.ResultOptionList;

import java.util.ArrayList;
import java.util.List;

/**
 * 修理单我方信息 可修改的地方
 */
public class RepairOurPartInfoDetailCanChangeActivity extends DataLoadActivity implements View.OnClickListener {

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
     * Record shown on screen, read from the "MySides" extra; initView reads it but nothing here
     * writes back to it.
     */
    private MySides mySides;
    /**
     * Set by onClick before a request starts, so that initParams sends it and disposeResult knows
     * which option list came back.
     */
    private int optionType;
    /**
     * Passed in by the caller and handed back unchanged, so the caller can tell which entry the
     * returned duty belongs to.
     */
    private int position;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_repair_our_part_info_detail_can_change;
    }

    /**
     * Binding must run before initView writes to the bound views, and loadExtraData must run
     * before initView reads mySides.
     */
    @Override
    protected void init() {
        ButterKnife.bind(this);
        loadExtraData();
        initView();
        setListener();
    }

    /**
     * With no extras at all it returns early, leaving mySides null and position 0.
     */
    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        mySides = (MySides) bundle.getSerializable("MySides");
        position = bundle.getInt("position");
    }

    /**
     * Only the back button and the responsibility row get click handling; the other rows are
     * display only.
     */
    private void setListener() {
        int[] ids = {
                R.id.accident_btn_back,
                R.id.layout_responsibility
        };
        for (int id : ids)
            findViewById(id).setOnClickListener(this);
    }

    private void initView() {
        tvAccidentDepartment.setText(mySides.getAccidentDepartment() + "");
        tvCarPlateNum.setText(mySides.getVehiclePlateNum() + "");
        numInSchool.setText(mySides.getVehicleSchoolNum() + "");
        etBrand.setText(mySides.getVehicleBrand() + "");
        etVehicleModel.setText(mySides.getVehicleModel() + "");
        tvVehicleModelDate.setText(mySides.getVehicleMadeDate() + "");
        etVin.setText(mySides.getVin() + "");
        tvGearBoxType.setText(mySides.getGearBoxType() + "");
        tvInapwctionDate.setText(mySides.getAnnualInspectionDate() + "");
        etInsuranceType.setText(mySides.getInsuranceType() + "");
        etEmployeeNum.setText(mySides.getCoachEmployeeNum() + "");
        etEmployeeName.setText(mySides.getCoachName() + "");
        etPhoneNum.setText(mySides.getCoachPhoneNum() + "");
        // A null duty shows as empty text rather than the word "null" that string concatenation
        // would give.
        tvResponsibility.setText(mySides.getDuty() == null ? "" : mySides.getDuty() + "");
        tvPayType.setText(mySides.getPayMethod() + "");
    }


    /**
     * Adds the school id from F and the current optionType only for GET_OPTION_LIST; other APIs go
     * to loadData with the param unchanged.
     */
    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_OPTION_LIST:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("optionType", optionType);
                break;
        }
        loadData(param);
    }

    /**
     * Acts only when the reply parses as successful, the pending request was for
     * AccidentRelevantLevel and at least one item came back. For example, three options give a
     * three-item text list, which opens the picker with request code 400; an empty list opens
     * nothing.
     */
    @Override
    protected void disposeResult(API api, String json) {
        if (json == null) return;
        switch (api) {
            case GET_OPTION_LIST:
                ResultOptionList resultOptionList = fromJson(json, ResultOptionList.class);
                if (!resultOptionList.isSuccess()) return;
                List<ResultOptionList.Data.Option> data = resultOptionList.getData().getItems();
                if (optionType == RepairOptionType.AccidentRelevantLevel) {
                    if (data.size() > 0) {
                        ArrayList<String> strings = new ArrayList<>();
                        for (int i = 0; data.size() > i; i++) {
                            strings.add(data.get(i).getOptionText());
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("TITLE", "责任");
                        bundle.putStringArrayList("STRINGS", strings);
                        switchActivityForResult(RepairSelectListActivity.class, 400, bundle);
                    }
                }
                break;
        }
    }

    /**
     * Only request code 400 with RESULT_OK is handled: the picked text in "SEL" replaces the shown
     * duty. A cancelled pick leaves the old value.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 400:
                    tvResponsibility.setText(data.getExtras().getString("SEL"));
                    break;
            }
        }
    }

    /**
     * The responsibility tap sets optionType before loadData, since initParams and disposeResult
     * both read it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_responsibility:
                optionType = RepairOptionType.AccidentRelevantLevel;
                loadData(API.GET_OPTION_LIST, true);
                break;

            case R.id.accident_btn_back:
                // The duty is read from the text view, so it holds either the starting value or
                // the last pick from the list.
                String duty = tvResponsibility.getText().toString().trim();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putString("duty", duty);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                onBackPressed();
                break;
        }
    }
}
