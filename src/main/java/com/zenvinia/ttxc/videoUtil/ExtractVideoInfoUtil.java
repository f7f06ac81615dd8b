package com.zenvinia.ttxc.videoUtil;

import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * 读取本地视频的信息
 */
public class ExtractVideoInfoUtil {

    private final String videoPath;

    public ExtractVideoInfoUtil(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * Duration in milliseconds as text; "0" when the file cannot be read.
     */
    public String getVideoLength() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? "0" : duration;
        } catch (RuntimeException e) {
            return "0";
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }
}
