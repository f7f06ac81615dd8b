/*
 * Shows the details of one location passed in through intent extras: name, address, business hours
 * and phone. It marks the location's coordinates on a Baidu MapView zoomed to level 18. A
 * navigation view opens an action sheet that hands the stored coordinates to the Baidu Maps app or
 * to the com.autonavi.minimap app, or opens a download page if that app is missing. init must
 * create the views before loadExtraData fills them and draws the marker, and the activity's
 * resume, pause and destroy callbacks are forwarded to the MapView.
 */
package com.zenvinia.ttxc.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class RegistrationLocationActivity extends DataLoadActivity implements View.OnClickListener {

    private TextView text_title;
    private TextView text_point_name;
    private TextView text_geographical_location;
    private TextView text_business_hours;
    private TextView text_contactphone;
    private AlertView mMapOptionView;
    /**
     * Marker position and navigation destination; set only when extras are present, and null
     * otherwise.
     */
    private Double latitude;
    private Double longitude;
    MapView mMapView;
    BaiduMap mBaiduMap;
    Bitmap  bitmap;

    /**
     * initView must run before loadExtraData, which writes into the text views and draws on
     * mBaiduMap.
     */
    @Override
    protected void init() {
        initView();
        loadExtraData();
        setListener();
    }

    /**
     * Without extras nothing is filled in or drawn, and no marker appears.
     */
    private void loadExtraData() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        String point_name = extras.getString("point_name");
        String geographical_location = extras.getString("geographical_location");
        String business_hours = extras.getString("business_hours");
        String contactphone = extras.getString("contactphone");
        // Bundle.getDouble yields 0.0 for a missing key, so an absent coordinate becomes 0.
        latitude = extras.getDouble("latitude");
        longitude = extras.getDouble("longitude");
        text_title.setText(point_name);
        text_point_name.setText(point_name);
        text_geographical_location.setText(geographical_location);
        text_business_hours.setText(business_hours);
        // Only the phone line gets a label prefix; the other fields are shown as passed.
        text_contactphone.setText("电话："+contactphone);
        drawPoint();
    }

    private void initView() {
        text_title = (TextView) findViewById(R.id.text_title);
        text_point_name = (TextView) findViewById(R.id.text_point_name);
        text_geographical_location = (TextView) findViewById(R.id.text_geographical_location);
        text_business_hours = (TextView) findViewById(R.id.text_business_hours);
        text_contactphone = (TextView) findViewById(R.id.text_contactphone);
        // Entry 0 starts the Baidu route and entry 1 the com.autonavi.minimap route; position -1
        // and anything else are ignored.
        mMapOptionView = new AlertView(null, null, "取消", null, new String[]{
                "使用百度地图导航", "使用高德地图导航"},
                this,
                AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {

                if (position == -1) {
                    return;
                }
                if (o == mMapOptionView) {
                    switch (position) {
                        case 0: //百度地图
                            launchBaiduMap();
                            break;
                        case 1:
                            launchGaoDeMap();
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        mMapView = (MapView) findViewById(R.id.bmapView);
        // mBaiduMap is the drawing surface that drawPoint adds its marker to.
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);

        bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ground_overlay);

    }

    /**
     * Adds one icon_gcoding marker at the stored coordinates and animates the camera to it at zoom
     * 18. Each call adds another marker without removing earlier ones.
     */
    private void drawPoint() {
        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_gcoding);
        // 构建MarkerOption，用于在地图上添加Marker
        LatLng ll = new LatLng(latitude, longitude);

        OverlayOptions option = new MarkerOptions()
                .position(ll)
                .icon(bitmap);
         //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);

        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(ll, 18);

        mBaiduMap.animateMapStatus(mMapStatusUpdate);
    }

    private void setListener() {
        int[] ids = {R.id.setting_btn_back, R.id.layout_navigation};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_registration_location;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.setting_btn_back:
                onBackPressed();
                break;
            case R.id.layout_navigation:
                // Opens the map choice sheet; the chosen entry calls launchBaiduMap or
                // launchGaoDeMap.
                mMapOptionView.show();
                break;
        }
    }
    /**
     * If the Baidu Maps app is installed, requests driving directions from F.latitude/F.longitude
     * to this location. Otherwise it shows a toast and opens a download page in a browser.
     */
    private void launchBaiduMap() {
        //判断是否安装百度地图app
        if (isAvilible(this, "com.baidu.BaiduMap")) {
            try {
                String slatittude = F.latitude + "";
                String slongitused = F.longitude + "";
                String latitude = this.latitude + "";
                String longitude = this.longitude + "";
                // The #Intent;...;end fragment lets parseUri set scheme bdapp and package
                // com.baidu.BaiduMap, so only that app handles the route.
                Intent intent = Intent.parseUri("intent://map/direction?"
                        //起点信息
                        + "origin=latlng:"
                        + slatittude + "," + slongitused + "|name:我的位置"
                        //终点信息
                        + "&destination=latlng:"
                        + latitude + "," + longitude + "|name:终点"
                        + "&mode=driving&region=上海&src=com.zenvinia.ttxc#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end", 0);

                startActivity(intent);
            } catch (URISyntaxException e) {
                Log.e("intent", e.getMessage());
            }
        } else {
            showToast("请安装百度地图后查看！");
            Uri uri = Uri.parse("http://map.baidu.com/zt/client/index/?fr=pinzhuan&qd=1012337a");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

    }

    /**
     * Builds a LatLng from the stored coordinates and, if com.autonavi.minimap is installed, opens
     * its navi URI with them as lat and lon. Otherwise it shows a toast and opens a download page.
     */
    private void launchGaoDeMap() {
        LatLng ll84 = new LatLng(latitude, longitude);
        if (isAvilible(getApplicationContext(), "com.autonavi.minimap")) {
            try {
                Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=" + "天天学车" + "&poiname=" + "我的目的地" + "&lat=" + ll84.latitude + "&lon=" + ll84.longitude + "&dev=0");


                startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

        } else {
            showToast("请安装高德地图后查看！");
            Uri uri = Uri.parse("http://mobile.amap.com/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

    }

    /**
     * Collects the package name of every installed app and checks whether packageName is among
     * them. A null package list counts as not installed.
     */
    private boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> pName = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        //判断pName中是否有目标程序的包名，有TRUE，没有FALSE
        return pName.contains(packageName);
    }

    /**
     * The MapView must receive the activity's resume, pause and destroy calls; on destroy it is
     * released before the activity's own teardown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

}
