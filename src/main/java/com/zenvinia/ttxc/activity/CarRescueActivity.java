/*
 * Shows a roadside-rescue request screen: a Baidu map follows the device location, and a form
 * collects the phone number, address and fault description. init builds the views, map and click
 * listeners, then asks for the rescue service list with loadData(CAR_RESCUE_SERVICES). initParams
 * fills each request from the form or from F, and disposeResult handles the reply. The service
 * list refills the shared items and datas lists, which then show in an expanded read-only list.
 * Submitting goes through a login check, field validation and a confirmation dialog before the
 * CAR_RESCUE request is sent.
 */
package com.zenvinia.ttxc.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.neusmart.common.dialog.OnNewClickListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.CarRescueAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetRescueServices;
import com.zenvinia.ttxc.util.HTML5WebView;
import com.zenvinia.ttxc.util.JavascriptBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆救援页面
 */
public class CarRescueActivity extends DataLoadActivity implements View.OnClickListener {
    private EditText etPhoneNum;
    private EditText etDescription;
    private ExpandableListView myListView;
    private WebView mView;
    private CarRescueAdapter adapter;
    private EditText et_address;
    private TextView rescue_one, rescue_two, rescue_three, rescue_four, rescue_five, rescue_six;

    private HTML5WebView mWebView;
    private JavascriptBridge jsb;
    private BMapManager bMapManager;

    @Override
    protected void init() {
        initView();
        initMap();
        setListener();

        loadData(API.CAR_RESCUE_SERVICES, true);
    }

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    private MyLocationConfiguration.LocationMode mCurrentMode;
    /**
     * Cleared on the first location fix, so the map is centred only once and later fixes just move
     * the location marker.
     */
    boolean isFirstLoc = true;// 是否首次定位
    private TextView popupText;

    private void initView() {
        myListView = (ExpandableListView) findViewById(R.id.my_listView);
        //默认时隐藏这个列表
        myListView.setVisibility(View.GONE);
        etPhoneNum = (EditText) findViewById(R.id.edit_phone_num);
        etDescription = (EditText) findViewById(R.id.edit_fault_description);
        // initDatas refills these same list instances with clear and addAll instead of reassigning
        // the fields, so the references passed here stay the ones the activity updates.
        adapter = new CarRescueAdapter(this, datas, items);
        myListView.setAdapter(adapter);
        myListView.setGroupIndicator(null);
        // Returning true consumes every touch, so the list cannot scroll or react to the user;
        // together with the two listeners below, it stays a read-only display.
        myListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Consuming group clicks stops a tap from collapsing the groups that disposeResult
        // expands.
        myListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        myListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                return true;
            }
        });
    }

    private void initMap() {

        et_address = (EditText) findViewById(R.id.edit_address);
        //地图初始化
        mMapView = (MapView) findViewById(R.id.mapView);
        mBaiduMap = mMapView.getMap();
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        popupText = new TextView(this);
        popupText.setBackgroundResource(R.drawable.popup);
        popupText.setTextColor(Color.BLACK);
        popupText.setGravity(Gravity.CENTER);
        //定位初始化
        new RxPermissions(this).request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(granted -> {
            if (granted) {
                try {
                    mLocClient = new LocationClient(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mLocClient.registerLocationListener(myListener);
                LocationClientOption option = new LocationClientOption();
                option.setOpenGps(true);             //打开gps
                option.setAddrType("all");           //返回的定位结果包含地址信息
                option.setCoorType("bd09ll");        //设置坐标类型
                // A 1000 ms span makes the client report repeatedly, so onReceiveLocation runs
                // about once a second until onDestroy stops it.
                option.setScanSpan(1000);            //设置发起定位请求的间隔时间为1000ms
                mLocClient.setLocOption(option);
                mLocClient.start();
            } else {
                showToast("定位权限授权失败，请到设置里开启权限");
            }
        });
        // The address is prefilled from the shared F.location value; the location listener never
        // rewrites this field.
        et_address.setText(F.location);
        //隐藏放大缩小按钮
        View zoomToRemove = null;
        // Scans only the direct children of the MapView and hides the first ZoomControls found; if
        // there is none, nothing changes.
        int childCount = mMapView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mMapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                zoomToRemove = child;
                break;
            }
        }
        if (zoomToRemove != null)
            zoomToRemove.setVisibility(View.GONE);
    }

    /**
     * Sizes the list to the summed height of all group and child rows, so it shows every row
     * without scrolling itself. Each row is measured with measure(0, 0), which is an unspecified
     * size. Dividers are counted only between groups, and 150 px are added. For example, 2 groups
     * of 100 px with one 60 px child each and a 2 px divider give 320 + 2 + 150 = 472.
     */
    public static void setListViewHeightBasedOnChildren(ExpandableListView expandableListView) {
        ExpandableListAdapter adapter = expandableListView.getExpandableListAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        int groupCount = adapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            // 获取一级列表的轮廓
            View groupItem = adapter.getGroupView(i, true, null, null);
            groupItem.measure(0, 0);
            totalHeight += groupItem.getMeasuredHeight();

            // 获取二级列表的轮廓
            int cCount = adapter.getChildrenCount(i);
            for (int j = 0; j < cCount; j++) {
                View cItem = adapter.getChildView(i, j, false, null, null);
                cItem.measure(0, 0);
                totalHeight += cItem.getMeasuredHeight();
            }
        }
        ViewGroup.LayoutParams params = expandableListView.getLayoutParams();
        params.height = totalHeight
                + (expandableListView.getDividerHeight() * (adapter
                .getGroupCount() - 1))
                + 150;

        expandableListView.setLayoutParams(params);
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Each fix updates the marker's accuracy circle and position with a fixed direction of
         * 100. Only the first fix also animates the camera to that point at zoom 18.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
            if (OnceCount) {
                Log.i("TAG", "12345");
                OnceCount = false;
            }
        }
    }

    private List<ResultGetRescueServices.Data.Items> items = new ArrayList<>();
    private List<List<ResultGetRescueServices.Data.Items.ServiceTimes>> datas = new ArrayList<>();

    /**
     * Keeps groups and children aligned: datas gets one inner list per item, in the same order, so
     * datas.get(g) holds the service times of items.get(g). Three items give three inner lists.
     * The loop runs from 1 to size and reads index i - 1.
     */
    private void initDatas(ResultGetRescueServices resultGetRescueServices) {
        items.clear();
        datas.clear();

        items.addAll(resultGetRescueServices.getData().getItems());
        for (int i = 1; i <= resultGetRescueServices.getData().getItems().size(); i++) {
            List<ResultGetRescueServices.Data.Items.ServiceTimes> its = new ArrayList<>();
            its.addAll(resultGetRescueServices.getData().getItems().get(i - 1).getServiceTimes());
            datas.add(its);
        }
    }

    private void setListener() {
        int[] ids = new int[]{R.id.submit_position, R.id.btn_back, R.id.btn_my_rescue};
        for (int i = 0; i < ids.length; i++) {
            View v = findViewById(ids[i]);
            v.setOnClickListener(this);
        }
    }

    private boolean OnceCount = true;

    /**
     * Each request reads the form fields at the moment it is built, not when the screen opened,
     * and then hands the filled param back to loadData. Other APIs get no extra parameters.
     */
    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case CAR_RESCUE:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("location", et_address.getText().toString());
                param.addParam("contactPhone", etPhoneNum.getText().toString());
                param.addParam("trouble", etDescription.getText().toString());
                param.addParam("longitude", F.longitude);
                param.addParam("latitude", F.latitude);
                break;
            case CAR_RESCUE_SERVICES:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                break;

            default:
                break;
        }
        loadData(param);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_car_rescue;
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null response is ignored for every API.
        if (result == null) {
            return;
        }
        switch (api) {
            case CAR_RESCUE:
                Result r = fromJson(result, Result.class);
                if (!r.isSuccess()) {
                    showToast(r.getFriendlyMessage());
                    return;
                }
                // On success the server's friendly message is shown too, so the user gets a toast
                // either way; the form is not cleared.
                showToast(r.getFriendlyMessage());
                break;
            case CAR_RESCUE_SERVICES:
                final ResultGetRescueServices resultGetRescueServices = fromJson(result, ResultGetRescueServices.class);
                if (!resultGetRescueServices.isSuccess()) {
                    showToast(resultGetRescueServices.getFriendlyMessage());
                    return;
                }

                // An empty item list leaves the list hidden, as set in initView.
                if (resultGetRescueServices.getData().getItems().size() > 0) {
                    initDatas(resultGetRescueServices);
                    //设置展开
                    int groupCount = adapter.getGroupCount();
                    for (int i = 0; i < groupCount; i++) {
                        myListView.expandGroup(i);
                    }
                    setListViewHeightBasedOnChildren(myListView);
                    adapter.notifyDataSetChanged();
                    myListView.setVisibility(View.VISIBLE);

                } else {
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Confirmation step before sending a rescue request. Only the right button starts the
     * CAR_RESCUE load; the left button does nothing in its handler.
     */
    private void showReLoginDialog() {
        final CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setLeftButton("返回编辑");
        dialog.setRightButton("确认提交");
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setText("是否确定提交位置信息");
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(tv);

        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onRightClick() {
                loadData(API.CAR_RESCUE, true);
            }

            @Override
            public void onLeftClick() {
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        Intent telIntent = new Intent();
        telIntent.setAction(Intent.ACTION_DIAL);
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            // Submitting and opening the rescue history both need a logged-in user; otherwise the
            // login screen opens instead.
            case R.id.submit_position:
                if (!F.isLogin()) {
                    switchActivity(LoginActivity.class, null);
                } else {
                    submitCarRes();
                }
                break;
            case R.id.btn_my_rescue:
                if (!F.isLogin()) {
                    switchActivity(LoginActivity.class, null);
                } else {
                    switchActivity(MyCarRescueListActivity.class, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order, and the first failure shows its toast and stops: empty phone, phone not
     * exactly 11 characters, empty address. A 10-digit number fails the second check. Only when
     * all pass does the confirmation dialog open.
     */
    private void submitCarRes() {
        if ("".equals(etPhoneNum.getText().toString())) {
            showToast("请输入手机号码");
        } else if (etPhoneNum.getText().toString().length() != 11) {
            showToast("请输入正确的手机号码");
        } else if ("".equals(et_address.getText().toString())) {
            showToast("请输入详细地址");
        } else {
            showReLoginDialog();
        }
    }

    @Override
    public void onPause() {
        // The MapView is told about pause and resume only while it exists, because onDestroy sets
        // it to null.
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

    /**
     * 生命周期函数，在界面销毁后及时关闭和释放定位图层管理器
     */
    @Override
    protected void onDestroy() {
        // mLocClient stays null when permission was refused, hence the check. Setting mMapView to
        // null lets the location listener ignore any fix that arrives late.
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
}
