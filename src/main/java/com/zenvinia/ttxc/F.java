package com.zenvinia.ttxc;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.ConfirmAlertDialog;
import com.zenvinia.ttxc.model.InitData;
import com.zenvinia.ttxc.model.User;
import com.zenvinia.ttxc.videoUtil.VideoEditInfo;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 全局状态与工具：服务器地址、登录用户、定位、屏幕尺寸、本地存储、网络请求队列。
 * 服务器地址取自字符串资源（res/values/server.xml），设备环境接口返回非空地址时再替换。
 */
public class F {

    private static final String PREFS_NAME = "F";
    private static final String KEY_USER = "user";
    private static final String KEY_DEVICE_ID = "device_id";

    // 服务器地址（以 "/" 结尾，后面直接拼接 API 路径）
    public static String domain;
    public static String domainSns;
    public static String domainVideo;
    public static String domainCarApptService;
    // 短视频上传服务地址（不以 "/" 结尾）
    public static String AddVideoUrl;
    // 直播聊天 WebSocket 地址
    public static String address;

    public static String apiKey;
    public static String appOwnerId;
    public static String authpwd;
    public static String authToken = "";
    public static String deviceId = "";
    public static String pushClientId = "";

    public static boolean isDebug;
    public static String VERSION_NAME = "";
    public static int VERSION_CODE;

    /** 当前用户；未登录时是一个空的 User（各页面直接读取它的字段），是否登录看 authToken。 */
    public static User mUser = new User();

    // 驾校
    public static long drivingSchoolId = 2;
    public static String drivingSchoolName;
    public static String drivingSchoolCityName;
    public static String drivingSchoolCityNameCarChoose;
    public static boolean isChangeSchoolCity;

    // 定位
    public static double latitude;
    public static double longitude;
    public static String lbsProvince = "";
    public static String lbsCity = "";
    public static String location = "";

    // 屏幕尺寸
    public static int mScreenWidth;
    public static int mScreenHeight;
    public static int mDisplayWidth;
    public static int mDisplayHeight;

    // 本地目录
    public static String imagesFolder;
    public static String downloadFolder;
    public static String webappFolder;

    // 无网络提示
    public static boolean mIsNeedShowNNH = true;
    public static ConfirmAlertDialog mNNHDialog;

    // 社区初始数据
    public static InitData initData;

    // 短视频
    public static Uri videoUri;
    public static VideoEditInfo videoEditInfo;
    public static List<VideoEditInfo> lists;
    public static int maxUploadSize;
    public static int maxUploadDuration;
    public static String format;

    // 设备环境
    public static String launchNotice;
    public static long evaluationPromptIntervalMinutes;
    public static long LastevaluationPromptIntervalMinutes;
    public static int maxChatLength;
    public static int heartbeatInterval;
    public static String auditPrompt = "";
    public static boolean showAppVersion;

    public static boolean guideCanSpeek = true;
    public static boolean isConsentToPrivacyAgreement;
    public static boolean showAllDoorShopTel;
    public static int showDoorShopTelId;

    private static Context mContext;
    private static SharedPreferences sp;
    private static RequestQueue mRequestQueue;
    private static final Gson gson = new Gson();

    public static void init(Context context) {
        mContext = context.getApplicationContext();
        sp = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // "api_debug" 由关于页切换，重启后生效；两套环境都取 server.xml 的地址
        isDebug = sp.getBoolean("api_debug", false);
        domain = mContext.getString(R.string.domain);
        domainSns = mContext.getString(R.string.domain_sns);
        domainVideo = mContext.getString(R.string.domain_video);
        domainCarApptService = mContext.getString(R.string.domain_car_appt_service);
        AddVideoUrl = mContext.getString(R.string.add_video_url);
        address = mContext.getString(R.string.chat_address);
        apiKey = mContext.getString(R.string.api_key);
        appOwnerId = mContext.getString(R.string.app_owner_id);
        authpwd = mContext.getString(R.string.auth_pwd);

        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            VERSION_NAME = info.versionName;
            VERSION_CODE = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        mDisplayWidth = dm.widthPixels;
        mDisplayHeight = dm.heightPixels;
        DisplayMetrics real = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(real);
        mScreenWidth = real.widthPixels;
        mScreenHeight = real.heightPixels;

        File base = mContext.getExternalFilesDir(null);
        if (base == null) {
            base = mContext.getFilesDir();
        }
        imagesFolder = base.getPath() + "/images";
        downloadFolder = base.getPath() + "/download";
        webappFolder = base.getPath() + "/webapp";

        mRequestQueue = Volley.newRequestQueue(mContext);

        // 恢复登录用户
        String userJson = sp.getString(KEY_USER, null);
        if (!TextUtils.isEmpty(userJson)) {
            User user = fromJson(userJson, User.class);
            if (user != null) {
                mUser = user;
                authToken = user.getToken();
            }
        }
    }

    /**
     * 用户同意隐私协议后才读取设备标识并初始化第三方 SDK。
     */
    public static void initMinGan(Context context) {
        deviceId = getString(KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
            }
            putString(KEY_DEVICE_ID, deviceId);
        }
        YXCApplication.initSDK(context);
    }

    /**
     * 设备环境返回的服务地址，空值时保留原地址。
     */
    public static void setServiceUrl(String serviceUrl) {
        if (!TextUtils.isEmpty(serviceUrl)) {
            domain = serviceUrl;
        }
    }

    // ---------------- 登录用户 ----------------

    public static boolean isLogin() {
        return !TextUtils.isEmpty(authToken);
    }

    public static void login(User user) {
        mUser = user;
        authToken = user.getToken();
        updateUserInfo();
    }

    public static void logout() {
        mUser = new User();
        authToken = "";
        remove(KEY_USER);
    }

    /**
     * 保存 mUser 的最新资料。
     */
    public static void updateUserInfo() {
        if (isLogin()) {
            putString(KEY_USER, toJson(mUser));
        }
    }

    /**
     * 社区在首次进入应用（MainActivity 记录的 community_first_entry_time）满 24 小时后显示。
     */
    public static boolean isCommunityUnlocked() {
        long firstEntryTime = getLong("community_first_entry_time", 0);
        return firstEntryTime != 0 && System.currentTimeMillis() - firstEntryTime >= 86400000L;
    }

    // ---------------- 网络请求 ----------------

    private static Map<String, String> getAuthHeader() {
        Map<String, String> headers = new HashMap<>();
        headers.put("ApiKey", apiKey);
        headers.put("AppOwnerId", appOwnerId);
        headers.put("DeviceId", deviceId);
        headers.put("AuthToken", authToken == null ? "" : authToken);
        headers.put("Version", VERSION_NAME);
        return headers;
    }

    public static Map<String, String> getVolleyHttpHeader() {
        Map<String, String> headers = getAuthHeader();
        headers.put("Accept", "application/json");
        return headers;
    }

    /**
     * 文件上传（multipart）用的请求头，Content-Type 由上传库设置。
     */
    public static Map<String, String> getMutipartHttpHeader() {
        return getAuthHeader();
    }

    public static void addRequest(Request request) {
        mRequestQueue.add(request);
    }

    /**
     * @param timeoutSeconds 超时时间（秒）
     */
    public static void addRequest(Request request, int timeoutSeconds) {
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutSeconds * 1000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(request);
    }

    /**
     * Cancels the queued requests to this API's address. A cancelled request gets no callback.
     */
    public static void cancelRequests(API api) {
        mRequestQueue.cancelAll(request -> request.getUrl().startsWith(api.getUrl()));
    }

    // ---------------- JSON ----------------

    public static String toJson(Object src) {
        return gson.toJson(src);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    // ---------------- SharedPreferences ----------------

    public static void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public static void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
