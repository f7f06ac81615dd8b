package com.zenvinia.ttxc.videoUtil;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 后台线程：在视频 [startPosition, endPosition] 毫秒区间内等距截取 thumbnailsCount 帧，
 * 缩放到 extractW x extractH 存成 jpg，每存一帧向 handler 发一条 what=0、obj=VideoEditInfo 的消息。
 */
public class ExtractFrameWorkThread extends Thread {

    private static final int MSG_SAVE_SUCCESS = 0;

    private final int extractW;
    private final int extractH;
    private final Handler handler;
    private final String videoPath;
    private final String outPutFileDirPath;
    private final long startPosition;
    private final long endPosition;
    private final int thumbnailsCount;

    public ExtractFrameWorkThread(int extractW, int extractH, Handler handler, String videoPath,
                                  String outPutFileDirPath, long startPosition, long endPosition,
                                  int thumbnailsCount) {
        this.extractW = extractW;
        this.extractH = extractH;
        this.handler = handler;
        this.videoPath = videoPath;
        this.outPutFileDirPath = outPutFileDirPath;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.thumbnailsCount = thumbnailsCount;
    }

    @Override
    public void run() {
        if (thumbnailsCount <= 0) {
            return;
        }
        File dir = new File(outPutFileDirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            long interval = (endPosition - startPosition) / thumbnailsCount;
            for (int i = 0; i < thumbnailsCount && !isInterrupted(); i++) {
                long timeMs = startPosition + interval * i;
                Bitmap frame = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame == null) {
                    continue;
                }
                Bitmap scaled = Bitmap.createScaledBitmap(frame, Math.max(1, extractW), Math.max(1, extractH), true);
                File out = new File(dir, System.currentTimeMillis() + "_" + i + ".jpg");
                if (save(scaled, out)) {
                    Message msg = handler.obtainMessage(MSG_SAVE_SUCCESS, new VideoEditInfo(out.getAbsolutePath()));
                    handler.sendMessage(msg);
                }
                if (scaled != frame) {
                    scaled.recycle();
                }
                frame.recycle();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    private static boolean save(Bitmap bitmap, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
