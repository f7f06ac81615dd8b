// Stand-in for the small-video recorder library (com.galdavo.smallvideorecord2): its log helper, writing to
// android's Log.
package com.galdavo.smallvideorecord2;

public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
