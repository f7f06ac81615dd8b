package com.zenvinia.ttxc.util;

import android.os.Environment;

import java.util.Locale;

/**
 * 相册选图用的小工具
 */
public class Utility {

    /**
     * True for names ending in a common image extension (jpg, jpeg, png, bmp, gif, webp),
     * case-insensitive.
     */
    public static boolean isImage(String fileName) {
        if (fileName == null) {
            return false;
        }
        String name = fileName.toLowerCase(Locale.ROOT);
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".bmp") || name.endsWith(".gif") || name.endsWith(".webp");
    }

    /**
     * Whether external storage is mounted and readable.
     */
    public static boolean isSDcardOK() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
