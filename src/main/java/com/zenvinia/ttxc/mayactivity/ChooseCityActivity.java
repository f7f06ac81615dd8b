/*
 * Lets the user confirm a city choice, with the next step depending on the "signUp" boolean from
 * the launching intent. The back button always returns. iv_btn also just returns when signUp is
 * false; when true it opens PrepareExam2Activity and finishes this screen, so pressing back there
 * does not come back here.
 */
package com.zenvinia.ttxc.mayactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.DataLoadActivity;
import com.zenvinia.ttxc.activity.PrepareExam2Activity;

/**
 * 选择城市
 *
 */

public class ChooseCityActivity extends DataLoadActivity implements View.OnClickListener {

    /**
     * Stays false when there are no extras or the "signUp" key is absent, since Bundle.getBoolean
     * defaults to false.
     */
    private boolean signUp = false;
    private TextView tvVersionName;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_choose_city;
    }

    @Override
    protected void init() {
        loadExtraData();
        initView();
        setListener();
    }

    private void loadExtraData() {
        Bundle extras = getIntent().getExtras();
        if (null == extras) return;
        signUp = extras.getBoolean("signUp");
    }

    private void setListener() {
        int[] ids = new int[]{
                R.id.btn_back,
                R.id.iv_btn
        };
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.iv_btn:
                if (!signUp) {
                    onBackPressed();
                } else {
                    switchActivity(PrepareExam2Activity.class, null);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void initView() {
    }
}
