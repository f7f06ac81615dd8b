package com.zenvinia.ttxc.activity;

import android.view.View;

import com.zenvinia.ttxc.R;

/**
 * 个性设置。The first commit has no source for it: its openers (MyFragment, SearchActivity,
 * LeftMenuFragment, TreasureBoxFragment) put no extras and read no result, so it is the plainest
 * screen, a titled page with its back button.
 */
public class SettingActivity extends DataLoadActivity implements View.OnClickListener {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init() {
        findViewById(R.id.setting_btn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.setting_btn_back) {
            onBackPressed();
        }
    }
}
