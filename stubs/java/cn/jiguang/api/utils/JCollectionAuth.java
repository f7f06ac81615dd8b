// Stand-in for JPush/JCore (cn.jiguang): the switch for JCore's data collection. No JCore here; it only
// remembers the setting.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    private static boolean auth;

    public static void setAuth(Context context, boolean enable) {
        auth = enable;
    }
}
