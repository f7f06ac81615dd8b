/*
 * Calculator menu with a back button and one entry that opens the loan calculator. No API is
 * handled, so the data-loading overrides only pass requests through.
 */
package com.zenvinia.ttxc.activity;

import android.view.View;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;

public class FullCalculationActivity extends DataLoadActivity implements View.OnClickListener {

    @Override
    protected void init() {
        initView();
        setListener();
    }
    protected int getLayoutResID() {
        return R.layout.activity_full_calculation;
    }

    private void setListener() {
        int[] IdArr = {R.id.btn_back,R.id.loans};
        for(int i=0; i<IdArr.length; i++){
            findViewById(IdArr[i]).setOnClickListener(this);
        }
    }

    /**
     * No API adds parameters, so any request is sent with the MParam unchanged.
     */
    @Override
    protected void initParams(MParam requestParam) {
        switch (requestParam.getApi()) {
            default:
                break;
        }
        this.loadData(requestParam);
    }

    /**
     * Replies are ignored apart from the null check, because no API has a case.
     */
    @Override
    protected void disposeResult(API api, String jsonStr) {
        if (jsonStr==null){return;}
        switch (api) {
            default:
                break;
        }
    }

    private void initView() {

    }

    /**
     * 按钮响应事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.loans:
                switchActivity(LoansCalculateActivity.class, null);
                break;
            default:
                break;
        }
    }

}
