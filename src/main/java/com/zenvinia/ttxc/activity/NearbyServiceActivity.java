/*
 * Menu of nearby services. Each service button opens NearbyServiceListCommonActivity with a search
 * keyword and a title, and the back button leaves. Requests pass to loadData unchanged and
 * responses are ignored.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;

public class NearbyServiceActivity extends DataLoadActivity implements View.OnClickListener {
    private int merchantId;

    @Override
    protected void init() {
        setListen();
    }

    public void setListen(){
       int[] ids = new int[]{R.id.btn_back,R.id.nearby_cas_station,R.id.nearby_car_wash,R.id.nearby_cas_station,R.id.nearby_parking_lot,R.id.nearby_distributor};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initParams(MParam mParam) {
        // No parameters are added for any api.
        loadData(mParam);
    }

    @Override
    protected void disposeResult(API api, String jsonData) {
        // Responses are not used beyond the null check.
        if (jsonData == null) return;
    }

    @Override
    public void onClick(View v) {

        // Each service button puts a search keyword under POI and a page title under TITLE for the
        // list of places. The back button just leaves.
        Bundle b = new Bundle();
        switch (v.getId()) {

            case R.id.nearby_cas_station:
                b.putString("POI", "加油站");
                b.putString("TITLE", "附近加油站");
                break;
            case R.id.nearby_distributor:
                b.putString("POI", "4s");
                b.putString("TITLE", "附近经销商");
                break;
            case R.id.nearby_parking_lot:
                b.putString("POI", "停车场");
                b.putString("TITLE", "附近停车场");
                break;
            case R.id.nearby_car_wash:
                b.putString("POI", "洗车店");
                b.putString("TITLE", "附近洗车店");
                break;
            case R.id.btn_back:
                this.onBackPressed();
                return;

        }
        // Reached by the four service buttons; the back button returns before this point.
        switchActivity(NearbyServiceListCommonActivity.class, b);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_nearby_service;
    }
}
