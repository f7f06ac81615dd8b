/*
 * Shows live school-bus positions on a Baidu map together with the user's own location. init
 * records a stats event, sets up the map, marker clicks and, after a permission request, the
 * location client, then starts the first GET_REAL_TIME load, whose parameters initParams fills in.
 * Each successful response becomes LatLng points drawn as markers, and disposeResult then posts
 * runnable to reload after 10 seconds. Polling therefore continues until a response is rejected or
 * onDestroy removes the callback. The markers list carries one draw's overlays so the next draw
 * can remove them.
 */
package com.zenvinia.ttxc.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mobstat.StatService;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.Locations;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultRealTime;

import java.util.ArrayList;
import java.util.List;

public class RealTimeFragment extends DataLoadFragment {

    private static final int accuracyCircleFillColor = 0xAAFFFF88;
    private static final int accuracyCircleStrokeColor = 0xAA00FF00;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    // UI相关
    BitmapDescriptor mCurrentMarker;
    private Bitmap bitmap;
    private View view_marker;
    private TextView popupText;
    private TextView textTitle;
    private TextView textTv;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private boolean boolkey = true;

    private List<LatLng> points;

    private List<Locations> locations;

    private List<Marker> markers = new ArrayList<Marker>();

    private Double longitude;
    private Double latitude;

    // 定位相关
    LocationClient mLocClient;
    boolean isFirstLoc = true;// 是否首次定位
    private boolean OnceCount = true;
    public MyLocationListenner myListener = new MyLocationListenner();
    private Double mLongitude;
    private Double mLatitude;

    Handler handler = new Handler();

    /**
     * Posted by disposeResult with a 10-second delay; each poll passes false to loadData, unlike
     * the first load in init.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            loadData(API.GET_REAL_TIME, false);

        }
    };

    @Override
    protected void init() {
        StatService.onEvent(getActivity(),
                "click_schoolbus_realtime",
                "班车实时位置",
                1);
        initView();

        loadData(API.GET_REAL_TIME, true);

    }


    private void initView() {
        initMap();
    }

    private void initMap() {
        // view_marker and its two text views form one shared layout used by every info window,
        // both from marker clicks and from drawmap, so whichever writes last decides the text.
        view_marker = getActivity().getLayoutInflater().inflate(R.layout.marker, null);
        textTitle = view_marker.findViewById(R.id.marker_title);
        textTv = view_marker.findViewById(R.id.marker_text);
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();

        popupText =new TextView(getActivity());
        //弹起文字
        popupText.setBackgroundResource(R.drawable.popup);
        //文字颜色
        popupText.setTextColor(Color.BLACK);
        //文字居中
        popupText.setGravity(Gravity.CENTER);

        //覆盖物的点击事件
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            // Reads back the title and tv strings that drawmap put into the marker's Bundle and
            // opens the shared info window at the marker's position with a y offset of -90.
            // Returning true consumes the click, even for markers without extra info.
            public boolean onMarkerClick(Marker marker) {
                boolkey = true;

                Bundle extraInfo = marker.getExtraInfo();
                if (extraInfo != null) {
                    textTitle.setText(extraInfo.get("title").toString());
                    textTv.setText(extraInfo.get("tv").toString());
                    popupText.setText(marker.getTitle());

                    Double mLongitude = marker.getPosition().longitude;
                    Double mLatitude = marker.getPosition().latitude;
                    LatLng ll = new LatLng(mLatitude, mLongitude);


                    //点击是显示的弹框
                    mBaiduMap.showInfoWindow(new InfoWindow(view_marker, ll, -90));


                }
                return true;
            }

        });

        // The subscriber gets true only when both location permissions are granted; only then is
        // the my-location layer enabled and the client created and started, otherwise a toast
        // points the user to settings.
        new RxPermissions(getActivity()).request(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION).subscribe(granted -> {
                    if (granted) {
                        mBaiduMap.setMyLocationEnabled(true);

                        // 定位初始化
                        try{
                            mLocClient = new LocationClient(getActivity());
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        mLocClient.registerLocationListener(myListener);
                        mLocClient.start();

                        // GPS is on, fixes come as bd09ll latitude/longitude, which the map uses,
                        // and a scan span of 1000 asks for a fix about every second, each
                        // delivered to myListener.
                        LocationClientOption option = new LocationClientOption();
                        option.setOpenGps(true);// 打开gps
                        option.setCoorType("bd09ll"); // 设置坐标类型
                        option.setScanSpan(1000);
                        mLocClient.setLocOption(option);


                    } else {

                        showToast("定位权限授权失败，请到设置里开启权限");
                    }
                }
        );

    }

    @Override
    protected void initParams(MParam param) {
        // Only GET_REAL_TIME gets parameters: api version 2, the driving school id and the
        // longitude and latitude held in F. Any other API is passed to loadData unchanged.
        switch (param.getApi()) {
            case GET_REAL_TIME:
                param.addParam("apiVersion", 2);
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("lbsLongitude", F.longitude);
                param.addParam("lbsLatitude", F.latitude);
                break;
            default:
                break;
        }

        loadData(param);
    }

    @Override
    protected void disposeResult(API api, final String json) {
        // A null body is dropped without a toast and without scheduling the next poll.
        if (json == null) {
            return;
        }

        switch (api) {
            case GET_REAL_TIME:

                ResultRealTime resultRealTime = fromJson(json, ResultRealTime.class);
                // A failed result or a null location list shows the server's message and returns
                // before postDelayed, which ends polling. An empty list shows the message but
                // still clears the old markers and schedules the next load.
                if (!resultRealTime.isSuccess()) {
                    showToast(resultRealTime.getFriendlyMessage());
                    return;
                }
                locations = resultRealTime.getData().getLocations();
                if (locations == null) {
                    showToast(resultRealTime.getFriendlyMessage());
                    return;
                }
                if (locations.size() == 0) {
                    showToast(resultRealTime.getFriendlyMessage());
                }
                // points is built index for index with locations, which drawmap relies on when it
                // reads points.get(i) next to locations.get(i).
                points = new ArrayList<LatLng>();
                //将数据封装到集合中
                for (Locations location : locations) {
                    points.add(new LatLng(location.getLatitude(), location.getLongitude()));
                }

                //绘制覆盖物
                drawmap(locations,points);
                handler.postDelayed(runnable, 10000);

                break;

        }
    }
    // 绘制出所有点
    private void drawmap(List<Locations> locations, List<LatLng> points) {

        // Each pass removes the previous pass's markers before adding new ones, so overlays do
        // not pile up across 10-second polls.
        for (Marker old : markers) {
            old.remove();
        }
        markers.clear();
        Bundle bundle = null;
        //构建Maker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.school_bus_location);
        // Each location gets a bus-icon marker at its point, kept in markers. Its Bundle stores
        // the car number as title and the distance as tv for the click listener, and its title
        // joins the two with nothing between them.
        for (int i = 0; i < locations.size(); i++) {
            bundle = new Bundle();
            //构建MarkerOptions，用于生成Marker
            MarkerOptions options = new MarkerOptions()
                    .position(points.get(i))
                    .icon(bitmap)
                    .extraInfo(bundle);
            Marker  marker = (Marker) mBaiduMap.addOverlay(options);
            markers.add(marker);

            Double mLatitude = locations.get(i).getLatitude();
            Double mLongitude = locations.get(i).getLongitude();
            //infoWindow
            LatLng ll = new LatLng(mLatitude, mLongitude);

            marker.setTitle(locations.get(i).getCarNO() + locations.get(i).getDistance());
            bundle.putString("title",  locations.get(i).getCarNO());
            bundle.putString("tv",  locations.get(i).getDistance());


            marker.setExtraInfo(bundle);
            // The shared info window is shown for each location in turn, so after the loop it
            // shows the last location's car number and distance at that location's position.
            textTitle.setText(locations.get(i).getCarNO());
            textTv.setText(locations.get(i).getDistance());
            mBaiduMap.showInfoWindow(new InfoWindow(view_marker, ll, -90));

        }


    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            // Every fix updates the my-location layer with its accuracy radius and a fixed
            // direction of 100.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);


            // Only the first fix moves the camera, centering it on the user at zoom 12; later
            // fixes leave the camera alone.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(12.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                        .newMapStatus(builder.build()));
            }
            if (OnceCount) {
                Log.i("TAG", "12345");
                OnceCount = false;
            }


        }
    }

    @Override
    public void onDestroy() {
        // Location updates stop first, then the my-location layer is switched off, and the map
        // view is destroyed and cleared so the listener ignores later fixes. Last, the pending
        // reload is removed so no poll runs after destruction.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()

        if (mMapView != null) {
            mMapView.onPause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()

        if (mMapView != null) {
            mMapView.onResume();
        }

        super.onResume();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_real_time;
    }
}
