// Stand-in for the small-video recorder library (com.galdavo.smallvideorecord2): device checks.
package com.galdavo.smallvideorecord2;

import android.os.Build;

import java.util.Locale;

public class DeviceUtils {
    /** 是否中兴手机 */
    public static boolean isZte() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains("zte");
    }
}
