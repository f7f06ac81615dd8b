// Stand-in for the small-video recorder library (com.galdavo.smallvideorecord2): string helpers.
package com.galdavo.smallvideorecord2;

public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
