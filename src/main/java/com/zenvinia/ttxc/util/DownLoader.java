package com.zenvinia.ttxc.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载：后台线程下载到 path/fileName，进度与结果在主线程回调 DownLoadStateListener
 */
public class DownLoader {

    /**
     * Callbacks arrive on the main thread: onStart, onDowning (total, current bytes) while reading,
     * then onSuccessful(file) and onFinish. On failure the partial file is deleted and neither of
     * the last two is called.
     */
    public static void downFile(final String url, final String path, final String fileName,
                                final DownLoadStateListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onStart);
        new Thread(() -> {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, fileName);
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(30000);
                final int total = conn.getContentLength();
                int current = 0;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        current += n;
                        final int done = current;
                        // 长度未知时以已下载量作为总量，避免除零
                        final int max = total > 0 ? total : done;
                        main.post(() -> listener.onDowning(max, done));
                    }
                }
                main.post(() -> {
                    listener.onSuccessful(file);
                    listener.onFinish();
                });
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                file.delete();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }).start();
    }
}
