/*
 * Shows the inspection-agency screen, whose only wired control is a back button. On a MIXEDLOGIN
 * result that is not successful, it toasts the server's friendly message.
 */
package com.zenvinia.ttxc.activity;

import android.view.View;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultLogin;

/**
 * 车检机构
 */
public class VehicleInspectionAgencyActivity extends DataLoadActivity implements
        View.OnClickListener {

    private void setListener() {
        // Each id in this array gets this activity as its click listener.
        for (int id : new int[] { R.id.login_btn_back}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden only when some view holds focus.
        if(getCurrentFocus() != null) hideSoftInput();
        switch (v.getId()) {
            case R.id.login_btn_back:
                onBackPressed();
                break;

        }
    }

    @Override
    protected void initParams(MParam mParam) {
        // No API needs extra parameters, so every request goes straight to loadData.
        switch (mParam.getApi()) {

        }
        loadData(mParam);
    }

    @Override
    protected void disposeResult(API api, String dataStr) {
        // A null result is ignored.
        if (dataStr == null) {
            return;
        }

        switch (api) {
            case MIXEDLOGIN:
                ResultLogin mixedLoginRes = fromJson(dataStr, ResultLogin.class);
                if (!mixedLoginRes.isSuccess()) {
                    showToast(mixedLoginRes.getFriendlyMessage());
                    return;
                }
                break;
        }
    }

    @Override
    protected void init() {
        // The views are initialised before listeners are attached.
        initView();
        setListener();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_vehicle_inspection_agency;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {

    }

}
