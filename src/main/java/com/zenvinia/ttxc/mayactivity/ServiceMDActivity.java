/*
 * Lists service outlets fetched from the server and lets the user open an outlet's details, call
 * it, view its photos, navigate to it with an installed map app, or start enrolment at it. init
 * builds the list, then requests GET_DOOR_SHOP_LIST; initParams adds the query parameters, and
 * disposeResult fills the shared list that the adapter displays. Adapter callbacks store the
 * chosen outlet's coordinates or id and name in fields before the next step reads them. The map
 * sheet reads the stored coordinates, and the enrolment-orders response reads the stored id and
 * name to choose the next screen.
 */
package com.zenvinia.ttxc.mayactivity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.CarChooseActivity;
import com.zenvinia.ttxc.activity.DataLoadActivity;
import com.zenvinia.ttxc.activity.EnrollmentOrdersActivity;
import com.zenvinia.ttxc.adapter.ServiceMDListAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.EnrollmentOrders;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultDoorShopList;
import com.zenvinia.ttxc.util.CoodinateCovertor;
import com.zenvinia.ttxc.util.LngLat;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import net.mikaelzero.mojito.Mojito;
import net.mikaelzero.mojito.impl.CircleIndexIndicator;
import net.mikaelzero.mojito.impl.DefaultPercentProgress;

/**
 * 服务网点列表
 */

public class ServiceMDActivity extends DataLoadActivity implements View.OnClickListener {

    /**
     * Shared by reference with the adapter, so disposeResult must change this same instance in
     * place and then notify the adapter.
     */
    private List<ResultDoorShopList.DataBean.ItemsBean> lsHomeMayaData = new ArrayList<ResultDoorShopList.DataBean.ItemsBean>();
    private ListView listViewAll;
    private ServiceMDListAdapter homeMayaListAdapter;
    private ResultDoorShopList resultDoorShopList;
    /**
     * Created in initView; navigationClick calls show() on it, so rows can only be tapped after
     * initView has run.
     */
    private AlertView mMapOptionView;
    private double latitude;
    private double longitude;
    private String serviceMDName;
    private int serviceMDId;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_service_md;
    }

    @Override
    protected void init() {
        initView();
        setListener();
        // Runs after initView, so the adapter exists before disposeResult fills the list.
        loadData(API.GET_DOOR_SHOP_LIST,true);
    }

    private void initView() {
        listViewAll = (ListView) findViewById(R.id.list_home_all);
        homeMayaListAdapter = new ServiceMDListAdapter(this, lsHomeMayaData);
        listViewAll.setAdapter(homeMayaListAdapter);
        homeMayaListAdapter.setMyClickListener(new ServiceMDListAdapter.MyClickListener() {
            @Override
            public void applyClick(int position) {
                // Logged-out users go straight to car selection with the outlet's id as a string;
                // logged-in users first have their enrolment orders checked.
                if (!F.isLogin()){
                    Bundle bundle = new Bundle();
                    bundle.putString("service_md_id",""+lsHomeMayaData.get(position).getId());
                    bundle.putString("service_md_name",lsHomeMayaData.get(position).getName());
                    switchActivity(CarChooseActivity.class,bundle);
                }else {
                    // Saved before the request because the GET_ENROLLMENTORDERS branch of
                    // disposeResult reads these fields to build the next screen's extras.
                    serviceMDName = lsHomeMayaData.get(position).getName();
                    serviceMDId = lsHomeMayaData.get(position).getId();
                    loadData(API.GET_ENROLLMENTORDERS,true);
                }

            }
            @Override
            public void phoneClick(int position) {
                String phone = lsHomeMayaData.get(position).getPhone();
                // Rows with no phone number do nothing instead of opening a dialog with an empty
                // number.
                if (TextUtils.isEmpty(phone)){
                    return;
                }
                showPhoneDialog(phone);
            }

            @Override
            public void navigationClick(final int position) {
                 // Stored in fields so launchBaiduMap or launchGaoDeMap can read them after the
                 // user picks an option from the sheet.
                 latitude = lsHomeMayaData.get(position).getLatitude();
                 longitude = lsHomeMayaData.get(position).getLongitude();
                 mMapOptionView.show();
             }


            @Override
            public void photoView(int position) {
                Mojito.with(ServiceMDActivity.this)
                        .urls(lsHomeMayaData.get(position).getPic())
                        .autoLoadTarget(false)
                        .setProgressLoader(() -> new DefaultPercentProgress())
                        .setIndicator(new CircleIndexIndicator())
                        .start();
            }
        });

        listViewAll.setOnItemClickListener((parent, view, pos, id) -> {
            Log.e("aaa","----------");
            Bundle bundle = new Bundle();
            bundle.putString("id",""+lsHomeMayaData.get(pos).getId());
            bundle.putString("name",lsHomeMayaData.get(pos).getName());
            switchActivity(ServiceMDDetailActivity.class,bundle);
        });

        //初始化导航图标dialog
        mMapOptionView = new AlertView(null, null, "取消", null,
                new String[]{"使用百度地图导航", "使用高德地图导航"}, this, AlertView.Style.ActionSheet, new
                OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // -1 is not one of the two options, so it is ignored; other indices follow
                        // the button array order, 0 for Baidu and 1 for AMap.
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
                                default:
                                    break;
                            }
                        }
                    }
                });
    }

    private void setListener() {
        int[] ids = new int[]{
                R.id.btn_back,
        };
        // Every id in the array must exist in the layout, or findViewById returns null and
        // setOnClickListener throws.
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_back) {
            onBackPressed();

        } else if (i == R.id.iv_btn) {
        if (!F.isLogin()){
            switchActivity(CarChooseActivity.class,null);
        } else{
            loadData(API.GET_ENROLLMENTORDERS,true);
        }

        }
    }
    @Override
    protected void initParams(MParam param) {
        // Only the shop-list request gets extra parameters, here the school id cast to int and the
        // user's current position from F; any other API is sent with whatever param already holds.
        switch (param.getApi()) {

            case GET_DOOR_SHOP_LIST:
                param.addParam("modelType",1);
                param.addParam("schoolID",(int)F.drivingSchoolId);
                param.addParam("longitude",F.longitude);
                param.addParam("latitude",F.latitude);
                break;
            default:
                break;
        }
        loadData(param);

    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null result ends handling, so the screen keeps whatever it showed before.
        if (result == null) {
            return;
        }

        switch (api) {
            case GET_DOOR_SHOP_LIST:
            // Parses and assigns resultDoorShopList in one step; on failure the server's friendly
            // message is shown and the list is left unchanged.
            if (!(resultDoorShopList = fromJson(result, ResultDoorShopList.class)).isSuccess()) {

                showToast(resultDoorShopList.getFriendlyMessage());
               return;
            }
            // The empty toast covers three cases, but only null data or null items stop here. A
            // non-null empty list goes on to clear the rows, so the screen then shows nothing.
            if (resultDoorShopList.getData() == null || resultDoorShopList.getData().getItems() == null || resultDoorShopList.getData().getItems().size() ==0) {
                showToast("暂无数据");
            }
            if (resultDoorShopList.getData() == null || resultDoorShopList.getData().getItems() == null) {
                return;
            }
               // Clear then addAll keeps the list instance the adapter holds; a refresh returning
               // 3 items replaces any earlier rows with exactly those 3.
               lsHomeMayaData.clear();
               lsHomeMayaData.addAll(resultDoorShopList.getData().getItems());
               homeMayaListAdapter.notifyDataSetChanged();
               break;
               case GET_ENROLLMENTORDERS:
                   EnrollmentOrders enrollmentOrders = fromJson(result, EnrollmentOrders.class);
                   // Null data or history silently ends handling. A history of size 0 sends the
                   // user to car selection, and any other size opens their existing enrolment
                   // orders; both carry the outlet saved in applyClick.
                   if (enrollmentOrders.getData() == null || enrollmentOrders.getData().getEnrollmentHistorys() == null) return;
                   if (enrollmentOrders.getData().getEnrollmentHistorys().size()==0){
                       Bundle bundle = new Bundle();
                       bundle.putString("service_md_id",""+serviceMDId);
                       bundle.putString("service_md_name",serviceMDName);
                       switchActivity(CarChooseActivity.class,bundle);
                   }else {
                       Bundle bundle = new Bundle();
                       bundle.putString("service_md_id",""+serviceMDId);
                       bundle.putString("service_md_name",serviceMDName);
                       switchActivity(EnrollmentOrdersActivity.class,bundle);
                   }
               default:
                break;
        }
    }

    private void showPhoneDialog(final String phone) {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setLeftButton(R.string.cancel);
        dialog.setRightButton(R.string.ok);
        TextView mShow = new TextView(this);
        mShow.setGravity(Gravity.CENTER);
        mShow.setTextSize(16);
        mShow.setText("确认拨打" + phone + "？");
        mShow.setLayoutParams(new LinearLayout
                .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams
                .WRAP_CONTENT));
        dialog.addContentView(mShow);
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);
            }

        });
        dialog.show();
    }
    private void launchBaiduMap() {
        if (isAvilible(this, "com.baidu.BaiduMap")) {//传入指定应用包名
            try {
                // Origin is the user's position from F and the destination is the row stored by
                // navigationClick, both written as latitude then longitude.
                String origin = F.latitude+","+ F.longitude;
                String destionation =latitude+","+longitude;
                // Builds an intent URI that targets the Baidu map package directly; a
                // URISyntaxException is only logged, so nothing visible happens.
                Intent intent = Intent.parseUri("intent://map/direction?" +
                        "origin=" + "latlng:"+origin+"|name:"+"我的位置"+"&destination="+"latlng:"+destionation+"|name:"+"终点"+
                        "&mode=driving&" +          //导航路线方式
                        "region=上海" +
                        "&src=com.example.app#Intent;" +
                        "scheme=bdapp;package=com.baidu.BaiduMap;end", 0);
                startActivity(intent); //启动调用
            } catch (URISyntaxException e) {
                Log.e("intent", e.getMessage());
            }
        } else {//未安装
            // Without the app installed, a toast is shown and a web page is opened in the browser
            // instead.
            showToast("请安装百度地图后查看！");
            //市场下载
            Uri uri = Uri.parse("http://map.baidu.com/zt/client/index/?fr=pinzhuan&qd=1012337a");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }
    private void launchGaoDeMap() {
         LngLat lngLat = new LngLat(longitude,latitude);
         // The stored coordinates go through CoodinateCovertor.bd_decrypt before they reach the
         // AMap intent, while launchBaiduMap passes them unchanged.
         LngLat gcj02LngLat = CoodinateCovertor.bd_decrypt(lngLat);
        if (isAvilible(getApplicationContext(), "com.autonavi.minimap")) {
            try {
                Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=驾考通&poiname=我的目的地&lat=" + gcj02LngLat.getLantitude() + "&lon=" + gcj02LngLat.getLongitude() + "&dev=0");
                startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }else {
              showToast("请安装高德地图后查看！");
               Uri uri = Uri.parse("http://mobile.amap.com/");
               startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }
    private boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        // Flag 0 asks for basic package info only; each installed package name is collected and
        // then searched for the exact name given.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }
}
