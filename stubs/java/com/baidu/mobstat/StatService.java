// Stand-in for Baidu Mobile Statistics SDK (mtj-sdk): statistics service. Nothing is collected or sent;
// it only keeps the authorized flag (whether log sending is allowed).
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    private static boolean authorized;

    /** 初始化统计，appKey 与渠道 */
    public static void init(Context context, String appKey, String channel) {
    }

    /** true 表示启动日志发送，false 表示关闭日志发送 */
    public static void setAuthorizedState(Context context, boolean isAuthorized) {
        authorized = isAuthorized;
    }

    /** 开始统计会话 */
    public static void start(Context context) {
    }

    /** 自定义事件 */
    public static void onEvent(Context context, String eventId, String label, int acc) {
    }
}
