package com.zenvinia.ttxc.activity;

import android.view.View;

import com.zenvinia.ttxc.R;

/**
 * 积分规则：MyIntegralMall 没有规则横幅时显示本地的积分规则说明（文字在 R.string.point_rule_content）
 */
public class PointRuleActivity extends DataLoadActivity implements View.OnClickListener {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_point_rule;
    }

    @Override
    protected void init() {
        findViewById(R.id.point_rule_btn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.point_rule_btn_back) {
            onBackPressed();
        }
    }
}
