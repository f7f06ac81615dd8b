package com.zenvinia.ttxc;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 短视频上传服务（F.AddVideoUrl）的接入信息与请求头。
 */
public class FV {

    private static String apiKey;
    private static String appOwnerId;

    public static void init(Context context) {
        apiKey = context.getString(R.string.video_api_key);
        appOwnerId = context.getString(R.string.video_app_owner_id);
    }

    public static Map<String, String> getVolleyHttpHeader() {
        Map<String, String> headers = new HashMap<>();
        headers.put("ApiKey", apiKey);
        headers.put("AppOwnerId", appOwnerId);
        headers.put("DeviceId", F.deviceId);
        headers.put("AuthToken", F.authToken == null ? "" : F.authToken);
        return headers;
    }
}
