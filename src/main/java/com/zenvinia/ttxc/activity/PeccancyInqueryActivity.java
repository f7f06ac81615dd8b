/*
 * A screen whose only wired control is a back button, handled as a system back press; initView
 * does no work.
 */
package com.zenvinia.ttxc.activity;

import android.view.View;

import com.zenvinia.ttxc.R;

/**
 * 违章查询
 */
public class PeccancyInqueryActivity extends DataLoadActivity implements View.OnClickListener {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_peccancy_inquery;
    }

    @Override
    protected void init() {
        initView();
        setListener();
    }

    /**
     * 设置监听
     */
    private void setListener() {
        // Each id listed here sends its clicks to onClick, where they are matched by id.
        int[] clickIds = new int[]{
                R.id.peccancy_inquery_btn_back
        };
        for (int clickId : clickIds) {
            findViewById(clickId).setOnClickListener(this);
        }
    }

    /**
     * 全局变量初始化
     */
    private void initView() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.peccancy_inquery_btn_back:
                onBackPressed();
                break;
        }
    }
}
