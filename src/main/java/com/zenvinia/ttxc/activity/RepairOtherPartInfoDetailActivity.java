/*
 * Shows the other party's plate number, phone, name and insurance type, read only, from the
 * OppositeSides extra. The views are bound with Butterknife, the text is filled once in init, and
 * the back button is the only action.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.OppositeSides;

public class RepairOtherPartInfoDetailActivity extends DataLoadActivity implements View.OnClickListener {
    @BindView(R.id.accident_tv_title)
    TextView accidentTvTitle;
    @BindView(R.id.et_vehicle_PlateNum)
    TextView etVehiclePlateNum;
    @BindView(R.id.et_phone_num)
    TextView etPhoneNum;
    @BindView(R.id.et_name)
    TextView etName;
    @BindView(R.id.et_insurance_type)
    TextView etInsuranceType;

    private OppositeSides oppositeSides;

    @Override
    protected void init() {
        // Binding has to come before initView, because initView writes to the bound TextViews.
        ButterKnife.bind(this);
        loadExtraData();
        initView();
        setListener();
    }

    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        oppositeSides = (OppositeSides) bundle.getSerializable("OppositeSides");

    }

    private void setListener() {
        int[] btnIds = {R.id.accident_btn_back};
        for (int id : btnIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    private void initView() {

        // Needs the "OppositeSides" extra. Each value is joined with an empty string, so a null
        // field is shown as the text "null".
        etVehiclePlateNum.setText(oppositeSides.getVehiclePlateNum() + "");
        etPhoneNum.setText(oppositeSides.getOppositeSidePhoneNum() + "");
        etName.setText(oppositeSides.getOppositeSideName() + "");
        etInsuranceType.setText(oppositeSides.getOppositeSideInsuranceType() + "");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accident_btn_back:
                onBackPressed();
                break;

        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_repair_other_part_info_detail;
    }
}
