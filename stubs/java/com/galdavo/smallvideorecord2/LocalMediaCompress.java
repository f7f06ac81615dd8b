// Stand-in for the small-video recorder library (com.galdavo.smallvideorecord2): re-encodes a local video with
// FFmpeg. There is no encoder here, so the "compressed" video is the original file, unchanged.
package com.galdavo.smallvideorecord2;

import com.galdavo.smallvideorecord2.model.LocalMediaConfig;
import com.galdavo.smallvideorecord2.model.OnlyCompressOverBean;

public class LocalMediaCompress {
    private final LocalMediaConfig config;

    public LocalMediaCompress(LocalMediaConfig config) {
        this.config = config;
    }

    /** 同步执行，完成后返回结果 */
    public OnlyCompressOverBean startCompress() {
        return new OnlyCompressOverBean(config.getVideoPath());
    }
}
