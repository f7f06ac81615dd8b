/*
 * Hosts the main fragment and a full-screen photo viewer overlay, follows location permission and
 * position, and handles back navigation and exit. On creation it registers with EventBus, builds
 * the views and runs initLocation2, which uses two stored timestamps to decide whether to ask for
 * location permission. Once permission is held, a location listener converts each fix, stores the
 * coordinates, province, city and street in static fields of F, and posts RefreshLocation.
 * browsePhotos fills the overlay's pager with one PhotoView per photo, and onPageSelected and
 * onBackPressed share currentPos and infoTo to animate the current photo back to its thumbnail. A
 * GPS switch turning on and a ReLocationEvent both rerun initLocation2.
 */
package com.zenvinia.ttxc.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dlong.rep.dlocationmanager.DLocationTools;
import com.dlong.rep.dlocationmanager.DLocationUtils;
import com.dlong.rep.dlocationmanager.OnLocationChangeListener;
import com.neusmart.common.activity.SlidingBaseActivity;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.util.L;
import com.neusmart.common.view.MyToast;
import com.neusmart.common.view.photoview.Info;
import com.neusmart.common.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.fragment.LeftMenuFragment;
import com.zenvinia.ttxc.fragment.MainFragment;
import com.zenvinia.ttxc.model.GpsEvent;
import com.zenvinia.ttxc.model.Photo;
import com.zenvinia.ttxc.model.ReLocationEvent;
import com.zenvinia.ttxc.model.RefreshLocation;
import com.zenvinia.ttxc.util.ActivityUtils1;
import com.zenvinia.ttxc.util.CoodinateCovertor;
import com.zenvinia.ttxc.util.GPS_Presenter;
import com.zenvinia.ttxc.util.IBrowsePhotos;
import com.zenvinia.ttxc.util.LngLat;
import com.zenvinia.ttxc.util.X5InitUtils;
import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends SlidingBaseActivity implements ViewPager.OnPageChangeListener,
        IBrowsePhotos, GPS_Presenter.GPS_Interface {
    /**
     * Stored time in milliseconds before which a new permission request is held back during the
     * first day; 0 means no block.
     */
    private static final String PREF_PERMISSION_BLOCKED_UNTIL = "permission_blocked_until";
    private String TAG = DLocationUtils.class.getSimpleName();

    private MainFragment mainFragment;
    private LeftMenuFragment leftMenuFragment;

    AlphaAnimation in = new AlphaAnimation(0, 1);
    AlphaAnimation out = new AlphaAnimation(1, 0);

    private ViewPager mPhotoPager;
    private CirclePageIndicator mIndicator;
    private View mParent;
    /**
     * Thumbnail Info for each position of the photos shown in the overlay, or null when the caller
     * gave none; infoTo is the entry for currentPos and is the target the current photo animates
     * back to.
     */
    private Map<Integer, Info> infoMap;
    private int currentPos;
    private View mBg;
    private Info infoTo;
    /**
     * Holds one PhotoView per photo from the latest browsePhotos call, indexed like the pager
     * positions; the adapter and onBackPressed both look views up here.
     */
    private ArrayList<PhotoView> viewContainer = new ArrayList<PhotoView>();

    /**
     * Set by the first back press and reset by a timer after 2 seconds; a second press while it is
     * true exits.
     */
    private boolean isExit;

    private DisplayImageOptions options;
    private GPS_Presenter gps_presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; this registration is what lets onEventMainThread
        // receive ReLocationEvent.
        EventBus.getDefault().register(this);
        init();
    }

    private void launchActivity() {
        Intent intent = new Intent(this, StartActivity.class);
        startActivity(intent);
    }

    /**
     * 初始化
     */
    private void init() {
        ActivityUtils1.getInstance().pushActivity(this);
        // initView must run before setListener, because setListener uses the mIndicator that
        // initView looks up.
        initView();
        setListener();
        initLocation2();
    }

    /** 定位权限 */
    protected void initLocation2() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // 当前时间
        long currentTimeMillis = System.currentTimeMillis();
        // 首次进入小区时间
        long firstEntryTime = F.getLong("community_first_entry_time", 0);
        // 权限使用权被拒绝的时间
        long permissionBlockedUntil = F.getLong(PREF_PERMISSION_BLOCKED_UNTIL, 0);
        // 首次进入判断
        if (firstEntryTime == 0) {
            // On the very first call the current time is recorded as the first-entry time, so the
            // one-day window starts here.
            firstEntryTime = currentTimeMillis;
            F.putLong("community_first_entry_time", firstEntryTime);
        }

        boolean isGranted = rxPermissions.isGranted(
                Manifest.permission.ACCESS_COARSE_LOCATION)
                && rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
        boolean isPermissionBlocked = (currentTimeMillis < permissionBlockedUntil);
        // 86400000 ms is 24 hours, so the dialog window is the first day after first entry.
        // Example: first entry at time T and a refusal at T+1h stores T+25h as the block; at T+23h
        // both flags are true and only the toast shows, while at T+24.5h the first-day window is
        // over and the request is shown again whatever the block says.
        boolean isDialogBlocked = ((currentTimeMillis - firstEntryTime) < 86400000);

        if (isGranted) {
            // When permission is already held, any earlier block is cleared and location listening
            // starts at once; exceptions from registration are only printed.
            F.putLong(PREF_PERMISSION_BLOCKED_UNTIL, 0);
            try {
                setLocationListenter();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // Showing only a toast, with no dialog, applies inside the first day while the block is
        // still running.
        if (isDialogBlocked && isPermissionBlocked) {
            showToast("定位权限已被拒绝，请到设置里开启权限");
            return;
        }
        if (isDialogBlocked && !isPermissionBlocked) {
            // 过期后触发
            F.putLong(PREF_PERMISSION_BLOCKED_UNTIL, 0);
        }

        // The result arrives asynchronously and is true only if both coarse and fine location are
        // granted.
        rxPermissions.request(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(isAllGranted -> {
                    if (isAllGranted) {
                        F.putLong(PREF_PERMISSION_BLOCKED_UNTIL, 0);
                        try {
                            setLocationListenter();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A refusal blocks re-asking for 24 hours counted from when this check
                        // started (the captured currentTimeMillis), not from the moment of
                        // refusal.
                        F.putLong(PREF_PERMISSION_BLOCKED_UNTIL, currentTimeMillis + 86400000);
                        showToast("定位权限授权失败，请到设置里开启权限");
                    }
                });
    }

    /**
     * 初始化主View
     */
    private void initView() {
        gps_presenter = new GPS_Presenter(this, this);
        // Photos in the overlay show the default image while loading, for an empty URL and on
        // failure; RGB_565 uses 2 bytes per pixel.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_default_image)
                .showImageForEmptyUri(R.mipmap.bg_default_image)
                .showImageOnFail(R.mipmap.bg_default_image)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        mainFragment = new MainFragment();
        mPhotoPager = findViewById(R.id.pager);
        // Sets a 15 dp gap between pages, converted to whole pixels; for example density 2.0 gives
        // 30 px.
        mPhotoPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        mIndicator = findViewById(R.id.indicator);
        in.setDuration(500);
        out.setDuration(500);
        mParent = findViewById(R.id.parent);
        mBg = findViewById(R.id.bg);

        // mainFragment becomes the main content; onBackPressed later asks it about its reply
        // layout and its current tab.
        setContent(mainFragment);
    }

    private void setLocationListenter() {
        // Unregistering first means repeated calls (after the permission result, a ReLocationEvent
        // or GPS turning on) each start from a single fresh registration.
        DLocationUtils.getInstance().unregister();
        int state = DLocationUtils.getInstance().register(locationChangeListener);
        // Only state codes 3, 2 and 4 lead to a toast or a settings screen; any other value
        // returns with nothing more to do.
        switch (state) {
            case 3:// 没有定位权限
                showToast("没有定位权限");
                DLocationTools.openAppSetting(this);
                break;
            case 2:// 没有可用的定位提供器
                showToast("没有可用的定位提供器或尚未打开定位");
                DLocationTools.openGpsSettings(this);
                break;
            case 4:// 定位开关没打开
                DLocationTools.openGpsSettings(this, 3000);
                break;
        }
    }

    /**
     * 定位回调信息接收
     */
    private OnLocationChangeListener locationChangeListener = new OnLocationChangeListener() {
        @Override
        public void getLastKnownLocation(Location location) {
            L.d(TAG, "onLocationChanged: " + location.getLatitude());
            updateGPSInfo(location);
        }

        @Override
        public void onLocationChanged(Location location) {
            L.d(TAG, "定位方式：" + location.getProvider());
            L.d(TAG, "纬度：" + location.getLatitude());
            L.d(TAG, "经度：" + location.getLongitude());
            L.d(TAG, "海拔：" + location.getAltitude());
            L.d(TAG, "时间：" + location.getTime());
            L.d(TAG, "国家：" + DLocationTools.getCountryName(getApplicationContext(), location.getLatitude(), location.getLongitude()));
            L.d(TAG, "获取地理位置：" + DLocationTools.getAddress(getApplicationContext(), location.getLatitude(), location.getLongitude()));
            L.d(TAG, "所在地：" + DLocationTools.getLocality(getApplicationContext(), location.getLatitude(), location.getLongitude()));
            L.d(TAG, "所在街道：" + DLocationTools.getStreet(getApplicationContext(), location.getLatitude(), location.getLongitude()));
            updateGPSInfo(location);
        }

        // Every provider status change is broadcast as a plain GpsEvent, which carries neither the
        // provider nor the status.
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // 此处为状态回调，可根据GPS的开和关两个状态选择刷新列表数据
            EventBus.getDefault().post(new GpsEvent());
        }
    };

    private void setListener() {
        // Page changes are listened for through the indicator; onPageSelected keeps currentPos and
        // infoTo in step with the visible photo.
        mIndicator.setOnPageChangeListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // mParent is looked up again if it is still null, so the back logic can test whether the
        // photo overlay is showing.
        if (mParent == null) {
            mParent = findViewById(R.id.parent);
        }
        // Back is handled in this order: an open photo overlay closes first, then an open reply
        // layout, then a tab other than the index returns to the index, and only then does the
        // double-press exit apply.
        if (mParent.isShown()) {
            // Without thumbnail Info there is no target to animate to, so the overlay just hides.
            if (infoMap == null) {
                mParent.setVisibility(View.GONE);
                return;
            }
            mBg.startAnimation(out);
            // The overlay hides only after the current photo's animation back to infoTo has ended.
            viewContainer.get(currentPos).animaTo(infoTo, new Runnable() {
                @Override
                public void run() {
                    mParent.setVisibility(View.GONE);
                }
            });
        } else if (mainFragment.isReplyLayoutShown()) {
            mainFragment.hideReplyLayout();
        } else if (mainFragment.isCurrentIsNotIndex()) {
            mainFragment.switch2Index();
        } else {
            exitBy2Click();
        }
    }

    /**
     * 双击退出函数
     */
    private void exitBy2Click() {
        if (isExit) {
            exit();
        } else {
            isExit = true;
            showExitToast(R.mipmap.toast_icn_exclamation_mark, R.string.press_again_to_exit);
            Timer tExit;
            tExit = new Timer();
            // The Timer task resets the flag on the Timer's own thread after 2000 ms.
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
        }
    }

    /**
     * 显示退出程序toast
     */
    private void showExitToast(int ResourceID, int textId) {
        MyToast.showImgAndTextToast(this, ResourceID, textId);
    }

    /**
     * 退出程序
     */
    private void exit() {
        finish();
        // After finishing the activity, System.exit(0) also ends the process.
        System.exit(0);
    }

    @Override
    public void browsePhotos(final List<Photo> photos, int pos, final Map<Integer, Info> map) {
        // A null map is allowed: infoTo then keeps its previous value, and closing the overlay by
        // click or by back hides it without animation.
        infoMap = map;
        if (infoMap != null) {
            infoTo = infoMap.get(pos);
        }
        currentPos = pos;
        // Views from an earlier call are dropped and rebuilt, one per photo, so that viewContainer
        // indexes match the photos list.
        viewContainer.clear();
        for (Photo photo : photos) {
            final PhotoView view = new PhotoView(this);
            view.enable();
            ImageLoaderUtil.display(this, photo.getUrl(), view, options);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The click checks the map passed to this call, which is the same object as
                    // infoMap until the next browsePhotos.
                    if (map == null) {
                        mParent.setVisibility(View.GONE);
                    } else {
                        mBg.startAnimation(out);
                        view.animaTo(infoTo, new Runnable() {
                            @Override
                            public void run() {
                                mParent.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            });
            viewContainer.add(view);
        }
        // The adapter hands out the prebuilt views instead of creating new ones, and removes them
        // on destroy so the same view can be added again later.
        mPhotoPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return photos.size();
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
        // pos must be a valid index into photos; the pager opens there, and the indicator is bound
        // once the adapter has been set.
        mPhotoPager.setCurrentItem(pos);
        mIndicator.setViewPager(mPhotoPager);
        mParent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int pos) {
        currentPos = pos;
        // With no Info map, infoTo is left as it was, and back then hides the overlay without
        // animation.
        if (infoMap != null) {
            infoTo = infoMap.get(pos);
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown releases the GPS presenter, the location listener and the EventBus registration
        // taken in initView, setLocationListenter and onCreate.
        if (gps_presenter != null) {
            gps_presenter.onDestroy();
        }
        DLocationUtils.getInstance().unregister();
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    private boolean isCanShowPermissions() {
        long lastShowTime = F.getLong("LASTSHOWTIME", 0);
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastShowTime > 24 * 60 * 60 * 1000 * 2) {
            F.putLong("LASTSHOWTIME", currentTime);
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        X5InitUtils.init(this.getApplication());
    }

    /**
     * EventBus delivers this on the main thread because of the method's name; each ReLocationEvent
     * reruns the whole permission and location flow.
     */
    public void onEventMainThread(ReLocationEvent event) {
        try {
            initLocation2();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The F fields are all written before RefreshLocation is posted, so subscribers that read F
     * see the new values.
     */
    private void updateGPSInfo(Location location) {
        // Device coordinates (WGS-84) go to GCJ-02, then bd_encrypt, before being stored in F;
        // address lookups below still use the raw location.
        LngLat lngLat = CoodinateCovertor.bd_encrypt(CoodinateCovertor.wgs84_to_gcj02(
                new LngLat(location.getLongitude(), location.getLatitude())));
        F.latitude = lngLat.getLantitude();
        F.longitude = lngLat.getLongitude();
        Address address = DLocationTools.getAddress(getApplicationContext(),
                location.getLatitude(), location.getLongitude());
        // F.lbsProvince takes the province (admin area) of the looked-up address, if one was found.
        F.lbsProvince = address == null ? "" : address.getAdminArea();
        // City and street each come from a separate lookup on the raw coordinates.
        F.lbsCity = DLocationTools.getLocality(getApplicationContext(),
                location.getLatitude(), location.getLongitude());
        F.location = DLocationTools.getStreet(getApplicationContext(),
                location.getLatitude(), location.getLongitude());
        EventBus.getDefault().post(new RefreshLocation());
    }

    private boolean gpsOpened = false;

    @Override
    public void gpsSwitchState(boolean gpsOpen) {
        // Turning GPS on reruns permission and location setup and then posts a GpsEvent; turning
        // it off only clears gpsOpened.
        if (gpsOpen) {
            gpsOpened = true;
            initLocation2();
            EventBus.getDefault().post(new GpsEvent());
        } else {
            gpsOpened = false;
        }
    }
}
