/*
 * Form where the user enters the other party's plate number, phone, name and insurance type,
 * filled in from an OppositeSides extra when one is given. On submit, a non-empty plate number is
 * required. The form then returns a new OppositeSides to the caller under the key "OTHERSIDE",
 * together with the position it received.
 */
package com.zenvinia.ttxc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.OppositeSides;

public class RepairOtherPartInfoActivity extends DataLoadActivity implements View.OnClickListener {
    private EditText et_vehicle_PlateNum;
    private EditText et_phone_num;
    private EditText et_name;
    private EditText et_insurance_type;
    /**
     * Index given by the caller and passed back unchanged, so the caller knows which entry the
     * result belongs to.
     */
    private int position;
    private OppositeSides oppositeSides;
    /**
     * Trimmed form values, read again on each submit.
     */
    private String PlateNum;
    private String phoneNum;
    private String Name;
    private String insuranceType;

    @Override
    protected void init() {
        loadExtraData();
        initView();
        setListener();
    }

    /**
     * With no extras, oppositeSides stays null and position stays 0, so the form opens empty.
     */
    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        // The input key "OppositeSides" differs from the result key "OTHERSIDE" used in checkInfo.
        oppositeSides = (OppositeSides) bundle.getSerializable("OppositeSides");
        position = bundle.getInt("position");
    }

    private void setListener() {
        int[] btnIds = {R.id.accident_btn_back, R.id.other_part_commit};
        for (int id : btnIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    private void initView() {
        et_vehicle_PlateNum = (EditText) findViewById(R.id.et_vehicle_PlateNum);
        et_phone_num = (EditText) findViewById(R.id.et_phone_num);
        et_name = (EditText) findViewById(R.id.et_name);
        et_insurance_type = (EditText) findViewById(R.id.et_insurance_type);
        // Views are bound first, so pre-filling can only happen after the lookups above.
        if (oppositeSides != null) {
            initData();
        }
    }

    private void initData() {
        // Each field is pre-filled only when its value is non-null; the others keep the layout's
        // text.
        if (oppositeSides.getVehiclePlateNum() != null) {
            et_vehicle_PlateNum.setText(oppositeSides.getVehiclePlateNum() + "");
        }
        if (oppositeSides.getOppositeSidePhoneNum() != null) {
            et_phone_num.setText(oppositeSides.getOppositeSidePhoneNum() + "");
        }
        if (oppositeSides.getOppositeSideName() != null) {
            et_name.setText(oppositeSides.getOppositeSideName() + "");
        }
        if (oppositeSides.getOppositeSideInsuranceType() != null) {
            et_insurance_type.setText(oppositeSides.getOppositeSideInsuranceType() + "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accident_btn_back:
                onBackPressed();
                break;
            case R.id.other_part_commit:
                checkInfo();
                break;
        }
    }

    /**
     * The plate number is the only required field, and the other three may be empty strings.
     */
    private void checkInfo() {
        PlateNum = et_vehicle_PlateNum.getText().toString().trim();
        phoneNum = et_phone_num.getText().toString().trim();
        Name = et_name.getText().toString().trim();
        insuranceType = et_insurance_type.getText().toString().trim();
        if (!PlateNum.isEmpty()) {
            // A new object is built each time, so the one passed in is never changed.
            OppositeSides oppositeSides = new OppositeSides();
            oppositeSides.setVehiclePlateNum(PlateNum);
            oppositeSides.setOppositeSidePhoneNum(phoneNum);
            oppositeSides.setOppositeSideName(Name);
            oppositeSides.setOppositeSideInsuranceType(insuranceType);
            Intent i = new Intent();
            Bundle bd = new Bundle();
            bd.putInt("position", position);
            bd.putSerializable("OTHERSIDE", oppositeSides);
            i.putExtras(bd);
            // RESULT_OK is set only on a valid submit; going back returns no data.
            setResult(Activity.RESULT_OK, i);
            finish();
        } else {
            showToast("请输入对方车辆号牌");
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_repair_other_part_info;
    }
}
