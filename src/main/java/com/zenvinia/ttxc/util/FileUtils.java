package com.zenvinia.ttxc.util;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtils {

    /**
     * Deletes a file, or a directory with everything in it; returns whether it is gone.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }
}
