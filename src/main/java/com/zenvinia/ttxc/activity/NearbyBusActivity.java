/*
 * Shows school bus information under two tabs, the bus lines and the nearby stations, each a
 * fragment in frame_real_time_station. initView puts the line fragment on screen and highlights
 * its tab. Tab clicks recolor the two labels and pass the chosen fragment to switchContent, which
 * hides the current one and adds or shows the target, keeping currentFragment in step. initParams
 * adds school and location parameters to GET_SCHOOLBUS_NEARESTLINE requests, and clicks are
 * counted as Baidu Mobile Stats events.
 */
package com.zenvinia.ttxc.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.mobstat.StatService;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.NearbyBusLineAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.fragment.BusLineFragment;
import com.zenvinia.ttxc.fragment.NearByStationFragment;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.ResultGetSchoolBusNearestLine;

import java.util.List;

public class NearbyBusActivity extends DataLoadActivity implements View.OnClickListener {
    private ListView listView;
    private NearbyBusLineAdapter nearbyBusLineAdapter;
    private ResultGetSchoolBusNearestLine nearestLine;
    private List<ResultGetSchoolBusNearestLine.Data.Station> station;
    private TextView allBus;
    private TextView tv_allBus;
    private TextView tv_nearbyStation;
    private Double mLatitude;
    private Double mLongitude;
    private String mIntroduction;
    private String mStationnName;
    private String mStart1;
    private String mStart2;
    private String mStart3;
    private String mStart4;
    private String mEnd1;
    private String mEnd2;
    private String mEnd3;
    private String mEnd4;
    /**
     * The fragment now visible; switchContent compares against it and hides it.
     */
    private Fragment currentFragment;//当前显示的fragment
    private NearByStationFragment nearByStationFragment;//附近站点fragment
    private BusLineFragment busLineFragment;//路线fragment

    @Override
    protected void init() {
        initView();
        setListener();
    }

    private void initView() {
        tv_allBus = (TextView) findViewById(R.id.all_bus);
        tv_nearbyStation = (TextView) findViewById(R.id.nearby_station);
        // The line tab starts highlighted to match the line fragment shown below.
        tv_allBus.setTextColor(getResources().getColor(R.color.realTime));
        nearByStationFragment = new NearByStationFragment();
        busLineFragment = new BusLineFragment();
        // A recreated activity keeps the fragments restored by the fragment manager, and shows the
        // line fragment again to match the highlighted tab.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof NearByStationFragment) nearByStationFragment = (NearByStationFragment) restored;
            else if (restored instanceof BusLineFragment) busLineFragment = (BusLineFragment) restored;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Added the first time, shown again when restored; a restored station fragment is hidden
        // so that only one is visible.
        if (!busLineFragment.isAdded()) {
            transaction.add(R.id.frame_real_time_station, busLineFragment);
        } else {
            transaction.show(busLineFragment);
        }
        if (nearByStationFragment.isAdded()) {
            transaction.hide(nearByStationFragment);
        }
        transaction.commit();
        // Set here so that the first tab switch hides the line fragment.
        currentFragment = busLineFragment;
    }

    private void setListener() {
        int[] ids = new int[]{R.id.all_bus, R.id.company_profile_back,R.id.real_time,R.id.nearby_station};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initParams(MParam mParam) {
        API api = mParam.getApi();
        switch (api) {
            case GET_SCHOOLBUS_NEARESTLINE:
                // apiVersion is fixed at 2; the school id and coordinates are read from the static
                // F fields when the request is built.
                mParam.addParam("apiVersion", 2);
                mParam.addParam("drivingSchoolId", F.drivingSchoolId);
                mParam.addParam("lbsLongitude", F.longitude);
                mParam.addParam("lbsLatitude", F.latitude);
                break;
        }
        loadData(mParam);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.company_profile_back:
                this.onBackPressed();
                break;
            case R.id.real_time:
                //实时位置
                StatService.onEvent(this,"click_real_time","实时位置",1);
                break;
            case R.id.all_bus:
                //全部班车
                StatService.onEvent(this, "click_schoolbus_all", "全部班车", 1);
                // The selected tab label gets the realTime color and the other turns white.
                tv_allBus.setTextColor(getResources().getColor(R.color.realTime));
                tv_nearbyStation.setTextColor(this.getResources().getColor(R.color.white));
                switchContent(busLineFragment);
                break;
            case R.id.nearby_station:
                //附近站点
                tv_allBus.setTextColor(this.getResources().getColor(R.color.white));
                tv_nearbyStation.setTextColor(getResources().getColor(R.color.realTime));
                switchContent(nearByStationFragment);
                break;
        }
    }

    /**
     * from is the fragment to display, not the one being left.
     */
    private void switchContent(Fragment from) {

        //如果为null，或添加相同的fragment，或fragment为null
        if (currentFragment == null || from == null || currentFragment == from)
            return;

        // commitAllowingStateLoss lets a switch go through even after the state has been saved, at
        // the cost of losing that switch on restore.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        //如果未添加，则添加
        if (!from.isAdded()) {
            // Added to the same container the first time, then only shown, so each fragment keeps
            // its views between switches.
            transaction.hide(currentFragment).add(R.id.frame_real_time_station, from).commitAllowingStateLoss();
        } else {
            transaction.hide(currentFragment).show(from).commitAllowingStateLoss();
        }
        currentFragment = from;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.acrivity_nearby_bus;
    }
}
