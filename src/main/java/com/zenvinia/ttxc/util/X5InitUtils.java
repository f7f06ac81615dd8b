/*
 * Sets up the X5 web kernel through QbSdk by applying loader settings, registering download and
 * install listeners, and starting kernel initialization. The outcome is kept in the static mInit
 * flag and in shared preferences. A failed load calls initFinish, which resets the SDK and starts
 * a kernel download unless one is already running. init must run before initFinish, since
 * initFinish reads the preferences that init opens.
 */
package com.zenvinia.ttxc.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.stetho.common.LogUtil;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsListener;

import java.util.HashMap;

public class X5InitUtils {

    public static final String TAG = "Tbs=========";
    private static final String TBS_INIT_KEY = "tbs_init_key";
    /**
     * Set by the init callback, or to true by an install result code of 200; starts false.
     */
    private static boolean mInit;
    private static final String PREFS_NAME = "yun_xue_che_pref";
    private static SharedPreferences mPrefs;
    private static SharedPreferences.Editor mEditor;

    private X5InitUtils() {
    }

    public static void init(final Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        mEditor = mPrefs.edit();
        // Applies the loader settings and the non-Wi-Fi download permission before initialization
        // begins.
        resetSdk();
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                LogUtil.i("Tbs==================load" + i);
            }

            @Override
            public void onInstallFinish(int i) {
                if (200 == i) {
                    mInit = true;
                }
                LogUtil.i("Tbs==================finish" + i);
            }

            @Override
            public void onDownloadProgress(int i) {
                LogUtil.i("Tbs==================progress" + i);
            }
        });
        //x5内核初始化接口
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                LogUtil.i(TAG + "X5加载内核完成");
            }

            @Override
            public void onViewInitFinished(boolean success) {
                //x5內核初始化完成的回调，为true表示x5內核加载成功，否则表示x5內核加载失败，会自动切换到系统内核。
                mInit = success;
                LogUtil.i(TAG + "X5加载内核是否成功:" + success);
                // commit writes synchronously, so the stored flag is current when initFinish reads
                // it right after.
                mEditor.putBoolean(TBS_INIT_KEY, mInit).commit();
                if (!mInit) {
                    LogUtil.i(TAG + "onViewInitFinished is " + success);
                    initFinish(context);
                }
            }
        });
    }

    private static void resetSdk() {
        //开启快速类加载和dex加载服务，并允许非wifi下载内核
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        QbSdk.setDownloadWithoutWifi(true);
    }

    /**
     * 加载结果,会在onViewInitFinished中返回,不是true再调用,浪费性能
     */
    public static boolean initFinish(Context context) {
        LogUtil.i(TAG + "initFinish:" + mInit);
        // Once a successful load has been stored, the in-memory flag is returned without any reset
        // or download.
        boolean isInit = mPrefs.getBoolean(TBS_INIT_KEY, false);
        if (isInit) {
            return mInit;
        }
        LogUtil.i(TAG + "initFinish:" + mInit);
        // This is skipped while a download is running, so repeated calls do not restart it.
        // QbSdk.reset clears the SDK state, so the settings are applied again before downloading.
        if (!mInit && !TbsDownloader.isDownloading()) {
            //重置
            QbSdk.reset(context);
            //重置配置
            resetSdk();
            TbsDownloader.startDownload(context);
        }
        return mInit;
    }
}
