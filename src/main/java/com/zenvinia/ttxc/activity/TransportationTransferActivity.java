/*
 * Shows a map with the device's live location, then runs a fixed chain of transit searches in the
 * given city: a subway line followed by four bus routes. For each route it finds the station
 * closest to the point (F.latitude, F.longitude), then searches again for the route whose closest
 * station is nearest and draws it. Each step is a keyword POI search whose result (onGetPoiResult)
 * yields line uids; searchNextBusline turns one uid into a bus-line search answered in
 * onGetBusLineResult, where count decides the next keyword. Fields such as busLineList,
 * mlatitude/mlongitude, stationName and route carry results between these callbacks and feed the
 * route list, the detail screen and the navigation launchers. Location fixes arrive separately
 * through MyLocationListenner once the location permissions are granted.
 */
package com.zenvinia.ttxc.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.util.BusLineOverlay;

import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransportationTransferActivity extends DataLoadActivity implements View.OnClickListener,
        OnGetPoiSearchResultListener, OnGetBusLineSearchResultListener, BaiduMap.OnMapClickListener {
    /**
     * MapView 是地图主控件
     */
    MapView mMapView;
    BaiduMap mBaiduMap;
    // UI相关
    Button requestLocButton;
    /**
     * Cleared on the first location fix, so the camera is centred on the position only once; later
     * fixes just move the location marker.
     */
    boolean isFirstLoc = true;// 是否首次定位
    private LinearLayout layout_mapview, layout_list, layout_busline;
    private ImageView image_list, image_map;
    private String city;
    private TextView text_back, text_detail, text_goto, text_bus_name, text_waiting;
    private ListView listview_busline;
    private TextView text_time_start, text_time_end, text_station_name, text_hint;
    /**
     * Every successful bus-line result in arrival order. Indices 0 to 4 match the five searched
     * lines in chain order (subway, 969, 842, 480, 967), and index 5 holds the repeated search of
     * the chosen line.
     */
    private List<BusLineResult> busLineList;
    BitmapDescriptor mCurrentMarker;
    private static final int accuracyCircleFillColor = 0xAAFFFF88;
    private static final int accuracyCircleStrokeColor = 0xAA00FF00;
    /**
     * Station title and HH:mm service times of the closest station, taken from the most recent
     * bus-line result.
     */
    private String startTime, endTime, stationName, busLineName;
    /**
     * mlatitude/mlongitude hold the closest station of the latest result and serve as the
     * navigation destination. minimum_range is the smallest closest-station distance seen so far,
     * and minimum_variable is the latest distance compared against it.
     */
    private Double mlatitude, mlongitude, minimum_range, minimum_variable;
    private GoogleApiClient client, client2;
    private boolean isClick;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    RadioGroup.OnCheckedChangeListener radioButtonListener;
    /**
     * which is the 1-based position in the search chain of the route with the smallest distance,
     * or 0 before any result. count is the number of bus-line results handled so far.
     */
    private int which = 0, count = 0, aa = 0;
    private Button mBtnPre = null; // 上一个节点
    private Button mBtnNext = null; // 下一个节点
    /**
     * -2 means no route is drawn yet and makes nodeClick a no-op. It is set to -1 when a route is
     * drawn, so the first Next press moves to station 0.
     */
    private int nodeIndex = -2; // 节点索引,供浏览节点时使用
    /**
     * Reset to null on every POI result and set only in the final display branch, so non-null
     * means the chosen route is on screen and the navigation sheet has been built.
     */
    private BusLineResult route = null; // 保存公交路线数据的变量，供浏览节点时使用
    /**
     * Uids of the bus or subway lines from the latest POI search; the list is cleared and refilled
     * on each POI result.
     */
    private List<String> busLineIDList = null;
    /**
     * Position in busLineIDList of the next uid to search; it wraps to 0 once it reaches the list
     * size.
     */
    private int busLineIndex = 0;
    // 浏览路线图层
    BusLineOverlay overlay;
    private PoiSearch mSearch = null;    // 搜索模块
    private BusLineSearch mBusLineSearch = null;

    LocationClient mLocClient;
    /**
     * Registered with mLocClient only after the location permissions are granted.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private AlertView mMapOptionView;
    private TextView popupText;
    private int mIndex;

    @Override
    protected void init() {
        initView();
        setListener();
    }

    /**
     * Reads city and busLineName from the intent extras. The extras bundle must be non-null; city
     * is used by every search and busLineName only in the detail text.
     */
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        city = bundle.getString("city");
        busLineName = bundle.getString("busLineName");
        // 地图初始化
        mMapView = findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // mBaiduMap must be set before this call, which registers listeners on it and already
        // starts the first search.
        baidubus();
        //地图界面
        myinitView();
        image_list = findViewById(R.id.image_list);
        text_detail = findViewById(R.id.text_detail);
        image_map = findViewById(R.id.image_map);
        layout_mapview = findViewById(R.id.layout_mapview);

        //地图部分
        text_waiting = findViewById(R.id.text_waiting);
        requestLocButton = findViewById(R.id.button1);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        requestLocButton.setText("普通");
        // Each press advances the location mode NORMAL → FOLLOWING → COMPASS → NORMAL, relabels
        // the button and reapplies the configuration with the current marker.
        View.OnClickListener btnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mCurrentMode) {
                    case NORMAL:
                        requestLocButton.setText("跟随");
                        mCurrentMode = MyLocationConfiguration.LocationMode.FOLLOWING;
                        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                                mCurrentMode, true, mCurrentMarker));
                        break;
                    case COMPASS:
                        requestLocButton.setText("普通");
                        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
                        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                                mCurrentMode, true, mCurrentMarker));
                        break;
                    case FOLLOWING:
                        requestLocButton.setText("罗盘");
                        mCurrentMode = MyLocationConfiguration.LocationMode.COMPASS;
                        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                                mCurrentMode, true, mCurrentMarker));
                        break;
                    default:
                        break;
                }
            }
        };
        requestLocButton.setOnClickListener(btnClickListener);
        RadioGroup group = findViewById(R.id.radioGroup);
        // Switching icons rebuilds the configuration with the current mode. The custom icon also
        // applies the accuracy circle colours from the constants, while the default choice passes
        // null for the marker.
        radioButtonListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.defaulticon) {
                    // 传入null则，恢复默认图标
                    mCurrentMarker = null;
                    mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                            mCurrentMode, true, null));
                }
                if (checkedId == R.id.customicon) {
                    // 修改为自定义marker
                    mCurrentMarker = BitmapDescriptorFactory
                            .fromResource(R.drawable.icon_geo);
                    mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                            mCurrentMode, true, mCurrentMarker, accuracyCircleFillColor, accuracyCircleStrokeColor));
                }
            }
        };
        group.setOnCheckedChangeListener(radioButtonListener);
        mMapView.showZoomControls(false);
        // Location tracking starts only if the combined grant result for both location permissions
        // is true; otherwise only a toast is shown and no location client is created.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        mBaiduMap.setMyLocationEnabled(true);
                        try {
                            mLocClient = new LocationClient(this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        mLocClient.registerLocationListener(myListener);
                        LocationClientOption option = new LocationClientOption();
                        option.setOpenGps(true);
                        // 打开gps
                        option.setCoorType("bd09ll"); // 设置坐标类型
                        // A scan span of 1000 ms requests a fix about every second, each one
                        // delivered to MyLocationListenner in bd09ll coordinates.
                        option.setScanSpan(1000);
                        mLocClient.setLocOption(option);
                        mLocClient.start();
                    } else {
                        showToast("定位权限授权失败，请到设置里开启权限");
                    }
                });
    }


    /**
     * Besides the view lookups, this creates the empty busLineList that onGetBusLineResult appends
     * to.
     */
    private void myinitView() {
        text_bus_name = findViewById(R.id.text_bus_name);
        text_goto = findViewById(R.id.text_goto);
        text_back = findViewById(R.id.text_back);
        listview_busline = findViewById(R.id.listview_busline);
        layout_list = findViewById(R.id.layout_list);
        busLineList = new ArrayList<BusLineResult>();
        text_time_start = findViewById(R.id.text_time_start);
        text_time_end = findViewById(R.id.text_time_end);
        text_station_name = findViewById(R.id.text_station_name);
        layout_busline = findViewById(R.id.layout_busline);
        text_hint = findViewById(R.id.text_hint);
    }

    /**
     * Sets up the two search objects, the popup view and the station overlay, then starts the
     * search chain through Automatic.
     */
    private void baidubus() {
        setTitle("公交线路查询功能");//设置标题

        mBtnPre = findViewById(R.id.pre);
        mBtnNext = findViewById(R.id.next);
        // The node browsing buttons stay hidden until a route is drawn.
        mBtnPre.setVisibility(View.INVISIBLE);
        mBtnNext.setVisibility(View.INVISIBLE);

        mBaiduMap.setOnMapClickListener(this);
        mSearch = PoiSearch.newInstance();
        mSearch.setOnGetPoiSearchResultListener(this);
        mBusLineSearch = BusLineSearch.newInstance();
        mBusLineSearch.setOnGetBusLineSearchResultListener(this);

        // 初始化popText
        popupText = new TextView(this);
        popupText.setBackgroundResource(R.drawable.popup);
        popupText.setGravity(Gravity.CENTER);
        popupText.setTextColor(Color.BLACK);

        busLineIDList = new ArrayList<String>();

        // Tapping a station marker shows its title in a popup at the station and in
        // text_station_name. The null check reads the overlay's data, while the text is read from
        // route, which is assigned the same result when the route is drawn.
        overlay = new BusLineOverlay(mBaiduMap) {
            @Override
            public boolean onBusStationClick(int index) {
                isClick = true;
                mIndex = index;
                if (getData() != null
                        && getData().getStations().get(index) != null) {
                    Log.i("baidumapsdk", getData().getStations().get(index).getTitle());
                    popupText.setText(route.getStations().get(index).getTitle());
                    mBaiduMap.showInfoWindow(new InfoWindow(popupText, route.getStations().get(index).getLocation(), 0));
                    text_station_name.setText(route.getStations().get(index)
                            .getTitle());
                }
                return false;
            }
        };
        // Registering the overlay as the marker click listener is what routes marker taps to
        // onBusStationClick.
        mBaiduMap.setOnMarkerClickListener(overlay);

        Automatic();
    }

    /**
     * 发起查询
     */
    private void Automatic() {
        // Resets the uid list and index and hides the node buttons before the first keyword
        // search; its result continues the chain in onGetPoiResult.
        busLineIDList.clear();
        busLineIndex = 0;
        mBtnPre.setVisibility(View.INVISIBLE);
        mBtnNext.setVisibility(View.INVISIBLE);
        EditText editCity = findViewById(R.id.city);
        EditText editSearchKey = findViewById(R.id.searchkey);
        mSearch.searchInCity((new PoiCitySearchOption()).city(city).keyword("地铁4号线"));

    }

    /**
     * 切换路线
     */
    public void searchNextBusline(View v) {
        // Searches the line whose uid sits at busLineIndex, then advances the index, so repeated
        // calls cycle through the lines of the last POI result. v is not read, which is why
        // onGetPoiResult can pass null. With an empty list nothing is searched. Example: with
        // three uids and an index of 3, the index wraps to 0, uid 0 is searched and the index
        // becomes 1.
        if (busLineIndex >= busLineIDList.size()) {
            busLineIndex = 0;
        }
        if (busLineIndex >= 0 && busLineIndex < busLineIDList.size() && busLineIDList.size() > 0) {
            mBusLineSearch.searchBusLine((new BusLineSearchOption())
                    .city(city).uid(busLineIDList.get(busLineIndex)));
            busLineIndex++;
        }
    }

    /**
     * 浏览上一个/下一个节点
     */
    public void nodeClick(View v) {
        // Returns early while no route is drawn (nodeIndex -2) or when the index is past the
        // stations. Prev only moves down from above 0 and Next only moves up to the last station,
        // so the index stays within 0..size-1 once it leaves -1. From -1 only Next has an effect:
        // it moves to station 0, which is then centred and shown in the popup.
        if (nodeIndex < -1 || route == null
                || nodeIndex >= route.getStations().size()) {
            return;
        }
        if (mBtnPre.equals(v) && nodeIndex > 0) {
            // 对节点索引减1
            nodeIndex--;
        }
        if (mBtnNext.equals(v) && nodeIndex < (route.getStations().size() - 1)) {
            // 对节点索引加1
            nodeIndex++;
        }
        if (nodeIndex >= 0) {
            // 移动到指定索引的地图
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng((route
                    .getStations().get(nodeIndex)).getLocation()));
            // 改变标题及显示弹出窗口
            popupText.setText(route.getStations().get(nodeIndex).getTitle());
            mBaiduMap.showInfoWindow(new InfoWindow(popupText, route
                    .getStations().get(nodeIndex).getLocation(), 0));
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_transportation_transfer;
    }

    public void setListener() {
        // All five views share onClick. Each id must exist in the inflated layout, or findViewById
        // returns null and setting the listener fails.
        int[] clickView_btn = new int[]{R.id.image_list, R.id.image_map, R.id.company_profile_back, R.id.
                layout_busline_name, R.id.layout_navigation};
        for (int i = 0; i < clickView_btn.length; i++) {
            findViewById(clickView_btn[i]).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hides the list and its icon and shows the map with the map icon; image_map and the
            // back view both just call onBackPressed.
            case R.id.image_list:
                image_list.setVisibility(View.GONE);
                image_map.setVisibility(View.VISIBLE);
                layout_list.setVisibility(View.GONE);
                layout_mapview.setVisibility(View.VISIBLE);

                break;
            case R.id.image_map:
                onBackPressed();
                break;
            case R.id.layout_busline_name:
                // route stays null until the final result is drawn, so the detail screen is
                // refused until then.
                if (route == null) {
                    Toast.makeText(this, "正在查找最近公交，请稍后查看详情...", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Passes the route to BusLineActivity as parallel arrays: entry s of list_station,
                // list_pointsLatitude and list_pointsLongitude describe the same station.
                // Coordinates are sent as strings and service times as HH:mm. key is 1 here, while
                // the list rows pass their position.
                String busline_start = route.getStations().get(0).getTitle();
                String busline_end = route.getStations().get(route.getStations().size() - 1).getTitle();
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                String starttime = sdf.format(route.getStartTime());
                String endtime = sdf.format(route.getEndTime());
                String bus_name = route.getBusLineName();
                String[] list_station = new String[route.getStations().size()];
                String[] list_pointsLatitude = new String[route.getStations().size()];
                String[] list_pointsLongitude = new String[route.getStations().size()];
                for (int s = 0; s < route.getStations().size(); s++) {
                    list_station[s] = route.getStations().get(s).getTitle();
                    String pointsLatitude = String.valueOf(route.getStations().get(s).getLocation().latitude);
                    String pointsLongitude = String.valueOf(route.getStations().get(s).getLocation().longitude);
                    list_pointsLatitude[s] = pointsLatitude;
                    list_pointsLongitude[s] = pointsLongitude;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("key", 1);
                bundle.putStringArray("list_station", list_station);
                bundle.putStringArray("list_pointsLatitude", list_pointsLatitude);
                bundle.putStringArray("list_pointsLongitude", list_pointsLongitude);
                bundle.putString("busline_start", busline_start);
                bundle.putString("busline_end", busline_end);
                bundle.putString("busline_starttime", starttime);
                bundle.putString("busline_endtime", endtime);
                bundle.putString("bus_name", bus_name);
                switchActivity(BusLineActivity.class, bundle);
                break;
            case R.id.company_profile_back:
                onBackPressed();
                break;
            case R.id.layout_navigation:
                // route is set in the same branch that builds mMapOptionView through
                // navigationClick, so this check also makes sure the sheet exists before show().
                if (route == null) {
                    Toast.makeText(this, "正在查找最近公交，请稍后再使用导航...", Toast.LENGTH_SHORT).show();
                    return;
                }
                mMapOptionView.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        // MapView needs the activity's pause and resume forwarded to it.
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
        // Stops location updates before disabling the location layer and destroying the map.
        // mMapView is set to null so MyLocationListenner drops any fix that still arrives. Both
        // search objects are released last.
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
        if (mSearch != null) {
            mSearch.destroy();
        }
        if (mBusLineSearch != null) {
            mBusLineSearch.destroy();
        }
        super.onDestroy();
    }


    /**
     * 公交线路查询结果
     */
    @Override
    public void onGetBusLineResult(BusLineResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        busLineList.add(result);
        LatLng ptCenter = new LatLng(F.latitude, F.longitude);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Double jurisdiction = 0.0;
        // Linear scan for the minimum distance. Station 0 seeds jurisdiction and the fields, and
        // later stations replace them only when strictly closer, so ties keep the earlier station.
        // With no stations, jurisdiction stays 0.0 and the fields keep the previous result's
        // values.
        for (int i = 0; i < result.getStations().size(); i++) {
            if (i == 0) {
                jurisdiction = DistanceUtil.getDistance(ptCenter, result.getStations().get(0).getLocation());
                mlatitude = result.getStations().get(0).getLocation().latitude;
                mlongitude = result.getStations().get(0).getLocation().longitude;

                stationName = result.getStations().get(i).getTitle();
                endTime = sdf.format(result.getEndTime());
                startTime = sdf.format(result.getStartTime());
            }
            if (i != 0) {
                Double furthest = DistanceUtil.getDistance(ptCenter, result.getStations().get(i).getLocation());
                if (furthest < jurisdiction) {
                    mlatitude = result.getStations().get(i).getLocation().latitude;
                    mlongitude = result.getStations().get(i).getLocation().longitude;
                    jurisdiction = furthest;

                    stationName = result.getStations().get(i).getTitle();
                    endTime = sdf.format(result.getEndTime());
                    startTime = sdf.format(result.getStartTime());
                }
            }
        }
        // Example with closest distances subway 800, 969 500, 842 900, 480 300, 967 700. The first
        // result sets minimum_range 800 and which 1. The second gives 500 < 800, so which =
        // count+1 = 2. The third (900) changes nothing. The fourth gives 300 < 500, so which = 4.
        // The fifth (700) changes nothing, leaving which at 4, the 480 search.
        if (which == 0) {
            minimum_range = jurisdiction;
            which = 1;
        } else {
            minimum_variable = jurisdiction;
            if (minimum_variable < minimum_range) {
                minimum_range = minimum_variable;
                which = count + 1;
            }
        }
        // count is incremented before the dispatch, so after the nth result count equals n: 1
        // starts 969, 2 starts 842, 3 starts 480 and 4 starts 967.
        count++;
        if (count == 1) {
            //搜索969路公交
            getbusline1();
        }
        if (count == 2) {
            //搜索842路公交
            getbusline2();
        }
        if (count == 3) {
            //搜索480路公交
            getbusline3();

        }
        if (count == 4) {
            //搜索967路公交
            getbusline4();
        }
        if (count == 5) {
            // which maps back to the keyword that produced the nearest route: 1 subway line, 2
            // 969, 3 842, 4 480, 5 967. Searching it again yields the sixth result drawn below,
            // and the closest-station fields are recomputed from that same route. On that pass its
            // distance equals minimum_range, so which is unchanged.
            switch (which) {
                case 1:
                    //地铁4号线
                    mSearch.searchInCity((new PoiCitySearchOption()).city(city).keyword("地铁4号线"));
                    // Compares against the uid list from the previous POI result; the new list is
                    // filled only when onGetPoiResult runs, which checks the index again.
                    if (busLineIndex >= busLineIDList.size()) {
                        busLineIndex = 0;
                    }
                    break;
                case 2:
                    //969路
                    getbusline1();
                    break;
                case 3:
                    //842路
                    getbusline2();
                    break;
                case 4:
                    //480路
                    getbusline3();
                    break;
                case 5:
                    //967路
                    getbusline4();
                    break;
                default:
                    break;
            }
        }
        // Runs for the sixth result and for any later one, such as another call to
        // searchNextBusline. The map and the previous overlay are cleared before this route is
        // drawn, and nodeIndex -1 enables node browsing.
        if (count > 5) {
            mBaiduMap.clear();
            route = result;
            nodeIndex = -1;
            overlay.removeFromMap();
            overlay.setData(result);
            overlay.addToMap();
            overlay.zoomToSpan();
            mBtnPre.setVisibility(View.VISIBLE);
            mBtnNext.setVisibility(View.VISIBLE);
            text_bus_name.setText(result.getBusLineName());
            Toast.makeText(this, result.getBusLineName(), Toast.LENGTH_SHORT).show();
            // Issued after zoomToSpan, so the final camera is centred at zoom 18 on this route's
            // closest station rather than on the whole line.
            MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(new LatLng(mlatitude, mlongitude), 18f);
            mBaiduMap.animateMapStatus(status);
            text_station_name.setText(stationName);
            text_time_start.setText(startTime);
            text_time_end.setText(endTime);
            layout_busline.setVisibility(View.VISIBLE);
            text_detail.setVisibility(View.VISIBLE);
            text_detail.setText("公交换乘(如果因为不能乘坐本班车来我校，可以乘坐到我校的公交车有：" + busLineName + ")");
            text_hint.setText("根据您的位置已选择出最近路线");
            // Built here because route and the destination coordinates are now set.
            navigationClick();
            //地图底部线路选择部分
            List<Map<String, String>> data = new ArrayList<Map<String, String>>();
            // Lists only the first five results, the five searched lines in chain order, leaving
            // out the repeated sixth, so busLineList needs at least five entries. Rows 0 to 2 get
            // the recommended suffix and rows 3 and 4 the far-away suffix.
            for (int i = 0; i < 5; i++) {
                Map<String, String> m = new HashMap<String, String>();
                if (i < 3) {
                    String name = busLineList.get(i).getBusLineName();
                    // Keeps the line name up to its first "(". A name without "(" gives indexOf
                    // -1, and substring then throws. parseInt of the concatenated index just
                    // returns the same int.
                    m.put("busname", name.substring(0, Integer.parseInt("" + name.indexOf("("))) + "（推荐）");
                } else {
                    String name = busLineList.get(i).getBusLineName();
                    m.put("busname", name.substring(0, Integer.parseInt("" + name.indexOf("("))) + "（距训练场较远）");
                }
                m.put("busline_start", busLineList.get(i).getStations().get(0).getTitle());
                m.put("busline_end", busLineList.get(i).getStations().get(busLineList.get(i).getStations().size() - 1).getTitle());
                data.add(m);
            }
            text_waiting.setVisibility(View.GONE);
            // The keys busname, busline_start and busline_end fill text_bus_name, text_goto and
            // text_back in each item_busline row.
            SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.item_busline, new String[]{"busname", "busline_start",
                    "busline_end"}, new int[]{R.id.text_bus_name, R.id.text_goto, R.id.text_back});
            listview_busline.setAdapter(adapter);
            // A tap sends that line to BusLineActivity in the same bundle layout as the
            // route-detail click. key is the row position 0 to 4, which also indexes busLineList.
            listview_busline.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String busline_start = busLineList.get(position).getStations().get(0).getTitle();
                    String busline_end = busLineList.get(position).getStations().get(busLineList.get(position)
                            .getStations().size() - 1).getTitle();
                    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
                    String starttime = timeFormat.format(busLineList.get(position).getStartTime());
                    String endtime = timeFormat.format(busLineList.get(position).getEndTime());
                    String bus_name = busLineList.get(position).getBusLineName();
                    String[] list_station = new String[busLineList.get(position).getStations().size()];
                    String[] list_pointsLatitude = new String[busLineList.get(position).getStations().size()];
                    String[] list_pointsLongitude = new String[busLineList.get(position).getStations().size()];
                    for (int s = 0; s < busLineList.get(position).getStations().size(); s++) {
                        list_station[s] = busLineList.get(position).getStations().get(s).getTitle();
                        String pointsLatitude = String.valueOf(busLineList.get(position).getStations().get(s).getLocation().latitude);
                        String pointsLongitude = String.valueOf(busLineList.get(position).getStations().get(s).getLocation().longitude);
                        list_pointsLatitude[s] = pointsLatitude;
                        list_pointsLongitude[s] = pointsLongitude;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("key", position);
                    bundle.putStringArray("list_station", list_station);
                    bundle.putStringArray("list_pointsLatitude", list_pointsLatitude);
                    bundle.putStringArray("list_pointsLongitude", list_pointsLongitude);
                    bundle.putString("busline_start", busline_start);
                    bundle.putString("busline_end", busline_end);
                    bundle.putString("busline_starttime", starttime);
                    bundle.putString("busline_endtime", endtime);
                    bundle.putString("bus_name", bus_name);
                    switchActivity(BusLineActivity.class, bundle);
                }
            });
        }
    }

    /**
     * Rebuilt each time a route is drawn. Position -1 returns without action, while positions 0
     * and 1 launch the matching app, but only when the callback comes from this sheet.
     */
    private void navigationClick() {
        //导航选择对话框
        mMapOptionView = new AlertView(null, null, "取消", null,
                new String[]{"使用百度地图导航", "使用高德地图导航"},
                this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == -1) {
                    return;
                }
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
     * Starts driving directions in the Baidu Map app from (F.latitude, F.longitude) to the closest
     * station, using an intent URI with the bdapp scheme. A malformed URI is only logged. If the
     * package is missing, a web page opens in the browser instead.
     */
    private void launchBaiduMap() {
        //调用百度地图APP ,以我的位置 为起点,以 选定位置点 为终点。
        if (isAvilible(this, "com.baidu.BaiduMap")) {//传入指定应用包名
            try {
                //百度地图
                String origin = F.latitude + "," + F.longitude;
                String destination = mlatitude + "," + mlongitude;
                Intent intent = Intent.parseUri("intent://map/direction?" +
                        "origin=latlng:" + origin + "|name:我的位置&" +
                        "destination=latlng:" + destination + "|name:终点&" +
                        "mode=driving&" +
                        "region=上海&" +
                        "src=com.zenvinia.ttxc" +
                        "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end", 0);
                startActivity(intent); //启动调用
            } catch (URISyntaxException e) {
                Log.e("intent", e.getMessage());
            }
        } else { //未安装
            showToast("请安装百度地图后查看！");
            //市场下载
            Uri uri = Uri.parse("http://map.baidu.com/zt/client/index/?fr=pinzhuan&qd=1012337a");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * Starts navigation in the app with package com.autonavi.minimap to the closest station,
     * falling back to its website when the package is absent. mlatitude and mlongitude must be
     * non-null, which holds once a route is drawn; unboxing null would throw.
     */
    private void launchGaoDeMap() {
        LatLng geoPointGaoDe = new LatLng(mlatitude, mlongitude);
        if (isAvilible(getApplicationContext(), "com.autonavi.minimap")) {
            try {
                Intent intent = Intent.getIntent("androidamap://navi?sourceApplication="
                        + "天天学车" + "&poiname=" + "我的目的地" +
                        "&lat=" + geoPointGaoDe.latitude +
                        "&lon=" + geoPointGaoDe.longitude + "&dev=0");
                startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            showToast("请安装高德地图后查看！");
            Uri uri = Uri.parse("http://mobile.amap.com/");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * Collects every installed package name and then checks membership, so the cost grows with the
     * number of installed apps. A null package list counts as not installed.
     */
    private boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    /**
     * The detail and indoor callbacks are left empty; only onGetPoiResult continues the chain.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    /**
     * Feeds each location fix into the map's location layer; the direction is fixed at 100 rather
     * than taken from a sensor heading.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // Only the first fix animates the camera to zoom 18 on the position; later fixes leave
            // the camera to the location mode.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Each getbusline method starts the keyword search for one bus route in the chain, and its
     * results continue in onGetPoiResult and onGetBusLineResult. The index reset compares against
     * the uid list of the previous POI result, because the new list arrives only in
     * onGetPoiResult.
     */
    private void getbusline1() {
        //搜索969路
        mSearch.searchInCity((new PoiCitySearchOption()).city(city).keyword("969路"));
        if (busLineIndex >= busLineIDList.size()) {
            busLineIndex = 0;
        }
    }

    /**
     * Same pattern as getbusline1, for the third search in the chain.
     */
    private void getbusline2() {
        //搜索842路
        mSearch.searchInCity((new PoiCitySearchOption()).city(city).keyword("842路"));
        if (busLineIndex >= busLineIDList.size()) {
            busLineIndex = 0;
        }
    }

    /**
     * Same pattern, for the fourth search in the chain.
     */
    private void getbusline3() {
        //搜索480路
        mSearch.searchInCity((new PoiCitySearchOption()).city(city).keyword("480路"));
        if (busLineIndex >= busLineIDList.size()) {
            busLineIndex = 0;
        }
    }

    /**
     * Same pattern, for the fifth and last keyword search before the nearest route is chosen.
     */
    private void getbusline4() {
        //搜索967路
        mSearch.searchInCity((new PoiCitySearchOption()).city(city).keyword("967路"));
        if (busLineIndex >= busLineIDList.size()) {
            busLineIndex = 0;
        }
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        busLineIDList.clear();
        for (PoiInfo poi : result.getAllPoi()) {
            if (poi.type == PoiInfo.POITYPE.BUS_LINE
                    || poi.type == PoiInfo.POITYPE.SUBWAY_LINE) {
                busLineIDList.add(poi.uid);
            }
        }
        searchNextBusline(null);
        route = null;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        mBaiduMap.hideInfoWindow();
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

    }
}
