package com.zenvinia.ttxc.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载网络图片并保存到相册目录（Pictures），完成后提示
 */
public class DonwloadSaveImg {

    /**
     * Downloads on a background thread; the result toast is shown on the main thread.
     */
    public static void donwloadImg(Context context, String imgUrl) {
        final Context appContext = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean ok = false;
            File saved = null;
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(imgUrl).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(20000);
                File dir = appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                if (dir == null) {
                    dir = new File(appContext.getFilesDir(), Environment.DIRECTORY_PICTURES);
                }
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                saved = new File(dir, "img_" + System.currentTimeMillis() + fileSuffix(imgUrl));
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(saved)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                }
                ok = true;
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                if (saved != null) {
                    saved.delete();
                }
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            final boolean success = ok;
            final File file = saved;
            main.post(() -> {
                if (success) {
                    MediaScannerConnection.scanFile(appContext, new String[]{file.getAbsolutePath()}, null, null);
                    Toast.makeText(appContext, "图片保存成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(appContext, "图片保存失败", Toast.LENGTH_SHORT).show();
                }
            });
        }).start();
    }

    private static String fileSuffix(String url) {
        String lower = url == null ? "" : url.toLowerCase();
        if (lower.contains(".png")) {
            return ".png";
        }
        return ".jpg";
    }
}
