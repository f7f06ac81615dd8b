/*
 * Shows one door shop's detail: a native header with name, distance, address, picture and phone
 * row, plus a web page from the detail response loaded into a web view that is created at runtime.
 * init must run initView before addJavaMethods, because initWebView creates both the web view and
 * the JavascriptBridge that addJavaMethods extends. initWebView also finds the phone row that
 * initData then shows or hides. The detail request carries the shop id and the device coordinates;
 * its response fills the header, stores the shop's coordinates for map navigation and sets
 * linkUrl, which setUserVisibleHint reloads. Sign-up taps go through a login check and an
 * enrollment-orders request.
 */
package com.zenvinia.ttxc.mayafragment;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.CarChooseActivity;
import com.zenvinia.ttxc.activity.ElectronicJournalActivity;
import com.zenvinia.ttxc.activity.EnrollmentOrdersActivity;
import com.zenvinia.ttxc.activity.WebViewUploadPdfActivity;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.fragment.DataLoadFragment;
import com.zenvinia.ttxc.model.EnrollmentOrders;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultBaseDetail;
import com.zenvinia.ttxc.util.HTML5WebView;
import com.zenvinia.ttxc.util.JavascriptBridge;
import com.zenvinia.ttxc.view.IconFontTextView;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import net.mikaelzero.mojito.Mojito;
import net.mikaelzero.mojito.impl.CircleIndexIndicator;
import net.mikaelzero.mojito.impl.DefaultPercentProgress;

import org.json.JSONObject;

public class ServiceMDDetailWebViewFragment extends DataLoadFragment implements View.OnClickListener {

    private ImageView img;
    private TextView reviewName;
    private TextView distance;
    private TextView address;
    private TextView signUp;
    private LinearLayout ll_phone;
    /**
     * Shop id from the "id" argument; initData also parses it as an int to compare it with
     * F.showDoorShopTelId, so it must be numeric text.
     */
    private String mId;
    /**
     * Shop coordinates from the detail response; they stay 0.0 until that response arrives, and
     * they serve as the navigation destination.
     */
    private double longitude;
    private double latitude;
    /**
     * Bridge bound to mWebView in initWebView; JS-callable methods are registered on it there and
     * in addJavaMethods.
     */
    private JavascriptBridge jsb;
    private String serviceMDName;
    private HTML5WebView mWebView;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_md_detail;
    }

    @Override
    protected void init() {
        initView();
        setListener();
        addJavaMethods();
    }

    private void initView() {
        initWebView();
        initData();
    }

    /**
     * Adds the one bridge method that opens a native screen; it needs jsb, so init calls it after
     * initView.
     */
    private void addJavaMethods() {
        jsb.addJavaMethod("openOtherSvcInCulturePlate", new JavascriptBridge.Function() {
            @Override
            public Object execute(JSONObject params) {
                openOtherSvcInCulturePlate();
                return "{\"ret\":123}";
            }
        });
    }

    private void openOtherSvcInCulturePlate() {
        switchActivity(ElectronicJournalActivity.class, null);
    }

    /**
     * Without arguments, no detail request is made and the phone row keeps its layout visibility.
     */
    private void initData() {
        TextView titleView = (TextView) findViewById(R.id.View_title);
        IconFontTextView backTo = (IconFontTextView) findViewById(R.id.back_to);
        Bundle extras = getArguments();
        if (extras == null) {
            return;
        }
        mId = extras.getString("id");
        serviceMDName = extras.getString("name");
        loadData(API.GET_DOOR_SHOP_DETAIL, true);

        // The phone row is shown when F.showAllDoorShopTel is set, or when F.showDoorShopTelId
        // names this shop: with mId "42" and F.showDoorShopTelId 42 it is visible; otherwise it is
        // gone.
        if (F.showAllDoorShopTel) {
            ll_phone.setVisibility(View.VISIBLE);
        } else if (F.showDoorShopTelId == Integer.parseInt(mId)) {
            ll_phone.setVisibility(View.VISIBLE);
        } else {
            ll_phone.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the web view, adds it to the new_webview container at full size, finds the header
     * views, creates the bridge, and sets how links and the map sheet behave.
     */
    private void initWebView() {
        mWebView = new HTML5WebView(getActivity());
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        LinearLayout web_layout = (LinearLayout) findViewById(R.id.new_webview);
        web_layout.addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.getSettings().setDisplayZoomControls(false);
        reviewName = (TextView) findViewById(R.id.tv_door_shop_name);
        distance = (TextView) findViewById(R.id.tv_door_shop_distance);
        address = (TextView) findViewById(R.id.tv_door_shop_address);
        signUp = (TextView) findViewById(R.id.tv_sign_up);
        img = (ImageView) findViewById(R.id.id_img_goodsimg);
        ll_phone = (LinearLayout) findViewById(R.id.ll_door_shop_item_phone);
        jsb = new JavascriptBridge(this.mWebView);
        // These two bridge methods only return the fixed reply and take no action.
        jsb.addJavaMethod("exitUIWebView", new JavascriptBridge.Function() {
            @Override
            public Object execute(JSONObject params) {
                return "{\"ret\":123}"; // 给js反馈
            }
        });
        jsb.addJavaMethod("shareInfo", new JavascriptBridge.Function() {
            @Override
            public Object execute(JSONObject params) {
                return "{\"ret\":123}"; // 给js反馈
            }
        });


        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");

        mWebView.setWebViewClient(new WebViewClient() {
            // Every URL is handled here and true is returned, so the web view never follows a link
            // on its own. The scheme and suffix checks use the lowercased URL; a PDF link with a
            // query string, such as x.pdf?v=1, does not end in .pdf and therefore loads in the web
            // view.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.toLowerCase().startsWith("tel:")) {
                    // tel: links are passed to the system with ACTION_VIEW instead of being loaded
                    // in the page.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (url.toLowerCase().endsWith(".pdf")) {
                    // PDF links are handed to a separate screen along with the URL and a fixed
                    // title.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(getActivity(), WebViewUploadPdfActivity.class);
                    bundle.putString("stepUrl", url);
                    bundle.putString("title", "详情");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

        });
        // Action sheet with a cancel button and two map choices; it is created once and shown from
        // the navigation row.
        mMapOptionView = new AlertView(null, null, "取消", null, new String[]{
                "使用百度地图导航",
                "使用高德地图导航"
        }, getActivity(), AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // A position of -1 is ignored; 0 and 1 follow the order of the two option strings.
                if (position == -1) {
                    return;
                }
                // The source is compared with mMapOptionView, so only this sheet's choices start
                // navigation.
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
        // The back, image, phone, sign-up and navigation views all route to onClick.
        for (int id : new int[]{R.id.back_to,R.id.id_img_goodsimg, R.id.ll_door_shop_item_phone, R.id.tv_sign_up,R.id.ll_door_shop_item_navi}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    private TextView specialty;
    private AlertView mMapOptionView;

    private ResultBaseDetail resultBaseDetail;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_to:
                getActivity().onBackPressed();
                break;
            case R.id.id_img_goodsimg:
                // resultBaseDetail is set only after the detail request returns. A tap on the image
                // or phone row before that, or after a response without data, does nothing.
                if (resultBaseDetail == null || resultBaseDetail.getData() == null) {
                    break;
                }
                Mojito.with(mContext)
                        .urls(resultBaseDetail.getData().getPic())
                        .autoLoadTarget(false)
                        .setProgressLoader(() -> new DefaultPercentProgress())
                        .setIndicator(new CircleIndexIndicator())
                        .start();
                break;
            case R.id.ll_door_shop_item_navi:
                mMapOptionView.show();
                break;
            case R.id.ll_door_shop_item_phone:
                if (resultBaseDetail == null || resultBaseDetail.getData() == null) {
                    break;
                }
                showPhoneDialog(resultBaseDetail.getData().getPhone());
                break;
            case R.id.tv_sign_up:
                // Logged-out users go to car choice without extras; otherwise the orders response
                // in disposeResult decides the screen.
                if (!F.isLogin()) {
                    switchActivity(CarChooseActivity.class, null);
                } else {
                    loadData(API.GET_ENROLLMENTORDERS, true);
                }
                break;
        }
    }

    //拨打电话弹框
    private void showPhoneDialog(final String phone) {
        // Builds a confirmation dialog holding a centered 16sp text with the number; only the
        // right button acts, opening the dialer through ACTION_DIAL with tel: plus the number, so
        // the user still places the call.
        CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
        dialog.setLeftButton(R.string.cancel);
        dialog.setRightButton(R.string.ok);
        TextView tvCall = new TextView(getActivity());
        tvCall.setGravity(Gravity.CENTER);
        tvCall.setTextSize(16);
        tvCall.setText("确认拨打" + phone + "？");
        tvCall.setLayoutParams(new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(tvCall);
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onRightClick() {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);
            }

            @Override
            public void onLeftClick() {

            }
        });
        dialog.show();
    }


    /**
     * The same placeholder drawable is used for loading, an empty URL and failure; images are
     * cached in memory and on disk and decoded as RGB_565, which takes two bytes per pixel instead
     * of four.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.icon_bg_def_2)
            .showImageForEmptyUri(R.drawable.icon_bg_def_2)
            .showImageOnFail(R.drawable.icon_bg_def_2)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    /**
     * Detail page URL from the last detail response; setUserVisibleHint reloads it each time the
     * fragment becomes visible.
     */
    private String linkUrl;

    private void signUpNow() {
        StatService.onEvent(getActivity(), "click_enrollment", "在线报名", 1);
        if (!F.isLogin()) {
            switchActivity(CarChooseActivity.class, null);
        } else {
            loadData(API.GET_ENROLLMENTORDERS, true);
        }
    }

    /**
     * Only the detail request gets fields: the shop id and the global coordinates F.longitude and
     * F.latitude. Any request is then sent with loadData(paramBuilder).
     */
    @Override
    protected void initParams(MParam paramBuilder) {
        switch (paramBuilder.getApi()) {
            case GET_DOOR_SHOP_DETAIL:
                paramBuilder.addParam("id", mId);
                paramBuilder.addParam("longitude", F.longitude);
                paramBuilder.addParam("latitude", F.latitude);
                break;
        }
        loadData(paramBuilder);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null result, for either request, ends handling with no message.
        if (result == null) {
            return;
        }
        switch (api) {
            case GET_ENROLLMENTORDERS:
                EnrollmentOrders enrollmentOrders = fromJson(result, EnrollmentOrders.class);
                // Missing order data opens no screen.
                if (enrollmentOrders.getData() == null || enrollmentOrders.getData().getEnrollmentHistorys() == null) return;
                // No past enrollments lead to car choice, otherwise to the orders list; both get
                // the shop id and name.
                if (enrollmentOrders.getData().getEnrollmentHistorys().size() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("service_md_id", mId + "");
                    bundle.putString("service_md_name", serviceMDName);
                    switchActivity(CarChooseActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("service_md_id", mId + "");
                    bundle.putString("service_md_name", serviceMDName);
                    switchActivity(EnrollmentOrdersActivity.class, bundle);
                }
                break;
            case GET_DOOR_SHOP_DETAIL:
                // The parsed result is kept in a field so that the image and phone taps can use it
                // later.
                resultBaseDetail = fromJson(result, ResultBaseDetail.class);
                // A failure message is shown, but it does not stop the data check below.
                if (!resultBaseDetail.isSuccess()) {
                    showToast(resultBaseDetail.getFriendlyMessage());
                }
                // Without data, the header and the web page stay unchanged, and linkUrl keeps its
                // previous value.
                if (resultBaseDetail.getData() == null) {
                    showToast("暂无");
                    return;
                } else {
                    linkUrl = resultBaseDetail.getData().getDetailedURL();
                    // The page loads as soon as the detail arrives; setUserVisibleHint loads the
                    // same URL again on later visibility changes.
                    mWebView.loadUrl(linkUrl);
                    reviewName.setText(resultBaseDetail.getData().getName());
                    distance.setText(resultBaseDetail.getData().getDistance());
                    address.setText(resultBaseDetail.getData().getAddress());
                    ImageLoaderUtil.display(getActivity(), resultBaseDetail.getData().getPic(), img, options);
                    longitude = resultBaseDetail.getData().getLongitude();
                    latitude = resultBaseDetail.getData().getLatitude();
                }
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The page is reloaded when the fragment becomes visible and blanked when it is hidden.
        // Both branches skip the web view until init has created it.
        if (isVisibleToUser) {
            if (mWebView != null) {
                mWebView.loadUrl(linkUrl);
            }
        } else {
            if (mWebView != null) {
                // 不显示时清空页面
                mWebView.loadUrl("");
            }
        }
    }

    @Override
    public void onDestroy() {
        // The web view is destroyed before the parent's onDestroy; the null check covers a destroy
        // that happens before init ran.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Reloads only the current web page; the native header and the detail data are not fetched
     * again. It needs init to have created mWebView.
     */
    public void onRefresh() {
        mWebView.reload();
    }

    /**
     * 启动百度地图
     */
    private void launchBaiduMap() {
        // The map app is looked up by package name; if it is missing, a toast is shown and the
        // browser opens the map's web page instead.
        if (isAvilible(getActivity(), "com.baidu.BaiduMap")) {
            try {
                // The origin is the device position from F and the destination is the shop, each
                // written as "lat,lng", for example 31.2,121.5; both go into a direction intent
                // URI in driving mode.
                String currentLatLng = F.latitude + "," + F.longitude;
                String destLatLng = latitude + "," + longitude;
                Intent intent = Intent.parseUri("intent://map/direction?" +
                        "origin=latlng:" + currentLatLng + "|name:我的位置&" +
                        "destination=latlng:" + destLatLng + "|name:终点&mode=driving&" +
                        "region=上海&" +
                        "src=com.example.app#Intent;" +
                        "scheme=bdapp;package=com.baidu.BaiduMap;end", 0);
                startActivity(intent); //启动调用
            } catch (URISyntaxException e) {
                // A malformed URI is only logged; nothing is shown to the user.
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
     * 启动高德地图
     */
    private void launchGaoDeMap() {
        // Same flow as launchBaiduMap for the second map app; here the URI carries only the shop's
        // lat and lon as the destination.
        if (isAvilible(getActivity().getApplicationContext(), "com.autonavi.minimap")) {
            try {
                Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=" + "示例应用" + "&poiname=我的目的地&lat=" + latitude + "&lon=" + longitude + "&dev=0");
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
     * Collects the names of all packages returned by getInstalledPackages(0) and checks whether
     * the given name is among them; a null list gives false. Each call rebuilds the whole list, so
     * the cost grows with the number of installed apps.
     */
    private boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        //获取手机里所有已安装的程序包
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //将所有已安装程序的包名保存在列表里面
        List<String> packageNames = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有true没有false
        return packageNames.contains(packageName);
    }
}
