/*
 * Shows one map point picked from a list passed in the intent. It displays the point's name, cover
 * image and photo count, centres a Baidu map on it with a marker, opens a full-screen swipeable
 * photo viewer from the cover, and offers a sheet to navigate there in the Baidu or Gaode map app.
 * init runs initView first, so the views, image options, action sheet and popup exist before
 * loadExtraData fills them from the extras and draws the map; setListener then wires the clickable
 * views. The handlers after that all read the selected item through mData.get(mposition), so the
 * list and index set by loadExtraData are the state they share.
 */
package com.zenvinia.ttxc.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.neusmart.common.view.photoview.Info;
import com.neusmart.common.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.NavMap;
import com.zenvinia.ttxc.model.Photo;
import com.zenvinia.ttxc.util.CoodinateCovertor;
import com.zenvinia.ttxc.util.IBrowsePhotos;
import com.zenvinia.ttxc.util.LngLat;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("ALL")
public class AppointmentActivity extends DataLoadActivity implements View.OnClickListener, Serializable {
    /**
     * Shown in both header labels and in the popup raised by a marker tap.
     */
    private String name;//标点名
    BaiduMap mBaiduMap;
    MapView mMapView;
    private Map<Integer, Info> infoMap;

    private AlertView mMapOptionView;

    /**
     * Cover image bounds captured when the viewer opens; pages animate out of them on open and
     * back into them on close.
     */
    private Info infoTo;
    /**
     * mParent is the viewer container, made visible by configImage and hidden only after a page's
     * close animation ends; mBg is its backdrop, faded out on close.
     */
    private View mParent;
    private View mBg;
    private ViewPager mPhotoPager;
    private CirclePageIndicator mIndicator;
    /**
     * Only out is started in this class; both durations are set to 500 ms in initView.
     */
    AlphaAnimation in = new AlphaAnimation(0.0f, 1.0f);
    AlphaAnimation out = new AlphaAnimation(1.0f, 0.0f);
    /**
     * One PhotoView per image, built by configImage and handed out by index by the pager adapter.
     */
    private ArrayList<PhotoView> viewContainer = new ArrayList<>();
    private TextView text_name;
    private TextView text_title;
    private PhotoView image_live_action;
    private TextView text_imgamount;
    private DisplayImageOptions options;
    private List<NavMap.Data.Item> mData = new ArrayList<>();
    /**
     * Raw coordinates of the selected item, used as given for the Baidu map and Baidu navigation
     * and converted before Gaode navigation.
     */
    private Double longitude;
    private Double latitude;
    private int currentPos;
    /**
     * Index into mData of the item this screen shows.
     */
    private int mposition;
    private LayoutInflater inflater;
    private NavMap navMap;
    private IBrowsePhotos iBrowsePhotos;
    private TextView popupText;
    private FrameLayout frame_layout;
    private LinearLayout realistic;
    private TextView tv_text;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_appointment;
    }

    @Override
    protected void init() {
        initView();
        loadExtraData();
        setListener();
    }

    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the views keep their layout content and no marker is drawn.
        if (bundle == null) return;
        // The caller must put a serializable item list and an index that is in range for it.
        mData = (List<NavMap.Data.Item>) bundle.getSerializable("mData");
        mposition = bundle.getInt("position");
        name = mData.get(mposition).getName();
        text_name.setText(name);
        text_title.setText(name);
        // Photo count label, for example 3 images gives "3张".
        text_imgamount.setText(mData.get(mposition).getImgs().size() + "张");
        // With no images the cover frame and photo strip are hidden and the hint text shown; with
        // any images the reverse.
        if (mData.get(mposition).getImgs().size() == 0) {
            frame_layout.setVisibility(View.GONE);
            realistic.setVisibility(View.GONE);
            tv_text.setVisibility(View.VISIBLE);
        } else {
            frame_layout.setVisibility(View.VISIBLE);
            realistic.setVisibility(View.VISIBLE);
            tv_text.setVisibility(View.GONE);
        }
        ImageLoaderUtil.display(this, mData.get(mposition).getCoverImgUrl(), image_live_action, options);
        longitude = mData.get(mposition).getLongitude();
        latitude = mData.get(mposition).getLatitude();
        // Both calls read the latitude and longitude assigned just above, so they must come after
        // those lines.
        lockView();
        drawpoint();
        // A marker tap puts the name into the shared popup, anchors it at the point with a y
        // offset of -90 so it sits above the icon, and returns true to consume the tap.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            //marker 点击事件监听
            @Override
            public boolean onMarkerClick(Marker marker) {
                popupText.setText(name);
                LatLng ll = new LatLng(latitude, longitude);
                InfoWindow infoWindow = new InfoWindow(popupText, ll, -90);
                mBaiduMap.showInfoWindow(infoWindow);
                return true;
            }

        });
    }

    /**
     * Adds a single marker at the selected point; the click listener set in loadExtraData handles
     * taps on it.
     */
    private void drawpoint() {
        LatLng point = new LatLng(latitude, longitude);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
        MarkerOptions option = new MarkerOptions().position(point).icon(bitmap);
        mBaiduMap.addOverlay(option);
    }

    /**
     * Animates the camera to the point at zoom level 18 rather than jumping.
     */
    private void lockView() {
        MapStatusUpdate mapZoom = MapStatusUpdateFactory.newLatLngZoom(new LatLng(latitude.doubleValue(),
                longitude.doubleValue()),18.0f);
        mBaiduMap.animateMapStatus(mapZoom);
    }

    private void initView() {
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // The default avatar is shown while loading, for an empty URL and on failure; images are
        // cached in memory and on disk and decoded as RGB_565, 2 bytes per pixel instead of 4.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_avatar_default)
                .showImageForEmptyUri(R.mipmap.ic_avatar_default)
                .showImageOnFail(R.mipmap.ic_avatar_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        text_name = (TextView) findViewById(R.id.text_name);
        text_title = (TextView) findViewById(R.id.text_title);
        image_live_action = (PhotoView) findViewById(R.id.image_live_action);
        text_imgamount = (TextView) findViewById(R.id.text_imgamount);
        frame_layout = ((FrameLayout) findViewById(R.id.frame_layout));
        realistic = (LinearLayout) findViewById(R.id.realistic_picture);
        tv_text = (TextView) findViewById(R.id.tv_hint);
        mPhotoPager = (ViewPager) findViewById(R.id.pager);
        // Gap between pages is 15 dp in pixels, for example 45 px at density 3.0.
        mPhotoPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        in.setDuration(500);
        out.setDuration(500);
        mParent = findViewById(R.id.parent);
        mBg = findViewById(R.id.bg);
        // Action sheet with a cancel button and two choices; position -1 is ignored, 0 launches
        // Baidu navigation and 1 Gaode, and only clicks coming from this sheet are handled.
        mMapOptionView = new AlertView(null, null, "取消", null,
                new String[]{"使用百度地图导航", "使用高德地图导航"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == -1) return;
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
        // One label reused for every marker tap; only its text changes.
        popupText  = new TextView(this);
        popupText.setBackgroundResource(R.drawable.popup);
        popupText.setTextColor(Color.BLACK);
        popupText.setGravity(Gravity.CENTER);

    }

    /**
     * Registers this activity as click handler for the back button, the navigate button and the
     * cover image.
     */
    private void setListener() {
        for (int id : new int[]{
                R.id.about_btn_back,
                R.id.goto_here,
                R.id.image_live_action,

        }) findViewById(id).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_btn_back:
                onBackPressed();
                break;

            case R.id.goto_here:
                mMapOptionView.show();
                break;

            // Opens the full-screen photo viewer.
            case R.id.image_live_action://图片详情
                configImage();//写入内容p
                break;
        }

    }

    private void configImage() {
        // 特别注意这里放到ViewPager里面查看
        // 临时记录触发操作的View，用于展开和关闭时的还原
        infoTo = image_live_action.getInfo();
        // Wraps each image URL of the selected item in a Photo, keeping list order, so page i
        // shows image i.
        List<Photo> urls = new ArrayList<>();


        for (int j = 0; j < mData.get(mposition).getImgs().size(); j++) {
            Photo photo = new Photo();
            photo.setUrl(mData.get(mposition).getImgs().get(j).getImgUrl());
            urls.add(photo);
        }

        for (Photo url : urls) {
            // Each page is a zoomable PhotoView fitted to the screen; tapping it fades the
            // backdrop and animates the image back to the cover bounds, and the viewer is hidden
            // only when that animation finishes.
            final PhotoView view = new PhotoView(this);
            view.enable();
            ImageLoaderUtil.display(url.getUrl(), view);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            //图片点击事件监听
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBg.startAnimation(out);//透明度渐变,背景
                    // 放回去时，将Viewpager中的指定页面的View对象传进去，
                    // 及讲还原的起始与结束
                    // infoTo 还原的终点
                    view.animaTo(infoTo, new Runnable() {
                        @Override
                        public void run() {
                            mParent.setVisibility(View.GONE);//隐藏背景
                        }
                    });//导致图片移动效果
                }
            });

            viewContainer.add(view);
        }

        // 打开需要有个开始，这里按需要而定
        viewContainer.get(0).animaFrom(infoTo);

        // Count is the selected item's image count; instantiateItem attaches the prebuilt page at
        // that index and returns it as its key, destroyItem detaches it, and a page matches its
        // key by identity.
        mPhotoPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mData.get(mposition).getImgs().size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewContainer.get(position));
                return viewContainer.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // Start on the first image, bind the dot indicator to the pager, then show the viewer.
        mPhotoPager.setCurrentItem(0);
        mIndicator.setViewPager(mPhotoPager);
        mParent.setVisibility(View.VISIBLE);

    }

    //百度导航
    private void launchBaiduMap() {
        // When the app is installed, builds a driving-directions intent URI from F.latitude,
        // F.longitude to this point, both as "lat,lng"; otherwise shows a toast and opens a
        // download page in the browser.
        if (isAvilible(this, "com.baidu.BaiduMap")) {
            try {
                String busline_start = F.latitude + "," + F.longitude;
                String busline_end = latitude + "," + longitude;
                Intent intent = Intent.parseUri("intent://map/direction?origin=latlng:" +
                        busline_start +
                        "|name:我的位置&destination=latlng:" + busline_end + "|name:终点&mode=driving&region=上海&" +
                        "src=com.zenvinia.ttxc#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end", 0);
                startActivity(intent); // 启动调用
            } catch (URISyntaxException e) {
                // A malformed URI is only logged; the user sees nothing.
                Log.e("intent", e.getMessage());
            }

        } else {
            showToast("请安装百度地图后查看！");
            Uri uri = Uri.parse("http://map.baidu.com/zt/client/index/?fr=pinzhuan&qd=1012337a");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        }
    }


    //高德导航

    private void launchGaoDeMap() {
        // 百度坐标转换为高德使用的火星坐标
        LngLat lng_mars = CoodinateCovertor.bd_decrypt(new LngLat(this.longitude, this.latitude));
        // The bd_decrypt result feeds the lat and lon query values below.
        String packageName1 = "com.autonavi.minimap";
        if (isAvilible(getApplicationContext(), packageName1)) {
            try {
                // A parse failure only prints the stack trace and no app is started.
                Intent intent = Intent
                        .getIntent("androidamap://navi?sourceApplication=天天学车&poiname=我的目的地&lat="
                                + lng_mars.getLantitude() + "&lon=" + lng_mars.getLongitude() + "&dev=0");
                startActivity(intent); // 启动调用高德地图
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            // App missing: show a toast, then open the app's mobile site in the browser.
            showToast("请安装高德地图后查看！");
            Uri uri = Uri.parse("http://mobile.amap.com/");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        }
    }

    /**
     * Scans the full installed-package list on each call and matches the exact package name; a
     * null list leaves the name list empty, so the result is false.
     */
    private boolean isAvilible(Context context, String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // 用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<>();
        // 从packageInfos中取出包名放到packageNames中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // 判断packageNames中是否有目标程序的包名，有true，没有false
        return packageNames.contains(packageName);
    }


}
