package com.zenvinia.ttxc.activity;

import android.view.View;

import com.zenvinia.ttxc.R;

/**
 * 教练入驻：约车首页的“教练入驻”说明页（文字在 R.string.coach_settle_content）
 */
public class CoachSettleActivity extends DataLoadActivity implements View.OnClickListener {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_coach_settle;
    }

    @Override
    protected void init() {
        findViewById(R.id.coach_settle_btn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.coach_settle_btn_back) {
            onBackPressed();
        }
    }
}
