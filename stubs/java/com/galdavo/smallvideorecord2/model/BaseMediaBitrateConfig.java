// Stand-in for the small-video recorder library (com.galdavo.smallvideorecord2): H.264 rate settings for a
// compression (encoder speed preset).
package com.galdavo.smallvideorecord2.model;

public class BaseMediaBitrateConfig {
    private String velocity;

    /** 压缩速度，如 "ultrafast" */
    public BaseMediaBitrateConfig setVelocity(String velocity) {
        this.velocity = velocity;
        return this;
    }
}
