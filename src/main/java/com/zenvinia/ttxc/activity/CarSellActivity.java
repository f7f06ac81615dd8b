/*
 * Shows a bundled HTML page in an HTML5WebView beside a Baidu map with the location layer on. init
 * builds the web view, sets up the map and location client, wires the back button, and loads the
 * page. The screen inflates the same layout as the rescue screen, so that layout must contain the
 * new_webview container and bmapView. The location client starts only if location permission is
 * granted, and onDestroy stops it.
 */
package com.zenvinia.ttxc.activity;

import android.Manifest;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.util.HTML5WebView;

public class CarSellActivity extends DataLoadActivity implements View.OnClickListener {
    private HTML5WebView mWebView;

    @Override
    protected void init() {
        initView();
        initMap();
        setListener();
        webLoad();
    }

    private void initView() {
        // The web view is built in code and added to the new_webview container with MATCH_PARENT
        // in both directions.
        mWebView = new HTML5WebView(this);

        LinearLayout mWebViewLayout = (LinearLayout) this.findViewById(R.id.new_webview);
        mWebViewLayout.addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void webLoad() {
        mWebView.loadUrl("file:///android_asset/webApp/static/views/car_rental.html");
    }

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    LocationClient mLocClient;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private TextView popupText;

    private void initMap() {
        //地图初始化
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        popupText = new TextView(this);
        popupText.setBackgroundResource(R.drawable.popup);
        popupText.setTextColor(Color.BLACK);
        popupText.setGravity(Gravity.CENTER);

        // Without both location permissions no client is created, and a toast asks the user to
        // enable them in settings.
        new RxPermissions(this).request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(granted -> {
            if (granted) {
                try {
                    mLocClient = new LocationClient(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mLocClient.start();
                LocationClientOption option = new LocationClientOption();
                option.setOpenGps(true);                //打开gps
                option.setCoorType("bd09ll");       //设置坐标类型
                option.setScanSpan(1000);          //设置发起定位请求的间隔时间为1000ms
                mLocClient.setLocOption(option);
            } else {
                showToast("定位权限授权失败，请到设置里开启权限");
            }
        });
    }

    private void setListener() {
        int[] ids = new int[]{R.id.btn_back};
        for (int i = 0; i < ids.length; i++) {
            View v = findViewById(ids[i]);
            v.setOnClickListener(this);
        }
    }

    @Override
    protected int getLayoutResID() {
        // Shares the rescue screen's layout resource, so any change to that layout affects both
        // screens.
        return R.layout.activity_car_rescue;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The client is null when permission was refused, so it is stopped only if it was created.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        super.onDestroy();
    }
}
