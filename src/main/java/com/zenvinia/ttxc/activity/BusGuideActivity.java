/*
 * Shows one school-bus station on a Baidu map with its timetable, marks the stations of the
 * nearest bus line, and lists every line in a grid whose stations open a details screen. Intent
 * extras supply the destination coordinates, the station texts and a serialized nearest line. init
 * builds the views, wires the clicks, drops the destination marker and timetable, then requests
 * the line list and the nearest line. disposeResult fills the grid and list from the first result
 * and redraws markers and timetable from the second, while the location listener re-centres the
 * map and repeats both requests once after its first fix. An action sheet hands the destination to
 * an external Baidu or Gaode map app.
 */
package com.zenvinia.ttxc.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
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
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.SchoolBusAdapter;
import com.zenvinia.ttxc.adapter.SchoolBusGridAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.ResultGetSchoolBusLines;
import com.zenvinia.ttxc.model.ResultGetSchoolBusNearestLine;
import com.zenvinia.ttxc.util.BusLineOverlay;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 校车引导页
 *
 */
public class BusGuideActivity extends DataLoadActivity implements View.OnClickListener, OnGetRoutePlanResultListener{
    private static final String LTAG = "BusGuideActivity";
    MapView mMapView;
    BaiduMap mBaiduMap;
    BitmapDescriptor mCurrentMarker;
    Bitmap bitmap;
    BusLineOverlay overlay;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    Button requestLocButton;
    RadioGroup.OnCheckedChangeListener radioButtonListener;
    LocationClient mLocClient;
    /**
     * Registered with the LocationClient only after location permission is granted in location().
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Cleared by the first location callback, so the camera animates to the destination only once.
     */
    boolean isFirstLoc = true;
    /**
     * ARGB colours for the accuracy circle, used only when the custom-icon radio button is chosen.
     */
    private static final int accuracyCircleFillColor = 0xAAFFFF88;
    private static final int accuracyCircleStrokeColor = 0xAA00FF00;
    private String mIntroduction;
    private String mEnd4;
    private String mEnd3;
    private String mEnd2;
    private String mEnd1;
    private String mStart4;
    private String mStart3;
    private String mStart2;
    private String mStart1;
    /**
     * Destination coordinates read from the intent extras; they place the marker, the camera, the
     * info window, the my-location data and the navigation target.
     */
    private Double mLatitude;
    private Double mLongitude;
    private LinearLayout hidden_layout;
    private ListView listview_drive_time;
    private AlertView mMapOptionView;
    private TextView text_arrive1;
    private TextView text_arrive2;
    private TextView text_arrive3;
    private TextView text_arrive4;
    private TextView text_begin1;
    private TextView text_begin2;
    private TextView text_begin3;
    private TextView text_begin4;
    private TextView text_station_describe;
    private TextView text_station_name;
    private String mStationnName;
    private ImageView image_list;
    private ImageView image_map;
    private LinearLayout layout_mapview;
    private LinearLayout layout_list;
    private GridView grid;
    private ListView list_line;
    private Context mContext;
    private ResultGetSchoolBusNearestLine nearestLine;
    private ResultGetSchoolBusLines BusLines;
    private Double latitude;
    private Double longitude;
    private TextView text_hint;
    /**
     * Set by showlayout to the station index of the last tapped marker.
     */
    private int clickposition;
    private PlanNode enNode;
    private PlanNode stNode;
    private GoogleApiClient client;
    private TextView popupText;
    private TextView title;
    /**
     * Adapter position of the highlighted grid cell; -1 means no cell has been tapped yet.
     */
    private int oldClickPosition = -1;
    /**
     * Lets the location listener repeat the two data requests only on its first callback.
     */
    private boolean OnceCount = true;
    /**
     * Set true on each marker tap and checked by the site_live click to pick which bundle is sent.
     */
    private boolean boolkey = true;
    // 搜索相关
    RoutePlanSearch mSearch = null;
    /**
     * Gates the site_live click; it starts true and is set true again after each nearest-line
     * result.
     */
    private boolean upload = true;
    /**
     * Station position taken from the intent and forwarded as clickposition when site_live is
     * tapped.
     */
    private int checkposition = 0;

    /**
     * Keeps a context and a nearest line, but initView later overwrites nearestLine from the
     * intent extras and disposeResult overwrites it again with each server result.
     */
    public BusGuideActivity(Context context, ResultGetSchoolBusNearestLine nearestLine) {
        mContext = context;
        this.nearestLine = nearestLine;
    }
    public BusGuideActivity() {
    }
    public ResultGetSchoolBusNearestLine getNearestLine() {
        return nearestLine;
    }

    public void setNearestLine(ResultGetSchoolBusNearestLine nearestLine) {
        this.nearestLine = nearestLine;
    }

    /**
     * The order matters: initView must run first because lockMapView needs mBaiduMap, the extras'
     * coordinates, nearestLine and the list views it finds, and only then are the two server
     * requests sent.
     */
    @Override
    protected void init() {

        initView();
        setListener();
        lockMapView();
        getSchoolBusline();
    }

    /**
     * Builds the grid of all lines from BusLines; it is called from disposeResult, so it needs
     * list_line to have been found by initlistview.
     */
    private void gridviewshow() {

        grid = findViewById(R.id.grid01);
        SchoolBusGridAdapter gridadapter =
                new SchoolBusGridAdapter(this,BusLines,list_line);
        grid.setAdapter(gridadapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int gridposition, long l) {

                // The first tap whitens child 0, so the first cell is treated as highlighted
                // before any tap. After that, only the previously tapped cell is whitened.
                // getChildAt counts visible children, so adapter positions are offset by the
                // first visible position; a cell scrolled out of view is skipped.
                if(oldClickPosition ==-1){
                    View firstCell = grid.getChildAt(0 - grid.getFirstVisiblePosition());
                    if (firstCell != null) firstCell.setBackgroundColor(Color.WHITE);
                    view.setBackgroundColor(Color.rgb(255,195,0));
                    oldClickPosition = gridposition;
                }

                // Handles later taps, for example after a first tap at 2: tapping 5 highlights 5,
                // whitens 2 and stores 5, while tapping 5 again matches oldClickPosition and
                // changes nothing.
                if (oldClickPosition != gridposition&&oldClickPosition!=-1) {

                    view.setBackgroundColor(Color.rgb(255,195,0));
                    View oldCell = grid.getChildAt(oldClickPosition - grid.getFirstVisiblePosition());
                    if (oldCell != null) oldCell.setBackgroundColor(Color.WHITE);
                    oldClickPosition = gridposition;

                }
                // Replaces the station list with the tapped line's stations and re-binds the item
                // click, so each tap on the list reads the gridposition captured here.
                SchoolBusAdapter mBusAdapter =
                        new SchoolBusAdapter(BusGuideActivity.this,BusLines,gridposition);
                list_line.setAdapter(mBusAdapter);

                list_line.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                        // The key is put as the String "0" here, while onClick puts int values
                        // under the same name.
                        Bundle bundle = new Bundle();
                        bundle.putInt("gridposition",gridposition);
                        bundle.putInt("clickposition",i);
                        bundle.putString("key","0");
                        bundle.putSerializable("BusStation", (Serializable)
                                BusLines.getData().getLines().get(gridposition).getStations().get(i));
                        switchActivity( StationParticularsActivity.class,bundle);
                    }
                });
            }
        });
    }

    /**
     * Needs intent extras to be present; a missing coordinate reads as 0.0, which then becomes the
     * marker and camera point.
     */
    public void initView() {
        text_hint = findViewById(R.id.text_hint);
        text_begin1 = findViewById(R.id.text_begin1);
        text_begin2 = findViewById(R.id.text_begin2);
        text_begin3 = findViewById(R.id.text_begin3);
        text_begin4 = findViewById(R.id.text_begin4);
        text_arrive1 = findViewById(R.id.text_arrive1);
        text_arrive2 = findViewById(R.id.text_arrive2);
        text_arrive3 = findViewById(R.id.text_arrive3);
        text_arrive4 = findViewById(R.id.text_arrive4);
        text_station_name = findViewById(R.id.text_station_name);
        text_station_describe = findViewById(R.id.text_station_describe);
        title = findViewById(R.id.title_bus_station);
        Bundle bundle = getIntent().getExtras();
        mLatitude = bundle.getDouble("mLatitude");
        mLongitude = bundle.getDouble("mLongitude");
        checkposition = bundle.getInt("checkposition");
        text_station_name.setText(bundle.getString("mStationnName"));
        text_station_describe.setText(bundle.getString("mIntroduction"));
        text_begin1.setText(bundle.getString("mStart1"));
        text_begin2.setText(bundle.getString("mStart2"));
        text_begin3.setText(bundle.getString("mStart3"));
        text_begin4.setText(bundle.getString("mStart4"));
        text_arrive1.setText(bundle.getString("mEnd1"));
        text_arrive2.setText(bundle.getString("mEnd2"));
        text_arrive3.setText(bundle.getString("mEnd3"));
        text_arrive4.setText(bundle.getString("mEnd4"));
        title.setText(bundle.getString("title"));
        nearestLine = (ResultGetSchoolBusNearestLine)
            bundle.getSerializable("nearestLine");
        // initmap must precede location, whose listeners call mBaiduMap; initlistview finds the
        // list views that lockMapView and disposeResult fill.
        initmap();
        location();
        initlistview();
    }

    private void initlistview() {
        listview_drive_time = findViewById(R.id.listview_drive_time);
        hidden_layout = findViewById(R.id.hidden_layout);
        image_map =  findViewById(R.id.image_map);
        image_list = findViewById(R.id.image_list);
        layout_mapview = findViewById(R.id.layout_mapview);
        layout_list = findViewById(R.id.layout_list);
        list_line = findViewById(R.id.list_line);

        // Creates the route search and registers this activity for its results, which all land in
        // the empty callbacks at the end of the class.
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
    }


    /**
     * Starts driving directions in the Baidu map app when it is installed; otherwise it shows a
     * toast and opens the app's download page in a browser.
     */
    private void launchBaiduMap() {
        if (isAvilible(this, "com.baidu.BaiduMap")) {//传入指定应用包名
            try {
                // Both points are written as "latitude,longitude": the destination comes from the
                // extras and the origin from the global F coordinates.
                String dist_lat = mLatitude + "," + mLongitude; //终点坐标
                String orig_lat = F.latitude + ","+ F.longitude;
                // The #Intent fragment sets the bdapp scheme and the target package, so parseUri
                // builds an intent aimed only at that app; a malformed string lands in the catch
                // and is only logged.
                Intent intent = Intent.parseUri("intent://map/direction?" +
                        "origin=latlng:" + orig_lat + "|name:我的位置" +
                        "&destination=latlng:" + dist_lat + "|name:终点" +
                        "&mode=driving" + //导航路线方式
                        "&region=上海" +
                        "&src=com.zenvinia.ttxc" +
                        "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end", 0);
                startActivity(intent); //启动调用
            } catch (URISyntaxException e) {
                Log.e("intent", e.getMessage());
            }
        } else {
            //打开百度地图
            showToast("请安装百度地图后查看！");
            Uri uri = Uri.parse("http://map.baidu.com/zt/client/index/?fr=pinzhuan&qd=1012337a");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

    }


    /**
     * Same flow as launchBaiduMap for the Gaode map app, but its navi URI carries only the
     * destination and a label, not F's origin.
     */
    private void launchGaoDeMap() {
        LatLng point = new LatLng(mLatitude, mLongitude);
        if(isAvilible(getApplicationContext(), "com.autonavi.minimap")){
            try {
                // Coordinates are read from a LatLng built from mLatitude and mLongitude, so the
                // point is the same destination used everywhere else.
                Intent intent = Intent.getIntent("androidamap://navi?sourceApplication="+"天天学车"+"&poiname="+"我的目的地"
                        +"&lat="+point.latitude+"&lon="+point.longitude+"&dev="+0);
                startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }else{
            //打开高德地图
            showToast("请安装高德地图后查看！");
            Uri uri = Uri.parse("http://mobile.amap.com/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Collects the package names of all installed apps and checks the given name against them; a
     * null package list gives an empty list and so false.
     */
    private boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();

        //用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if(packageInfos != null){
            for(int i = 0; i < packageInfos.size(); i++){
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    /**
     * Sets up the location-mode button, the icon radio group, the marker tap handler and, once
     * permission is granted, the location client that feeds MyLocationListenner.
     */
    private void location() {

        requestLocButton = findViewById(R.id.button1);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        requestLocButton.setText("普通");
        View.OnClickListener btnClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                // Each tap steps NORMAL to FOLLOWING to COMPASS and back to NORMAL, and the label
                // names the mode just switched to.
                switch (mCurrentMode) {
                    case NORMAL:
                        requestLocButton.setText("跟随");
                        mCurrentMode = MyLocationConfiguration.LocationMode.FOLLOWING;
                        mBaiduMap
                                .setMyLocationConfigeration(new MyLocationConfiguration(
                                        mCurrentMode, true, mCurrentMarker));
                        break;
                    case COMPASS:
                        requestLocButton.setText("普通");
                        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
                        mBaiduMap
                                .setMyLocationConfigeration(new MyLocationConfiguration(
                                        mCurrentMode, true, mCurrentMarker));
                        break;
                    case FOLLOWING:
                        requestLocButton.setText("罗盘");
                        mCurrentMode = MyLocationConfiguration.LocationMode.COMPASS;
                        mBaiduMap
                                .setMyLocationConfigeration(new MyLocationConfiguration(
                                        mCurrentMode, true, mCurrentMarker));
                        break;
                    default:
                        break;
                }
            }
        };
        requestLocButton.setOnClickListener(btnClickListener);
        RadioGroup group = (RadioGroup) this.findViewById(R.id.radioGroup);
        radioButtonListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The default icon passes a null marker and no colours; the custom icon sets
                // icon_gcoding and also the two accuracy colours.
                if (checkedId == R.id.defaulticon) {
                    mCurrentMarker = null;
                    mBaiduMap
                            .setMyLocationConfigeration(new MyLocationConfiguration(
                                    mCurrentMode, true, null));
                }
                if (checkedId == R.id.customicon) {
                    mCurrentMarker = BitmapDescriptorFactory
                            .fromResource(R.drawable.icon_gcoding);
                    mBaiduMap
                            .setMyLocationConfigeration(new MyLocationConfiguration(
                                    mCurrentMode, true, mCurrentMarker,
                                    accuracyCircleFillColor, accuracyCircleStrokeColor));
                }
            }
        };
        group.setOnCheckedChangeListener(radioButtonListener);
        // 地图初始化
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();

        // One TextView is reused for every info window, so each marker tap just replaces its text.
        popupText = new TextView(this);
        popupText.setBackgroundResource(R.drawable.popup);
        popupText.setTextColor(Color.BLACK);
        popupText.setGravity(Gravity.CENTER);

        // 设置maker点击事件监听者
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                boolkey = true;

                Bundle bundle = marker.getExtraInfo();
                // Only markers from drawmap carry extraInfo; the destination marker from
                // lockMapView has none, so its tap is consumed without action.
                if (bundle == null) {
                    return true;
                }
                int index = bundle.getInt("busStationIndex");
                popupText.setText(nearestLine.getData().getStations().get(index).getStation());
                // 定义用于显示该InfoWindow的坐标点
                LatLng llInfo = new LatLng(mLatitude, mLongitude);
                InfoWindow infoWindow = new InfoWindow(popupText, llInfo, -90);
                //显示InfoWindow
                mBaiduMap.showInfoWindow(infoWindow);
                // Updates the station panel with the tapped station; index comes from drawmap and
                // points into nearestLine's station list.
                showlayout(index);
                return true;
            }
        });
        // Asks for both location permissions; only if both are granted is the my-location layer
        // enabled and the client started, otherwise a toast tells the user to enable them in
        // settings.
        new RxPermissions(this).request(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION).subscribe(rxbol -> {
            if (rxbol) {
                mBaiduMap.setMyLocationEnabled(true);
                try {
                    mLocClient = new LocationClient(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mLocClient.registerLocationListener(myListener);
                LocationClientOption option = new LocationClientOption();// 配置定位SDK
                option.setOpenGps(true);
                // Requests bd09ll coordinates, the Baidu map coordinate system, and a new fix
                // every 1000 milliseconds.
                option.setCoorType("bd09ll");
                option.setScanSpan(1000);
                mLocClient.setLocOption(option);
                mLocClient.start();
            } else {
                showToast("定位权限授权失败，请到设置里开启权限");
            }
        });
    }

    /**
     * 校车站点时间显示
     * @param i 选中站点
     */
    private void showlayout(int i) {
        // Fills the station panel from nearestLine's station i, which must be in range.
        clickposition = i;
        text_station_describe.setText(nearestLine.getData().getStations().get(i).getIntroduction());
        text_station_name.setText(nearestLine.getData().getStations().get(i).getStation());
        // Only the first four departure/arrival pairs fit the four slots; with n = 2, slots 1 and
        // 2 get times and slots 3 and 4 are cleared to "".
        int n = nearestLine.getData().getStations().get(i).getStationTimes().size();
        text_begin1.setText(n > 0 ? nearestLine.getData().getStations().get(i).getStationTimes().get(0).getSchooltime() : "");
        text_begin2.setText(n > 1 ? nearestLine.getData().getStations().get(i).getStationTimes().get(1).getSchooltime() : "");
        text_begin3.setText(n > 2 ? nearestLine.getData().getStations().get(i).getStationTimes().get(2).getSchooltime() : "");
        text_begin4.setText(n > 3 ? nearestLine.getData().getStations().get(i).getStationTimes().get(3).getSchooltime() : "");
        text_arrive1.setText(n > 0 ? nearestLine.getData().getStations().get(i).getStationTimes().get(0).getArrivalTime() : "");
        text_arrive2.setText(n > 1 ? nearestLine.getData().getStations().get(i).getStationTimes().get(1).getArrivalTime() : "");
        text_arrive3.setText(n > 2 ? nearestLine.getData().getStations().get(i).getStationTimes().get(2).getArrivalTime() : "");
        text_arrive4.setText(n > 3 ? nearestLine.getData().getStations().get(i).getStationTimes().get(3).getArrivalTime() : "");
    }

    /**
     * Binds the map view, hides its zoom buttons and decodes the marker bitmap into the bitmap
     * field.
     */
    private void initmap() {
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);
        bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_gcoding);
    }

    /**
     * Routes all five clickable views to onClick.
     */
    public void setListener() {
        int[] id = {R.id.image_list, R.id.image_map, R.id.company_profile_back,
                R.id.site_live, R.id.layout_navigation};
        for (int i : id) {
            findViewById(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.company_profile_back:
                onBackPressed();
                break;
            case R.id.layout_navigation:
                // mMapOptionView is created in showTimetable, which init reaches through
                // lockMapView, so the sheet exists before this click can happen.
                mMapOptionView.show();
                break;
            // The two image toggles swap between the map layout and the list layout, each hiding
            // itself and showing the other.
            case R.id.image_map:
                image_map.setVisibility(View.GONE);
                layout_mapview.setVisibility(View.GONE);
                layout_list.setVisibility(View.VISIBLE);
                image_list.setVisibility(View.VISIBLE);
                break;
            case R.id.image_list:
                image_list.setVisibility(View.GONE);
                image_map.setVisibility(View.VISIBLE);
                layout_list.setVisibility(View.GONE);
                layout_mapview.setVisibility(View.VISIBLE);
                break;
            // Opens station details with key 2 and only the nearest line when boolkey is false;
            // otherwise with key 1, the nearest line and the station position from the intent.
            case R.id.site_live:
                if(!upload){
                    return;
                }
                if(!boolkey){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("nearestLine",nearestLine);
                    bundle.putInt("key",2);
                    switchActivity(StationParticularsActivity.class,bundle);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("clickposition",checkposition);
                bundle.putSerializable("nearestLine",nearestLine);
                bundle.putInt("key",1);
                switchActivity(StationParticularsActivity.class,bundle);
                break;

        }
    }

    /**
     * Forwards pause and resume to the MapView, which needs these lifecycle calls.
     */
    @Override
    public void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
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
        super.onDestroy();
    }

    /**
     * Adds the parameters for the two APIs sent by getSchoolBusline, then hands the request to
     * loadData; any other API goes out with no extra parameters.
     */
    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_SCHOOL_BUS_LINES:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                break;
            case GET_SCHOOLBUS_NEARESTLINE:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("lbsLongitude", F.longitude);
                param.addParam("lbsLatitude", F.latitude);
                break;
        }

        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String data) {
        // A null response is dropped, leaving the current lines, markers and timetable as they
        // were.
        if (data == null) return;
        switch (api) {
            case GET_SCHOOL_BUS_LINES:
                BusLines = fromJson(data, ResultGetSchoolBusLines.class);
                gridviewshow();
                SchoolBusAdapter loadAdapter =
                        new SchoolBusAdapter(this,BusLines,0);
                list_line.setAdapter(loadAdapter);
                list_line.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("clickposition",i);
                        bundle.getInt("key",0);
                        bundle.putSerializable("BusStation", (Serializable)
                                BusLines.getData().getLines().get(0).getStations().get(i));
                        switchActivity( StationParticularsActivity.class,bundle);

                    }
                });
                break;
            case GET_SCHOOLBUS_NEARESTLINE:
                // Replaces nearestLine, then collects the map points of stations whose latitude
                // and longitude are both nonzero.
                nearestLine = fromJson(data, ResultGetSchoolBusNearestLine.class);
                List<LatLng> busStationPoint = new ArrayList<>();
                for (int i = 0; i < nearestLine.getData().getStations().size(); i++) {
                    Double latitude = nearestLine.getData().getStations().get(i).getLatitude();
                    Double longitude = nearestLine.getData().getStations().get(i).getLongitude();
                    if(latitude !=0 && longitude != 0){
                        busStationPoint.add(new LatLng(nearestLine.getData().getStations().get(i).getLatitude(),
                                nearestLine.getData().getStations().get(i).getLongitude()));
                    }
                }
                // drawmap adds the station markers, and lockMapView then re-adds the destination
                // marker, re-centres the map and rebuilds the timetable and the navigation sheet
                // from the new nearestLine.
                drawmap(busStationPoint,nearestLine);
                lockMapView();
                text_hint.setText("根据您的位置已选择出最近的路线");
                upload = true;
                break;


        }
    }

    /**
     * Each call adds another destination marker without removing the earlier ones, and zoom 18
     * keeps the view close around the point.
     */
    private void lockMapView() {
        // 定义Maker坐标点
        LatLng point = new LatLng(mLatitude, mLongitude);
        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_gcoding);
        // 构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions().position(point)
                .icon(bitmap);
        // 在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);

        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(point, 18);
        mBaiduMap.animateMapStatus(mapStatusUpdate);
        showTimetable();
    }



    /**
     * 显示时间表
     */
    private void showTimetable() {

        // Builds one row for each time of each station, so a line of 3 stations with 2 times each
        // gives 6 rows.
        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();

        for (int i = 0; i < nearestLine.getData().getStations().size(); i++) {

            for (int j = 0; j < nearestLine.getData().getStations().get(i).getStationTimes().size(); j++) {

                java.util.Map<String, Object> listItem = new HashMap<>();
                listItem.put("schooltime", nearestLine.getData().getStations().get(i).getStationTimes().get(j).getSchooltime());
                listItem.put("distanceFromSchool", nearestLine.getData().getStations().get(i).getDistanceFromSchool());
                listItem.put("arrivalTime", nearestLine.getData().getStations().get(i).getStationTimes().get(j).getArrivalTime());
                listItems.add(listItem);
            }
        }
        // schooltime fills column 1, arrivalTime column 2, and the station's distance from school
        // fills both columns 3 and 4.
        SimpleAdapter adapter = new SimpleAdapter(this, listItems, R.layout.item_school_time,
                new String[]{"schooltime", "arrivalTime", "distanceFromSchool", "distanceFromSchool"},
                new int[]{R.id.text_school_class_1, R.id.text_school_class_2, R.id.text_school_class_3, R.id.text_school_class_4});
        listview_drive_time.setAdapter(adapter);
        hidden_layout.setVisibility(View.VISIBLE);
        //将actionSheet菜单项添加到地图选择弹出菜单上
        mMapOptionView = new AlertView(null, null, "取消", null,
                new String[]{"使用百度地图导航", "使用高德地图导航"}, BusGuideActivity.this,
                AlertView.Style.ActionSheet, new OnItemClickListener() {
            public void onItemClick(Object o, int position) {
                if (position == -1) {
                    return;
                }
                // Only clicks from this sheet are acted on: item 0 opens Baidu map, item 1 opens
                // Gaode map.
                if (o == mMapOptionView) {
                    switch (position) {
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
    /**
     * 画地图方法
     * @param list 站点坐标
     * @param rNearestLine 最近路线
     */
    private void drawmap(List<LatLng> list,ResultGetSchoolBusNearestLine rNearestLine) {
        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_gcoding);

        LatLng point = new LatLng(mLatitude, mLongitude);

        // The busStationIndex is the station's position in rNearestLine, skipping the stations
        // with a zero coordinate that have no entry in list. Markers share one icon descriptor.
        int index = -1;
        for (int j = 0; j < list.size(); j++) {
            // Example: stations with coordinates at indexes 0 and 2 and zeros at 1 give list
            // entries for 0 and 2; the first pass stops at 0, the second steps past 1 to 2. The
            // list must be built with the same nonzero rule, or the index runs past the station
            // list.
            do {
                index++;
            } while (rNearestLine.getData().getStations().get(index).getLatitude() == 0
                    || rNearestLine.getData().getStations().get(index).getLongitude() == 0);
            Bundle bundle = new Bundle();
            bundle.putInt("busStationIndex",index);
            // 构建MarkerOption，用于在地图上添加Marker
            MarkerOptions option = new MarkerOptions().position(list.get(j))
                    .icon(bitmap).extraInfo(bundle);
            // 在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option);
        }
    }
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_bus_guide;
    }

    /**
     * Receives fixes from the LocationClient started in location().
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || mMapView == null) {
                return;
            }
            // Only the accuracy radius comes from the fix; the position is the destination from
            // the extras and the direction is fixed at 100 degrees.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(mLatitude)
                    .longitude(mLongitude).build();
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;

                LatLng ll = new LatLng(mLatitude, mLongitude);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                        .newMapStatus(builder.build()));
            }
            // On the first callback the line list and the nearest line are requested once more,
            // adding to the requests made in init.
            if (OnceCount) {

                getSchoolBusline();
                Log.i("TAG", "12345");
                OnceCount = false;
            }
        }
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
    /**
     * Sends both requests without the loading flag; their results come back through disposeResult.
     */
    public void getSchoolBusline() {
        loadData(API.GET_SCHOOL_BUS_LINES, false);
        loadData(API.GET_SCHOOLBUS_NEARESTLINE, false);
    }
    /**
     * These empty route-plan callbacks satisfy the listener registered in initlistview and ignore
     * every result.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }
}
