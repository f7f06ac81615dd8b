package com.neusmart.common.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 资源文件工具 (assets and folders)
 */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    /**
     * 读取 assets 下的文本文件 (UTF-8); returns null if it cannot be read
     */
    public static String getFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将 assets 下的文件复制到 destFolder (created if missing), keeping its name
     */
    public static void copyFromAsset2SDCard(Context context, String assetName, String destFolder) throws IOException {
        File dir = new File(destFolder);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + destFolder);
        }
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(new File(dir, assetName))) {
            copy(in, out);
        }
    }

    /**
     * 删除文件夹下的所有文件和子文件夹 (the folder itself stays)
     */
    public static void delAllFile(String folderPath) {
        File[] files = new File(folderPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                delAllFile(file.getPath());
            }
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }
}
