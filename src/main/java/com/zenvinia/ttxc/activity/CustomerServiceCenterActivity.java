/*
 * Shows a list of driving schools under a header of category icons, and lets the user pick a
 * school, call it, navigate to it, view its cover image or open category pages. init wires the
 * views and listeners, then requests the school list and the current school's contact detail.
 * initParams adds query values for each request and hands it to loadData(param); replies arrive in
 * disposeResult, which switches on the API. Picking a school writes it both to static fields of F
 * and to the "userInfo" preferences, then posts a SwitchMayaEvent. A navigation tap stores the
 * destination in latitude and longitude before the map chooser opens, and both launchers read
 * those fields back.
 */
package com.zenvinia.ttxc.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.HomeListAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.mayactivity.CommunityActivity;
import com.zenvinia.ttxc.mayactivity.Recommend2Activity;
import com.zenvinia.ttxc.mayactivity.TSChannelActivity;
import com.zenvinia.ttxc.model.EnrollmentOrders;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.SwitchMayaEvent;
import com.zenvinia.ttxc.result.ResultGetSchoolDetail;
import com.zenvinia.ttxc.result.ResultHomeList;
import com.zenvinia.ttxc.result.ResultPostArticle;

import de.greenrobot.event.EventBus;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import net.mikaelzero.mojito.Mojito;
import net.mikaelzero.mojito.impl.CircleIndexIndicator;
import net.mikaelzero.mojito.impl.DefaultPercentProgress;

/**
 * Serves as the click listener for the six header icons and the two toolbar buttons. List rows are
 * handled separately, through the adapter callbacks and the ListView item listener.
 */
public class CustomerServiceCenterActivity extends DataLoadActivity implements View.OnClickListener {

    private HomeListAdapter homeListAdapter;//首页列表适配器
    private ListView listViewAll;

    private View ll_icon0_all;
    private View ll_icon1_all;
    private View ll_icon2_all;
    private View ll_icon3_all;
    private View ll_icon4_all;
    private View ll_icon5_all;
    private List<ResultHomeList.DataBean.ItemsBean> lsHomeData = new ArrayList<>();//首页列表数据

    /**
     * Destination of the most recent navigation tap; it holds 0 until a row is tapped. Both map
     * launchers read it, while the user's own position comes from F.
     */
    private double latitude;
    private double longitude;
    /**
     * Set by the icon click before the GET_POST_BY_CATEGORY request. It is read twice: in
     * initParams for the query, and again in disposeResult to choose the page title.
     */
    private String categoryId = "";
    private ResultHomeList resultHomeList;
    private AlertView mMapOptionView;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    /**
     * Used only as a fallback. A successful GET_DRIVING_SCHOOL_DETAIL reply replaces it, and the
     * call-service button dials whatever value it holds at that moment.
     */
    private String contactPhone = "01234567890";
    /**
     * Filled with the last list row whose school id is 1. When several rows match, the later one
     * wins because the loop never breaks.
     */
    private ResultHomeList.DataBean.ItemsBean mMayaItem;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_customer_service_center;
    }

    @Override
    protected void init() {
        // initView must run first because setListener attaches listeners to the views and adapter
        // that initView creates.
        initView();
        setListener();
        loadData(API.GET_DRIVINGSCHOOL, false);
        // The detail request sends F.drivingSchoolId as it stands when initParams builds the
        // query, so it targets the currently saved school.
        loadData(API.GET_DRIVING_SCHOOL_DETAIL,false);
    }

    private void initView() {
        listViewAll = findViewById(R.id.list_home_all);
        homeListAdapter = new HomeListAdapter(this, lsHomeData);
        // lsHomeData is never reassigned. disposeResult clears and refills this same instance,
        // then calls notifyDataSetChanged.
        listViewAll.setAdapter(homeListAdapter);

        LayoutInflater inflater = LayoutInflater.from(this);
        // 引入头部
        View headerAll = inflater.inflate(R.layout.head_home_all_cs, null);
        // With a header view added, ListView positions run one ahead of indexes into lsHomeData.
        // The item listener below corrects for this.
        listViewAll.addHeaderView(headerAll);
        //全部School view
        ll_icon0_all = headerAll.findViewById(R.id.layout_icon_0_all);
        ll_icon1_all = headerAll.findViewById(R.id.layout_icon_1_all);
        ll_icon2_all = headerAll.findViewById(R.id.layout_icon_2_all);
        ll_icon3_all = headerAll.findViewById(R.id.layout_icon_3_all);
        ll_icon4_all = headerAll.findViewById(R.id.layout_icon_4_all);
        ll_icon5_all = headerAll.findViewById(R.id.layout_icon_5_all);

        // Keys SCHOOL_NAME, CITY_NAME, SCHOOL_ID and LOCATION_CITY are written here by both
        // selection paths. The single editor is shared and committed after each selection.
        sp = getSharedPreferences("userInfo", MODE_PRIVATE);
        editor = sp.edit();
        // A cancel label plus two option labels in an action sheet. Option 0 opens Baidu
        // navigation and option 1 opens Amap.
        mMapOptionView = new AlertView(null, null, "取消", null,
                new String[]{"使用百度地图导航", "使用高德地图导航"},
                CustomerServiceCenterActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Position -1 is ignored. Only 0 and 1 map to launchers, following the order of
                // the option labels.
                if (position == -1) {
                    return;
                }
                // The listener reacts only when the event comes from this action sheet.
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

    private void setListener() {
        //相关图标点击
        ll_icon0_all.setOnClickListener(this);
        ll_icon1_all.setOnClickListener(this);
        ll_icon2_all.setOnClickListener(this);
        ll_icon3_all.setOnClickListener(this);
        ll_icon4_all.setOnClickListener(this);
        ll_icon5_all.setOnClickListener(this);


        homeListAdapter.setMyClickLisener(new HomeListAdapter.MyClickLisener() {
            @Override
            public void applyClick(int position) {
                F.drivingSchoolCityNameCarChoose = lsHomeData.get(position).getCity();
                // The school saved is the row whose apply button was pressed.
                F.drivingSchoolId = lsHomeData.get(position).getDrivingSchoolId();
                F.drivingSchoolName = lsHomeData.get(position).getSchoolName();
                F.drivingSchoolCityName = lsHomeData.get(position).getCity();
                F.drivingSchoolCityNameCarChoose = lsHomeData.get(position).getCity();
                // Persists the chosen school so it survives restarts. commit writes synchronously
                // before the event is posted.
                editor.putString("SCHOOL_NAME", lsHomeData.get(position).getSchoolName());
                editor.putString("CITY_NAME", lsHomeData.get(position).getCity());
                editor.putLong("SCHOOL_ID", lsHomeData.get(position).getDrivingSchoolId());
                editor.putString("LOCATION_CITY", F.lbsCity);
                editor.commit();
                // The event is posted before the login branch, so listeners learn of the new
                // school whether or not a request follows.
                EventBus.getDefault().post(new SwitchMayaEvent());
                // A logged-out user goes straight to CarChooseActivity. A logged-in user triggers
                // an enrollment-orders request, and disposeResult decides where to go from there.
                if (!F.isLogin()) {
                    switchActivity(CarChooseActivity.class, null);
                } else {
                    loadData(API.GET_ENROLLMENTORDERS, true);
                }
            }

            @Override
            public void phoneClick(int position) {
                String phoneNumber = lsHomeData.get(position).getContactPhone();
                // TextUtils.isEmpty also covers null, so a row without a phone number silently
                // shows no dialog.
                if (TextUtils.isEmpty(phoneNumber)) {
                    return;
                }
                showPhoneDialog(phoneNumber);
            }

            @Override
            public void navigationClick(int position) {
                // The coordinates must be stored before show(), because the launcher runs later
                // from the sheet's callback and reads these fields.
                latitude = lsHomeData.get(position).getLatitude();
                longitude = lsHomeData.get(position).getLongitude();
                mMapOptionView.show();
            }

            @Override
            public void photoView(int position) {
                // Opens the row's cover image in Mojito's viewer with a percent progress loader
                // and a circle page indicator.
                Mojito.with(CustomerServiceCenterActivity.this)
                        .urls(lsHomeData.get(position).getSchoolCoverImg()).autoLoadTarget(false)
                        .setProgressLoader(DefaultPercentProgress::new).setIndicator(new CircleIndexIndicator()).start();
            }
        });

        listViewAll.setOnItemClickListener((parent, view, position, id) -> {
            // 第0项为列表头部
            int home_position = position - 1;
            if (position == 0) return;
            // Only rows with school id 1 react to a tap. They save the school the same way the
            // apply button does, then close this screen. Every other row does nothing.
            if (lsHomeData.get(home_position).getDrivingSchoolId() == 1) {
                F.drivingSchoolId = lsHomeData.get(home_position).getDrivingSchoolId();
                F.drivingSchoolName = lsHomeData.get(home_position).getSchoolName();
                F.drivingSchoolCityName = lsHomeData.get(home_position).getCity();
                F.drivingSchoolCityNameCarChoose = lsHomeData.get(home_position).getCity();
                editor.putString("SCHOOL_NAME", lsHomeData.get(home_position).getSchoolName());
                editor.putString("CITY_NAME", lsHomeData.get(home_position).getCity());
                editor.putLong("SCHOOL_ID", lsHomeData.get(home_position).getDrivingSchoolId());
                editor.putString("LOCATION_CITY", F.lbsCity);
                editor.commit();
                EventBus.getDefault().post(new SwitchMayaEvent());
                finish();
            }
        });

        //事件监听
        int[] ids = new int[]{
                R.id.customer_service_center_btn_back
                , R.id.customer_service_center_btn_call_service
        };
        // The back and call-service buttons are in the activity layout, not in the header, so they
        // are looked up on the activity.
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customer_service_center_btn_back:
                finish();
                break;
            case R.id.customer_service_center_btn_call_service:
                // Dials contactPhone, which is the fallback until the detail reply replaces it.
                showPhoneDialog(contactPhone);
                break;
            case R.id.layout_icon_0_all://天天学车
            // Icons 0 and 1 both request the same category page.
            case R.id.layout_icon_1_all:
                categoryId = "TianTianXueChe";
                loadData(API.GET_POST_BY_CATEGORY,true);
                break;
            case R.id.layout_icon_2_all://社区
                switchActivity(CommunityActivity.class, null);
                break;
            case R.id.layout_icon_3_all://服务有约
                categoryId = "FuWuYouYue";
                loadData(API.GET_POST_BY_CATEGORY,true);
                break;
            case R.id.layout_icon_4_all:
                // Icons 4 and 5 need a logged-in user. Otherwise they open LoginActivity and
                // return without opening the target screen.
                if (!F.isLogin()) {
                    switchActivity(LoginActivity.class, null);
                    return;
                }
                switchActivity(Recommend2Activity.class, null);
                break;
            case R.id.layout_icon_5_all:
                if (!F.isLogin()) {
                    switchActivity(LoginActivity.class, null);
                    return;
                }
                switchActivity(TSChannelActivity.class, null);
                break;
        }
    }

    /**
     * Builds a confirm dialog with the number in a centered 16sp TextView. Only the right button
     * acts, and the left one does nothing.
     */
    private void showPhoneDialog(final String phone) {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setLeftButton(R.string.cancel);
        dialog.setRightButton(R.string.ok);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setText("确认拨打" + phone + "？");
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(textView);
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onRightClick() {
                // ACTION_DIAL only opens the dialer with the number filled in. The user still
                // places the call, so no call permission is involved.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);
            }

            @Override
            public void onLeftClick() {

            }
        });
        dialog.show();
    }

    @Override
    protected void initParams(MParam param) {
        // Each API gets its query values here. GET_ENROLLMENTORDERS adds none, and any API not
        // listed passes through unchanged.
        switch (param.getApi()) {
            case GET_DRIVINGSCHOOL:
                param.addParam("schoolID", 2);
                // The user's location comes from F, not from the latitude and longitude fields,
                // which hold a navigation destination.
                param.addParam("lbsLongitude", F.longitude);
                param.addParam("lbsLatitude", F.latitude);
                break;
            case  GET_DRIVING_SCHOOL_DETAIL:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                break;
            case GET_POST_BY_CATEGORY:
                param.addParam("categoryId", categoryId);
                break;
            case GET_ENROLLMENTORDERS:
                break;
        }
        // Runs for every API after the switch, so each request is sent once its values are added.
        loadData(param);
    }

    @Override
    protected void disposeResult(API apiEntity, String result) {
        // A null reply is dropped for every API, with no toast.
        if (result == null) return;
        switch (apiEntity) {
            case GET_DRIVINGSCHOOL:
                resultHomeList = fromJson(result, ResultHomeList.class);
                if (!resultHomeList.isSuccess()) {
                    showToast(resultHomeList.getFriendlyMessage());
                    return;
                }
                // An empty or missing list only shows a toast and stops here.
                if (resultHomeList.getData() == null || resultHomeList.getData().getItems() == null || resultHomeList.getData().getItems().size() == 0) {
                    showToast("暂无数据");
                    return;
                }
                // Clearing happens only after the empty-list check, so an empty reply leaves the
                // previous rows on screen.
                lsHomeData.clear();
                lsHomeData.addAll(resultHomeList.getData().getItems());
                homeListAdapter.notifyDataSetChanged();
                // Scans every row and keeps the last one with school id 1.
                for (int i = 0; i < lsHomeData.size(); i++) {
                    if (lsHomeData.get(i).getDrivingSchoolId() == 1) {
                      mMayaItem = lsHomeData.get(i);
                    }
                }
                break;
            case GET_DRIVING_SCHOOL_DETAIL:
                ResultGetSchoolDetail resultGetSchoolDetail = fromJson(result, ResultGetSchoolDetail.class);
                if (!resultGetSchoolDetail.isSuccess()) {
                    showToast(resultGetSchoolDetail.getFriendlyMessage());
                    return;
                }
                // After this, the call-service button dials the school's own number instead of the
                // fallback.
                contactPhone = resultGetSchoolDetail.getData().getContactPhone();
                break;
            case GET_POST_BY_CATEGORY:
                ResultPostArticle resultPostArticle = fromJson(result, ResultPostArticle.class);
                if (!resultPostArticle.isSuccess()) {
                    showToast(resultPostArticle.getFriendlyMessage());
                }
                // With no data the page cannot open: a toast appears and nothing else happens.
                if (resultPostArticle.getData() == null) {
                    showToast("暂无");
                    return;
                }
                String h5url = resultPostArticle.getData().getH5Url();
                Intent i = new Intent();
                i.setClass(this, TbsActivity.class);
                String title = "";
                // The title follows which icon set categoryId. Any other value leaves it empty.
                if (categoryId == "TianTianXueChe") {
                    title = "天天学车";
                } else if (categoryId == "FuWuYouYue") {
                    title = "服务有约";
                }
                Bundle bundle = new Bundle();
                // The page opens with sharing turned off, and the title and URL are passed under
                // link_title and link_url.
                bundle.putBoolean("Can_Share", false);
                bundle.putString("link_title", title);
                bundle.putString("link_url", h5url);
                i.putExtras(bundle);
                startActivity(i);
                break;
            case GET_ENROLLMENTORDERS:
                EnrollmentOrders enrollmentOrders = fromJson(result, EnrollmentOrders.class);
                // A missing reply, data block or history list ends with a toast and no navigation.
                if (enrollmentOrders == null || enrollmentOrders.getData() == null
                        || enrollmentOrders.getData().getEnrollmentHistorys() == null) {
                    showToast("暂无数据");
                    return;
                }
                // An empty history means no enrollment yet, so the user goes to choose a car.
                // Otherwise the whole reply is passed on as a Serializable under
                // "enrollmentOrders".
                if (enrollmentOrders.getData().getEnrollmentHistorys().size() == 0) {
                    switchActivity(CarChooseActivity.class, null);
                } else {
                    Bundle bundleEnrollmentOrders = new Bundle();
                    bundleEnrollmentOrders.putSerializable("enrollmentOrders", enrollmentOrders);
                    switchActivity(EnrollmentOrdersActivity.class, bundleEnrollmentOrders);
                }
                break;
        }
    }

    private void launchBaiduMap() {
        // Checks for the app by its package name before building an intent it may not be able to
        // resolve.
        if (isAvilible(this, "com.baidu.BaiduMap")) {//传入指定应用包名
            try {
                // Example: with F.latitude 31.2 and F.longitude 121.4, oriformat becomes
                // "origin=latlng:31.2,121.4|name:我的位置". The destination is built the same way from
                // the fields set by navigationClick.
                String slat = F.latitude + "";
                String slng = F.longitude + "";
                String dlat = latitude + "";
                String dlng = longitude + "";
                String oriformat = "origin=latlng:" + slat + ","
                        + slng + "|name:我的位置";
                String desformat = "destination=latlng:" + dlat + ","
                        + dlng + "|name:终点";
                // The region is fixed to Shanghai and the mode is always driving, whatever the
                // school's city.
                String region = "region=上海";
                String mode = "driving";
                String uri = "intent://map/direction?"
                        + oriformat + "&" + desformat + "&mode=" + mode + "&" + region + "&src=com.zenvinia.ttxc#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
                // parseUri turns the intent: URI into an Intent with scheme bdapp and the Baidu
                // package. A syntax error is only logged, so the tap then has no visible effect.
                Intent launchIntent = Intent.parseUri(uri, 0);
                startActivity(launchIntent);//启动调用
            } catch (URISyntaxException e) {
                Log.e("intent", e.getMessage());
            }
        } else {//未安装
            // Without the app, a toast appears and the browser opens the app's web page.
            showToast("请安装百度地图后查看！");
            Uri uri = Uri.parse("http://map.baidu.com/zt/client/index/?fr=pinzhuan&qd=1012337a");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        }
    }

    private void launchGaoDeMap() {
        if (isAvilible(getApplicationContext(), "com.autonavi.minimap")) {
            // Only the destination goes into this URL. Unlike the Baidu path, no origin is passed.
            String url = "androidamap://navi?sourceApplication=天天学车&poiname=我的目的地&lat=" + latitude + "&lon=" + longitude + "&dev=0";
            try {
                // Parses the URL into an Intent. As in the Baidu path, a parse error is only
                // printed and nothing is shown to the user.
                Intent intent = Intent.getIntent(url);
                startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            showToast("请安装高德地图后查看！");
            Uri uri = Uri.parse("http://mobile.amap.com/");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        }
    }

    /**
     * Gathers the name of every installed package the PackageManager returns, then checks for an
     * exact match. If that list is null, the result is false.
     */
    private boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();

        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                packageNames.add(packageInfos.get(i).packageName);
            }
        }
        return packageNames.contains(packageName);
    }
}
