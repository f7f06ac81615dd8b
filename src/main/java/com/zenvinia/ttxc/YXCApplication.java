/*
 * Starts this app's SDKs in two phases. onCreate runs at process start: it stores the application
 * context in the static field, starts the stat SDK with reporting off, turns JCore collection off
 * and registers the permission-purpose tip controller. initSDK is a separate static entry point
 * that turns collection back on and starts location, push, crash reporting, HTTP, the image
 * viewer, the video recorder's cache path and the list player. It depends on onCreate having run
 * first, because initSmallVideo reads the static context rather than its own argument.
 * getResources pins the font scale to 1.0 for every resource lookup.
 */
package com.zenvinia.ttxc;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;
import android.util.DisplayMetrics;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.dlong.rep.dlocationmanager.DLocationUtils;
import com.facebook.stetho.common.LogUtil;
import com.jarvanmo.exoplayerview.ListPlayer.Config;
import com.jarvanmo.exoplayerview.ListPlayer.PlayerManager;
import com.jarvanmo.exoplayerview.ListPlayer.factory.ExoPlayerFactory;
import com.galdavo.smallvideorecord2.DeviceUtils;
import com.galdavo.smallvideorecord2.JianXiCamera;
import com.mob.MobSDK;
import com.neusmart.common.CMApplication;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.trs.app.aim_tip.PermissionAimTipHelper;
import com.trs.app.aim_tip.impl.TRSTipShowController;
import com.trs.app.aim_tip.impl.adatper.RawAimTipAdapter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import net.mikaelzero.mojito.Mojito;
import net.mikaelzero.mojito.loader.glide.GlideImageLoader;
import net.mikaelzero.mojito.view.sketch.SketchImageLoadFactory;

import okhttp3.OkHttpClient;

/**
 * 应用
 */

public class YXCApplication extends CMApplication {
    /**
     * Set in onCreate and read by initSmallVideo, so initSmallVideo and initSDK must only run
     * after onCreate has assigned it.
     */
    private static Context context;
    @Override
    public void onCreate() {
        super.onCreate();
        // The assignment inside the argument stores the application context before any later step
        // uses it.
        StatService.init(context = getApplicationContext(), "YOUR_BAIDU_STAT_APP_KEY", "android");
        // true 表示启动日志发送，false表示关闭日志发送
        StatService.setAuthorizedState(context, false);
        // 权限授权前先关闭 JCore 采集
        JCollectionAuth.setAuth(this, false);
        F.init(this);
        //初始化开启Tip帮助，提示语配置在 raw/permission_aim_description
        PermissionAimTipHelper.init(
                new TRSTipShowController(new RawAimTipAdapter(this, R.raw.permission_aim_description))
        );
    }

    /**
     * Second startup phase, callable with any Context. It switches JCore collection back on,
     * pairing with the false set in onCreate.
     */
    public static void initSDK(Context context) {
        //定位服务
        DLocationUtils.init(context);
        MobSDK.submitPolicyGrantResult(true, null);
        //开启 JCore 采集
        JCollectionAuth.setAuth(context, true);
        //TBS 腾讯x5内核初始化
        initTbs(context);
        // 设置开启日志,发布时请关闭日志
        JPushInterface.setDebugMode(true);
        // 初始化 JPush
        JPushInterface.init(context);
        // Crash reports are tagged with F.deviceId both as user data and as the user id. The
        // userId entry is added only when F.mUser is non-null.
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false);
        CrashReport.putUserData(context, "deviceId", F.deviceId);
        CrashReport.setUserId(context, F.deviceId);
        if (F.mUser != null)
            CrashReport.putUserData(context, "userId", F.mUser.getUserId() + "");
        FV.init(context);

        // Connect and read timeouts are both 10000 ms, which is 10 seconds. This client is handed
        // to OkHttpUtils as its shared client.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        //OKHttpUtils初始化
        OkHttpUtils.initClient(okHttpClient);
        //微视频初始化
        initSmallVideo();
        Mojito.initialize(GlideImageLoader.Companion.with(context), new SketchImageLoadFactory());
        // The list player uses an ExoPlayer-based factory, with caching turned off.
        PlayerManager.loadConfig(
                new Config.Builder(context)
                        .buildPlayerFactory(new ExoPlayerFactory(context))
                        .cache(false)
                        .build()
        );
    }

    /**
     * Returns resources whose fontScale is forced to 1.0, so the system font-size setting does not
     * enlarge sp text. On API 17 and above, the resources come from a new configuration context
     * and scaledDensity is reset to density × 1.0. For example, density 3.0 with fontScale 1.3
     * gives 3.0 instead of 3.9. Older versions update the existing resources in place. When
     * fontScale is already 1.0, the resources are returned unchanged.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        if (null!=resources&&configuration.fontScale != 1.0f) {
            configuration.fontScale=1.0f;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                resources = createConfigurationContext(configuration).getResources();
                metrics.scaledDensity = metrics.density * configuration.fontScale;
            }else
            {
                resources.updateConfiguration(configuration, metrics);
            }
        }
        return resources;
    }

    /**
     * Chooses the recorder's video cache directory, normally the app's external Downloads
     * directory plus "/ttxc/". When DeviceUtils.isZte() is true and the public DCIM directory is
     * missing, it uses the DCIM path with "/sdcard/" replaced by "/sdcard-ext/". For example,
     * "/sdcard/DCIM" becomes "/sdcard-ext/DCIM/ttxc/".
     */
    public static void initSmallVideo() {
        File file = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM);
        String sdPath = context.getExternalFilesDir(
                Environment.DIRECTORY_DOWNLOADS).getPath();
        if (DeviceUtils.isZte()) {
            if (file.exists()) {
                JianXiCamera.setVideoCachePath(sdPath + "/ttxc/");
            } else {
                JianXiCamera.setVideoCachePath(
                        file.getPath().replace("/sdcard/", "/sdcard-ext/") + "/ttxc/");
            }
        } else {
            JianXiCamera.setVideoCachePath(sdPath + "/ttxc/");
        }
    }

    /**
     * Starts X5 environment initialization without waiting for it. The callbacks only log, so the
     * result of init and download is visible only in the log.
     */
    private static void initTbs(Context context){
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean success) {
                LogUtil.i("onViewInitFinished is " + success);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int state) {
                LogUtil.i("onDownloadFinish");
            }

            @Override
            public void onInstallFinish(int state) {
                LogUtil.i("onInstallFinish");
            }

            @Override
            public void onDownloadProgress(int progress) {
                LogUtil.i("onDownloadProgress:" + progress);
            }
        });
        QbSdk.initX5Environment(context, cb);


    }
}
