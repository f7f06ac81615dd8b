/*
 * Lists places near a location that match the keyword passed in as "POI", using the Baidu Maps SDK
 * nearby search. For each result the user can dial it, navigate to it, or open a detail screen. On
 * start it reads the title and keyword extras, builds the views and the search client, searches
 * around F.latitude/F.longitude, and then wires the click handlers. Picking another address
 * through request code 24 reruns the search around the returned coordinates. Results arrive
 * asynchronously in poiListener, which rebuilds the shared list behind NearbyServiceAdapter; row
 * callbacks, item clicks and both navigation launchers index into that same list.
 */
package com.zenvinia.ttxc.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.NearbyServiceAdapter;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.result.PoiSearchResults;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class NearbyServiceListCommonActivity extends DataLoadActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Screen title and search keyword from the launching intent; both stay null when no extras
     * were passed.
     */
    private String title;
    private String poi;
    private LinearLayout layout_show, layout_no_data;
    private TextView tvAddress, tv_title;

    private PoiSearch mPoiSearch = null;
    private SuggestionSearch mSuggestionSearch = null;
    private ListView poi_lv;
    /**
     * Rebuilt by initData on every search, so it always holds the most recent request.
     */
    private PoiNearbySearchOption poiCitySearchOption = null;
    /**
     * Backing data for the adapter and the index source for every click handler. It is cleared and
     * refilled in place, never replaced, so the adapter keeps seeing the same list object.
     */
    private List<PoiSearchResults> list = new ArrayList<PoiSearchResults>();
    private NearbyServiceAdapter adapter = null;
    /**
     * Coordinates returned by the address picker under request code 24; compared against 0 after
     * unboxing.
     */
    private Double mLatitude;
    private Double mLongitude;
    private GeoCoder geoCoder;
    private View view;
    /**
     * Destination of the row whose address was last tapped; launchBaiduMap and launchGaoDeMap read
     * these, so onAddressClick must set them before mMapOptionView is shown.
     */
    private Double latitude, longitude;
    private AlertView mMapOptionView;

    /**
     * Order matters: loadExtraData supplies the title and keyword, initView then creates the
     * adapter and mPoiSearch that the first search needs, and setListener reads the adapter that
     * initView built.
     */
    @Override
    protected void init() {
        loadExtraData();
        initView();
        latlngToAddress();
        setListener();
    }

    private void loadExtraData() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        title = extras.getString("TITLE");
        poi = extras.getString("POI");

    }

    /**
     * The adapter's phone and address callbacks receive the row position, which is used directly
     * as an index into list.
     */
    private void setListener() {
        int[] ids = {R.id.btn_back, R.id.tv_selected_address};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        poi_lv.setOnItemClickListener(this);
        adapter.setmOnItemClickListener(new NearbyServiceAdapter.OnViewItemClickListener() {
            @Override
            public void onPhoneClick(int data) {
                // Only the first of several listed numbers is dialled, so
                // "021-12345678;021-87654321" dials "021-12345678".
                String tel = list.get(data).getmPhone().split("[;,]")[0];
                showPhoneDialog(tel);
            }

            @Override
            public void onAddressClick(int data) {
                // Saves the tapped row's coordinates for whichever navigation entry the action
                // sheet later calls.
                longitude = list.get(data).getMlongitude();
                latitude = list.get(data).getMlatitude();
                mMapOptionView.show();
            }
        });
    }

    /**
     * Shows the number in a confirm dialog. Only the right (OK) button acts, firing ACTION_DIAL,
     * which opens the dialer with the number filled in but does not place the call.
     */
    private void showPhoneDialog(final String phone) {
        final CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setLeftButton(R.string.cancel);
        dialog.setRightButton(R.string.ok);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setText(phone);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(textView);
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + phone));
                startActivity(intent);

            }
        });
        dialog.show();
    }

    /**
     * Looks up the views, creates the adapter over the shared list, creates the POI search client
     * with poiListener attached, and builds the map-choice action sheet. The adapter is not
     * attached to poi_lv here; that happens when results arrive.
     */
    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        adapter = new NearbyServiceAdapter(this, list);
        layout_no_data = (LinearLayout) findViewById(R.id.layout_no_data);
        layout_no_data.setVisibility(View.GONE);
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
        mSuggestionSearch = SuggestionSearch.newInstance();
        poi_lv = (ListView) findViewById(R.id.addre_poi);

        mMapOptionView = new AlertView(null, null, "取消", null, new String[]{
                "使用百度地图导航", "使用高德地图导航"},
                this,
                AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {

                // Positions 0 and 1 match the two entries of the button array; -1 and any other
                // position do nothing.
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

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_selected_address:
                // Request code 24 must match the check in onActivityResult.
                switchActivityForResult(AddressSearchListCommonActivity.class, 24, null);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only a successful result from the address picker, whose extras use the keys
        // long, wei and address.
        if (resultCode == RESULT_OK && requestCode == 24) {
            mLongitude = data.getExtras().getDouble("long");
            mLatitude = data.getExtras().getDouble("wei");
            String address = data.getExtras().getString("address");
            tvAddress.setText(address == null ? "" : address);
            // Bundle.getDouble returns 0.0 for an absent key, so a zero latitude or longitude is
            // treated as no location: no search runs and the current rows stay.
            if (mLatitude != 0 && mLongitude != 0) {
                LatLng latlng = new LatLng(mLatitude, mLongitude);
                initData(latlng);
            }

        }

    }

    // 以当前定位点搜索周边
    private void latlngToAddress() {
        // Shows F.location as the address text and searches around F.latitude/F.longitude.
        LatLng latLng = new LatLng(F.latitude, F.longitude);
        tvAddress.setVisibility(View.VISIBLE);
        tvAddress.setText(F.location);
        initData(latLng);

    }

    /**
     * Starts an asynchronous nearby search for the keyword within a radius of 10000 around latLng.
     * It then empties the list at once, so old rows disappear until poiListener refills it.
     */
    private void initData(LatLng latLng) {
        poiCitySearchOption = new PoiNearbySearchOption().location(latLng).keyword(poi).radius(10000);
        mPoiSearch.searchNearby(poiCitySearchOption);
        list.clear();
        adapter.notifyDataSetChanged();
    }


    /**
     * Only onGetPoiResult does any work; the detail and indoor callbacks are left empty.
     */
    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        // Scratch fields overwritten for each POI while the rows are built.
        private String poiname, phoneNum, poiadd;

        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }

        @Override
        public void onGetPoiResult(PoiResult result) {
            // A null result or RESULT_NOT_FOUND leaves the list empty and returns.
            if (result == null
                    || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                list.clear();
                adapter.notifyDataSetChanged();
                return;
            } else {
                if (result.getAllPoi() == null) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    // With results, the list is rebuilt from scratch, one PoiSearchResults row per
                    // POI holding its name, address, latitude, longitude and phone.
                    layout_no_data.setVisibility(View.GONE);
                    list.clear();
                    for (int i = 0; i < result.getAllPoi().size(); i++) {
                        poiname = result.getAllPoi().get(i).name;
                        phoneNum = result.getAllPoi().get(i).phoneNum;
                        poiadd = result.getAllPoi().get(i).address;
                        LatLng aLocation = result.getAllPoi().get(i).location;


                        if (aLocation == null) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            Double aLatitude = aLocation.latitude; // 获取纬度信息
                            Double aLongitude = aLocation.longitude; // 获取经度信息
                            GeoCoder instance = GeoCoder.newInstance();
                            ReverseGeoCodeOption location = new ReverseGeoCodeOption();
                            location.location(aLocation);
                            instance.reverseGeoCode(location);
                            instance.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                                @Override
                                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                                }

                                @Override
                                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                                    poiadd = reverseGeoCodeResult.getAddress();
                                }

                            });

                            PoiSearchResults poiResults = new PoiSearchResults(poiname, poiadd, aLatitude, aLongitude, phoneNum);
                            list.add(poiResults);
                            System.out.println(list.toString());
                        }

                    }
                    // Notifies the adapter, then attaches it to poi_lv. setAdapter is what first
                    // makes rows appear, since initView never attaches it.
                    adapter.notifyDataSetChanged();
                    poi_lv.setAdapter(adapter);
                }
            }

        }
    };


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_nearby_service_list_common_list;
    }

    @Override
    public void onDestroy() {
        // Releases the POI search client before the base teardown.
        mPoiSearch.destroy();
        super.onDestroy();
    }

    /**
     * Opens NearbyCircuitDiagramActivity with the tapped row's data. It uses the same
     * long/wei/address keys the address picker returns, plus name.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Bundle bundle = new Bundle();
        bundle.putDouble("long", list.get(i).getMlongitude());
        bundle.putDouble("wei", list.get(i).getMlatitude());
        bundle.putString("address", list.get(i).getMaddress());
        bundle.putString("name", list.get(i).getMname());
        switchActivity(NearbyCircuitDiagramActivity.class, bundle);
    }

    /**
     * If the Baidu Maps app is installed, opens driving directions from F.latitude/F.longitude to
     * the tapped row. Otherwise it shows a toast and opens the app's download page in a browser.
     */
    private void launchBaiduMap() {
        //判断是否安装百度地图app
        if (isAvilible(this, "com.baidu.BaiduMap")) {
            try {
                // Doubles become text through string concatenation, so 31.2304 becomes "31.2304".
                String slatittude = F.latitude + "";
                String slongitused = F.longitude + "";
                String latitude = this.latitude + "";
                String longitude = this.longitude + "";
                // The #Intent;...;end fragment tells parseUri to set scheme bdapp and package
                // com.baidu.BaiduMap, so only that app receives the intent.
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
     * Requires latitude and longitude to have been set by onAddressClick, because the Double
     * fields are unboxed into the LatLng.
     */
    private void launchGaoDeMap() {
        LatLng ll84 = new LatLng(latitude, longitude);
        if (isAvilible(getApplicationContext(), "com.autonavi.minimap")) {
            try {
                // The destination goes in lat and lon; the source name and poiname are fixed
                // labels.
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
     * Copies every installed package name into a list and checks whether packageName is among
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
}
