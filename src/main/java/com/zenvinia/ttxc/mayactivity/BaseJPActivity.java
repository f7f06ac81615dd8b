/*
 * Lists door shops fetched from the server and lets the user act on each row: open its detail
 * screen, call its phone, navigate to it with one of two map apps, preview its pictures, or apply.
 * init binds the adapter to a backing list, then requests the shop list; initParams adds location
 * and school fields to that request, and disposeResult refills the list or, for the
 * enrollment-orders reply, picks the next screen. Applying checks login first and, when logged in,
 * fetches enrollment orders to decide between CarChooseActivity and EnrollmentOrdersActivity.
 * Navigation stores the row's coordinates in fields that the action-sheet callback reads later.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.zenvinia.ttxc.adapter.HomeMayaListAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.EnrollmentOrders;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultDoorShopList;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import net.mikaelzero.mojito.Mojito;
import net.mikaelzero.mojito.impl.CircleIndexIndicator;
import net.mikaelzero.mojito.impl.DefaultPercentProgress;

public class BaseJPActivity extends DataLoadActivity implements View.OnClickListener {

    private ResultDoorShopList resultDoorShopList ;
    private ListView listViewAll ;
    /**
     * The adapter holds this same list instance, so disposeResult clears and refills it in place
     * rather than replacing it, then notifies the adapter.
     */
    private List<ResultDoorShopList.DataBean.ItemsBean> lsHomeMayaData = new ArrayList<>() ;
    private HomeMayaListAdapter homeMayaListAdapter ;
    /**
     * Destination coordinates of the row last tapped for navigation; set in navigationClick and
     * read by both map launchers, since the action-sheet callback does not know the row position.
     */
    private double latitude ;
    private double longitude ;
    private AlertView mMapOptionView;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_base_jp;
    }

    @Override
    protected void init() {
        initView();
        setListener();
        // Starts the shop-list request only after the adapter exists, so disposeResult can refresh
        // it when the reply arrives.
        loadData(API.GET_DOOR_SHOP_LIST, true);
    }

    private void initView() {
        listViewAll = findViewById(R.id.list_home_all);
        homeMayaListAdapter = new HomeMayaListAdapter(this,lsHomeMayaData);
        listViewAll.setAdapter(homeMayaListAdapter);
        homeMayaListAdapter.setMyClickListener(new HomeMayaListAdapter.MyClickListener() {
            @Override
            public void applyClick(int position) {
                // A logged-out user goes straight to CarChooseActivity; a logged-in one triggers
                // the enrollment-orders request, and the screen to open is chosen in
                // disposeResult.
                if(!F.isLogin()){
                    switchActivity(CarChooseActivity.class,null);
                }else{
                    loadData(API.GET_ENROLLMENTORDERS,true);
                }
            }

            @Override
            public void phoneClick(int position) {
                // 拨打电话
                String mobile = lsHomeMayaData.get(position).getPhone();
                // A row with no phone number shows no dialog.
                if(TextUtils.isEmpty(mobile))return;
                showPhoneDialog(mobile);
            }

            @Override
            public void navigationClick(int position) {
                // 导航
                latitude = lsHomeMayaData.get(position).getLatitude();
                longitude = lsHomeMayaData.get(position).getLongitude();
                mMapOptionView.show();

            }

            @Override
            public void photoView(int position)  {
                // 图片预览
                Mojito.with(BaseJPActivity.this)
                        .urls(lsHomeMayaData.get(position).getPic())
                        .autoLoadTarget(false)
                        .setProgressLoader(DefaultPercentProgress::new)
                        .setIndicator(new CircleIndexIndicator()).start();
            }
        });
        listViewAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                Log.e("aaa","----------");
                Bundle bundle = new Bundle();
                // The id is turned into a string by appending it to an empty string;
                // BaseDetailActivity reads it back as its "id" extra.
                bundle.putString("id",lsHomeMayaData.get(pos).getId() + "");
                switchActivity(BaseDetailActivity.class,bundle);
            }
        });

        // Action sheet with a cancel button and two options; option index 0 launches the first map
        // app and index 1 the second.
        mMapOptionView = new AlertView(null, null, "取消", null, new String[]{"使用百度地图导航", "使用高德地图导航"}, BaseJPActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener(){
            public void onItemClick(Object o,int position){
                // -1 is the cancel button
                if (position == -1) return;
                // The callback acts only when the event comes from this sheet.
                if(o == mMapOptionView){
                    switch (position){
                        case 0:
                            launchBaiduMap();
                            break ;
                        case 1:
                            launchGaoDeMap();
                            break ;
                        default:
                            break ;
                    }
                }
            }
        });

    }

    private void setListener(){
        int ids[] = {R.id.btn_back};
        for(int id : ids){
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_back:

                onBackPressed();
                break;
            // Same login check and enrollment-orders request as applyClick on a row.
            case R.id.iv_btn:
                if(!F.isLogin()){
                    switchActivity(CarChooseActivity.class,null);
                }else{
                    loadData(API.GET_ENROLLMENTORDERS,true);
                }
                break;
        }
    }

    @Override
    protected void initParams(MParam mParam) {
        // Only the shop-list request gets extra fields; any other API's parameters go to loadData
        // unchanged. The school id is narrowed to int before sending.
        switch (mParam.getApi()){
            case GET_DOOR_SHOP_LIST:
                mParam.addParam("modelType", 2);
                mParam.addParam("schoolID", (int) F.drivingSchoolId);
                mParam.addParam("longitude", F.longitude);
                mParam.addParam("latitude", F.latitude);

                break;
        }
        loadData(mParam);
    }

    @Override
    protected void disposeResult(API api, String result){
        // A null reply is ignored, leaving the current list and screen as they are.
        if(result == null)return;
        switch (api){
            case GET_DOOR_SHOP_LIST:
                resultDoorShopList = fromJson(result,ResultDoorShopList.class);
                // On a failed reply the server's message is shown and the old list stays on
                // screen.
                if(!resultDoorShopList.isSuccess()){
                    showToast(resultDoorShopList.getFriendlyMessage());
                    return;
                }
                // An empty reply shows a toast but still falls through, so the list is cleared and
                // ends up empty instead of keeping stale rows.
                if(resultDoorShopList.getData() == null || resultDoorShopList.getData().getItems() == null || resultDoorShopList.getData().getItems().size() == 0){
                    showToast("暂无数据");
                }
                lsHomeMayaData.clear();
                if(resultDoorShopList.getData() != null && resultDoorShopList.getData().getItems() != null){
                    lsHomeMayaData.addAll(resultDoorShopList.getData().getItems());
                }
                homeMayaListAdapter.notifyDataSetChanged();
                break ;
            case GET_ENROLLMENTORDERS:
                EnrollmentOrders enrollmentOrders = fromJson(result,EnrollmentOrders.class);
                // With no data or a null history list nothing opens; zero histories leads to
                // choosing a car, and one or more passes the whole parsed object on as a
                // serializable extra.
                if(enrollmentOrders.getData() == null || enrollmentOrders.getData().getEnrollmentHistorys() == null)return;
                if(enrollmentOrders.getData().getEnrollmentHistorys().size() == 0){
                    switchActivity(CarChooseActivity.class,null);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("enrollmentOrders",enrollmentOrders);
                    switchActivity(EnrollmentOrdersActivity.class,bundle);
                }
                break;
        }
    }

    /**
     * Confirms before dialling: the left button has no action of its own, and the right one opens
     * the dialer with the number filled in. ACTION_DIAL does not place the call, so no call
     * permission is used here.
     */
    private void showPhoneDialog(final String phone){
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setLeftButton(R.string.cancel);
        dialog.setRightButton(R.string.ok);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setText("确认拨打" + phone + "？");
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(textView);
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));

                startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * When the map package is installed, builds an intent URI whose origin is the device position
     * in F and whose destination is the stored row position, both written latitude first; for
     * example F.latitude 31.2 and F.longitude 121.5 give origin latlng:31.2,121.5. A malformed URI
     * is only logged and nothing opens. Without the app, a toast is shown and a web page opens
     * instead.
     */
    private void launchBaiduMap(){
        if (isAvilible(BaseJPActivity.this, "com.baidu.BaiduMap")) {// 传入指定应用包名
            try {
                String start = F.latitude+","+F.longitude;
                String end =  latitude+","+ longitude;
                Intent intent = Intent.parseUri("intent://map/direction?" +
                        "origin=latlng:"+start+"|name:我的位置&" +
                        "destination=latlng:"+end+"|name:终点&" +
                        "mode=driving&" +
                        "region=上海&" +
                        "src=com.example.navclient#Intent;" +
                        "scheme=bdapp;package=com.baidu.BaiduMap;end", 0);
                startActivity(intent); // 启动调用
            } catch (URISyntaxException e) {
                Log.e("intent", e.getMessage());
            }
        } else {// 未安装,跳转到web版
            showToast("请安装百度地图后查看！");
            Uri uri = Uri.parse("http://map.baidu.com/zt/client/index/?fr=pinzhuan&qd=1012337a");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    private void launchGaoDeMap(){

        if (isAvilible(getApplicationContext(), "com.autonavi.minimap")) {// 传入指定应用包名
            try {
                // Only the destination is passed; no origin is given in this URI, unlike the other
                // launcher. A parse failure prints the stack trace and opens nothing.
                Intent intent = Intent.getIntent("androidamap://navi?sourceApplication="+"驾考助手"+"&poiname="+"我的目的地"+"&lat="+latitude+"&lon="+longitude+"&dev="+ 0);
                startActivity(intent); // 启动调用
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {// 未安装,跳转到web版
            showToast("请安装高德地图后查看！");
            Uri uri = Uri.parse("http://mobile.amap.com/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

    }
    /**
     * Gets every installed package, copies their names into a list and checks whether the given
     * name is among them; a null package list gives false.
     */
    private boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> packageNames = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);// 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
    }
}
