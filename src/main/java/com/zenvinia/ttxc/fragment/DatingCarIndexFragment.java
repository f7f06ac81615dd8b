package com.zenvinia.ttxc.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.CoachSettleActivity;
import com.zenvinia.ttxc.activity.StudentSettleActivity;

/**
 * 约车主界面  —— fragment
 */

public class DatingCarIndexFragment extends DataLoadFragment implements View.OnClickListener{
    private EditText etPhoneNum;// 手机号码

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_dating_car_index;
    }
    @Override
    protected void init() {
        initView();
        setListener();
    }

    private void initView() {
        etPhoneNum = (EditText) findViewById(R.id.dating_car_et_phone_num);
    }

    private void setListener() {
        int[] views = new int[]{R.id.dating_car_btn_inquery, R.id.dating_car_rl_via_student_num, R.id.dating_car_rl_settled_now};
        for (int viewId : views) {
            findViewById(viewId).setOnClickListener(this);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dating_car_rl_via_student_num:// 通过学员证编号
                Bundle bundle = new Bundle();
                bundle.putBoolean("settle_from_appt", true);
                switchActivity(StudentSettleActivity.class, bundle);
                break;
            case R.id.dating_car_rl_settled_now:// 教练入驻
                switchActivity(CoachSettleActivity.class, null);
                break;
            default:
                break;
        }
    }

}
