/*
 * Lets the user pick a province, then a city, and optionally a district, and hands the chosen
 * names back to the caller through setResult. Provinces load on start. A province click stores its
 * name and id and requests that province's cities; when they arrive the drawer is unlocked and
 * dl_menu slides out. A city click either finishes at once or, when the caller passed
 * isShowDistrict, requests that city's districts and opens dl_menu2. initParams builds each
 * request from the id fields set by the preceding click, so those fields must be written before
 * the matching loadData call.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.galdavo.smallvideorecord2.Log;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.GeoCityAdapter;
import com.zenvinia.ttxc.adapter.GeoDistrictAdapter;
import com.zenvinia.ttxc.adapter.GeoProvinceAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultGetGeoDistrict;

import java.util.ArrayList;
import java.util.List;

public class RegionSelectActivity extends DataLoadActivity implements DrawerLayout.DrawerListener, View.OnClickListener, AdapterView.OnItemClickListener {
    private DrawerLayout mDrawerLayout;
    private FrameLayout dl_menu;
    private FrameLayout dl_menu2;

    private ListView lvProvince;
    private ListView lvCity;
    private ListView lvDistrict;
    /**
     * Holds the class_id of the city clicked last, and is sent as class_id in the GET_DISTRICT
     * request.
     */
    private String districtId;

    private List<ResultGetGeoDistrict.DataBean> provinces = new ArrayList<>();
    private List<ResultGetGeoDistrict.DataBean> cities = new ArrayList<>();
    private List<ResultGetGeoDistrict.DataBean> districts = new ArrayList<>();

    private GeoProvinceAdapter geoProvinceAdapter;
    private GeoCityAdapter geoCityAdapter;
    private GeoDistrictAdapter geoDistrictAdapter;

    private String provinceName;
    private String provinceId;
    private String cityName;
    /**
     * Read from the launching intent's extras and false when there are none; while false, a city
     * click ends the selection with no district step.
     */
    private boolean isShowDistrict = false;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_region_select;
    }

    @Override
    protected void init() {
        initView();
        setListener();
        // The province request goes out before isShowDistrict is read, because that flag is only
        // consulted later, when a city is clicked.
        loadData(API.GEO_PROVINCES, true);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isShowDistrict = bundle.getBoolean("isShowDistrict");
        }
    }

    private void initView() {

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        // Locked closed so the side panels cannot be swiped open before any city data exists;
        // disposeResult unlocks it when cities or districts arrive.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        dl_menu = (FrameLayout) findViewById(R.id.dl_menu);
        dl_menu2 = (FrameLayout) findViewById(R.id.dl_menu_2);

        // disposeResult refills these list objects in place and then calls notifyDataSetChanged,
        // so each must stay the same object handed to its adapter here.
        provinces = new ArrayList<>();
        lvProvince = (ListView) findViewById(R.id.region_select_lv_province);
        geoProvinceAdapter = new GeoProvinceAdapter(this, provinces);
        lvProvince.setAdapter(geoProvinceAdapter);

        cities = new ArrayList<>();
        lvCity = (ListView) findViewById(R.id.region_select_lv_city);
        geoCityAdapter = new GeoCityAdapter(this, cities);
        lvCity.setAdapter(geoCityAdapter);

        lvDistrict = (ListView) findViewById(R.id.region_select_lv_district);
        geoDistrictAdapter = new GeoDistrictAdapter(this, districts);
        lvDistrict.setAdapter(geoDistrictAdapter);
    }

    private void setListener() {
        // A loop over a single id, using the same registration pattern as the other screens.
        for (int res : new int[]{R.id.region_select_btn_back}) {
            findViewById(res).setOnClickListener(this);
        }

        lvProvince.setOnItemClickListener(this);
        lvCity.setOnItemClickListener(this);
        lvDistrict.setOnItemClickListener(this);
        mDrawerLayout.setDrawerListener(this);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {

        // Closing the city drawer also closes any other open drawer, so the district panel is not
        // left out on its own.
        if (drawerView == dl_menu) {
            mDrawerLayout.closeDrawers();
        }

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.region_select_btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GEO_PROVINCES:
                // Provinces are requested with mustHaveBranchSchool set to false.
                param.addParam("mustHaveBranchSchool",false);
                break;
            case GEO_CITIES:
                // provinceId is the string form of the clicked province's class_id, assigned in
                // onItemClick just before this request is started.
                param.addParam("class_id", provinceId);
                break;
            case GET_DISTRICT:
                param.addParam("class_id", districtId);
                break;
        }
        // Each case must add its parameters before this call, which sends the request.
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null result is ignored and leaves the lists and drawers as they were.
        if (result == null) {
            return;
        }

        switch (api) {
            case GEO_PROVINCES: {
                ResultGetGeoDistrict r = fromJson(result, ResultGetGeoDistrict.class);
                // An unsuccessful response keeps whatever province list was already shown.
                if (!r.isSuccess()) {
                    return;
                }
                provinces.clear();
                provinces.addAll(r.getData());
                geoProvinceAdapter.notifyDataSetChanged();
            }
            break;
            case GEO_CITIES: {
                ResultGetGeoDistrict r = fromJson(result, ResultGetGeoDistrict.class);
                if (!r.isSuccess()) {
                    return;
                }
                Log.e("log", "" + r.getData().size());

                cities.clear();
                cities.addAll(r.getData());
                geoCityAdapter.notifyDataSetChanged();

                // Unlocking on the first city result lets the drawer open and later be dragged;
                // opening dl_menu reveals the refreshed city list.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                mDrawerLayout.openDrawer(dl_menu);
            }
            break;
            case GET_DISTRICT: {
                ResultGetGeoDistrict r = fromJson(result, ResultGetGeoDistrict.class);
                if (!r.isSuccess()) {
                    return;
                }

                districts.clear();
                districts.addAll(r.getData());
                geoDistrictAdapter.notifyDataSetChanged();

                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                // The district list has its own drawer, dl_menu2, which opens on top of the city
                // drawer.
                mDrawerLayout.openDrawer(dl_menu2);
            }
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == lvProvince) {
            ResultGetGeoDistrict.DataBean data = provinces.get(position);
            provinceName = data.getClass_name();
            // Appending "" turns the numeric class_id into the string that initParams sends.
            provinceId = data.getClass_id() + "";
            loadData(API.GEO_CITIES, true);
        } else if (parent == lvCity) {
            // With districts enabled, the clicked city's own class_id is used to request the
            // districts under it, and cityName is kept for the final result.
            if (isShowDistrict) {
                ResultGetGeoDistrict.DataBean districtData = cities.get(position);
                districtId = districtData.getClass_id() + "";
                cityName = districtData.getClass_name();
                loadData(API.GET_DISTRICT, true);
            } else {
                ResultGetGeoDistrict.DataBean data = cities.get(position);
                cityName = data.getClass_name();
                mDrawerLayout.closeDrawers();
                Intent intent = new Intent();
                intent.putExtra("province_name", provinceName);
                intent.putExtra("city_name", cityName);
                // Without a district step the caller still gets the district_name key, as an empty
                // string, so all three keys are always present.
                intent.putExtra("district_name", "");
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (parent == lvDistrict) {
            // The result combines the province and city names stored by the two earlier clicks
            // with the clicked district's name.
            ResultGetGeoDistrict.DataBean data = districts.get(position);
            mDrawerLayout.closeDrawers();
            Intent intent = new Intent();
            intent.putExtra("province_name", provinceName);
            intent.putExtra("city_name", cityName);
            intent.putExtra("district_name", data.getClass_name());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
