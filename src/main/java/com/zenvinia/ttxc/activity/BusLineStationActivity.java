/*
 * Shows a single stop passed in from BusLineDetailActivity and offers navigation to it.
 * loadExtraData reads the station name, the line ends and times and the string coordinates, fills
 * the text views, places a marker through drawPoint and builds a two-entry action sheet. MapView
 * lifecycle calls are forwarded from onResume, onPause and onDestroy. Tapping the navigation
 * layout shows the sheet. Each entry checks with isAvilible whether its app's package is
 * installed, then either starts that app with an intent aimed at the stop or opens a download page
 * in the browser.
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
import com.baidu.mapapi.model.LatLng;
import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class BusLineStationActivity extends DataLoadActivity implements View.OnClickListener {
    /**
     * The numeric fields are parsed from the string fields; the raw strings are kept for the Baidu
     * direction URI.
     */
    private Double latitude, longitude;
    private String mLatitude, mLongitude;
    private TextView text_station_name, text_time_start, text_time_end,
            text_busline_start, text_busline_end,text_title_name;
    MapView mMapView;
    BaiduMap mBaiduMap;
    Bitmap bitmap;
    private AlertView mMapOptionView;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_bus_line_station;
    }

    @Override
    protected void init() {
        // initView must run first, because loadExtraData writes into the text views and the map
        // that initView looks up.
        initView();
        loadExtraData();
        setListener();
    }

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

    private void loadExtraData(){
        Bundle bundle = getIntent().getExtras();
        // With no extras, nothing is filled in, no marker is drawn and mMapOptionView is not
        // created.
        if (bundle == null) return;
        String busLineStart = bundle.getString("busline_start");
        String busLineEnd = bundle.getString("busline_end");
        String busLineStartTime = bundle.getString("busline_starttime");
        String busLineEndTime = bundle.getString("busline_endtime");
        String stationName = bundle.getString("station_name");
         mLatitude = bundle.getString("latitude");
         mLongitude = bundle.getString("longitude");
        // The strings are expected to be decimal text such as "31.23", as BusLineDetailActivity
        // produces by concatenating doubles.
        latitude = Double.valueOf(mLatitude);
        longitude = Double.valueOf(mLongitude);
        text_station_name.setText(stationName);
        text_time_start.setText(busLineStartTime);
        text_time_end.setText(busLineEndTime);
        text_busline_start.setText(busLineStart);
        text_busline_end.setText(busLineEnd);
        text_title_name.setText(stationName);
        drawPoint();
        // The order of this array fixes the switch below: index 0 launches Baidu Maps and index 1
        // launches the second map app.
        mMapOptionView = new AlertView(null, null, "取消", null,
                new String[]{"使用百度地图导航", "使用高德地图导航"},
                this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            public void onItemClick(Object o, int position) {
                // A position of -1 is ignored, and only events from this sheet are dispatched to a
                // launcher.
                if (position == -1) return;
                if (o == mMapOptionView) {
                    switch (position){
                        case 0:
                            launchBaiduMap();
                            break;
                        case 1:
                            launchGaoDeMap();
                            break;
                    }
                }
            }
        });
    }
    private void initView() {
        text_station_name = (TextView) findViewById(R.id.text_station_name);
        text_time_start = (TextView) findViewById(R.id.text_time_start);
        text_time_end = (TextView) findViewById(R.id.text_time_end);
        text_busline_start = (TextView) findViewById(R.id.text_busline_start);
        text_busline_end = (TextView) findViewById(R.id.text_busline_end);
        text_title_name = (TextView) findViewById(R.id.text_title_name);

        mMapView = (MapView) findViewById(R.id.bmapView);
        // Obtained once and reused by drawPoint to add the marker and move the camera.
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ground_overlay);
    }
    private void drawPoint() {
        BitmapDescriptor bitmapDescriptor  = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
        // LatLng takes latitude first, then longitude.
        LatLng point = new LatLng(latitude,longitude);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmapDescriptor);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);

        // Zoom level 18 centres tightly on the marker; the change is animated, not applied at
        // once.
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(point, 18);
        mBaiduMap.animateMapStatus(msu);
    }
    private void setListener() {
        // Both ids route to onClick, which tells them apart by view id.
        int[] idArray = {R.id.station_back, R.id.layout_navigation};
        for (int id : idArray) {
            findViewById(id).setOnClickListener(this);
        }

    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.layout_navigation:
                mMapOptionView.show();
                break;
            case R.id.station_back:
                onBackPressed();
                break;
        }

    }
    // 已安装百度地图时启动导航，否则打开下载页
    private void launchBaiduMap() {
        if (isAvilible(this, "com.baidu.BaiduMap")) {//传入指定应用包名
            try {
                // 起终点方式
                String slatlng = F.latitude + "," + F.longitude;
                String dlatlng = mLatitude + "," + mLongitude;
                // parseUri with flags 0 turns the intent: URI into an Intent aimed at the Baidu
                // Maps package. Driving mode and the region are fixed in the string.
                Intent intent = Intent.parseUri("intent://map/direction?" +
                        "origin=latlng:"+slatlng+"|name:我的位置&destination=latlng:" +
                        dlatlng+"|name:终点&mode=driving&" +
                        "region=上海" +
                        "&src=com.zenvinia.ttxc#Intent;" +
                        "scheme=bdapp;package=com.baidu.BaiduMap;end", 0);
                startActivity(intent); //启动调用
            } catch (URISyntaxException e) {
                Log.e("intent", e.getMessage());
            }
        } else {//未安装
            showToast("请安装百度地图后查看！");
            // Opens the download page with ACTION_VIEW, leaving the choice of browser to the
            // system.
            Uri uri = Uri.parse("http://map.baidu.com/zt/client/index/?fr=pinzhuan&qd=1012337a");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    private void launchGaoDeMap()
    {
        // Built from the parsed doubles, whose default string form supplies the lat and lon query
        // values.
        LatLng queryLatLng = new LatLng(latitude,longitude);
        if(isAvilible(getApplicationContext(), "com.autonavi.minimap")) {
            try {
                // A malformed URI raises URISyntaxException, which is only printed, so nothing is
                // launched.
                Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=" +
                        "示例应用&poiname=我的目的地&lat=" +
                        queryLatLng.latitude + "&lon="
                        + queryLatLng.longitude + "&dev=0");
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
     * Lists all installed packages and returns true only on an exact package-name match. A null
     * list yields false.
     */
    private boolean isAvilible(Context context, String packageName){
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if(pinfo != null){
            // Copies each package name so that contains can do an exact string comparison.
            for(int i = 0; i < pinfo.size(); i++){
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }
}
