// Stand-in for the small-video recorder library (com.galdavo.smallvideorecord2): recorder set-up; here only
// the cache folder for recordings, which it creates.
package com.galdavo.smallvideorecord2;

import java.io.File;

public class JianXiCamera {
    private static String videoCachePath;

    public static void setVideoCachePath(String path) {
        videoCachePath = path;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
