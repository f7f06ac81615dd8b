// Stand-in for the small-video recorder library (com.galdavo.smallvideorecord2): variable bit rate by a CRF
// quality value.
package com.galdavo.smallvideorecord2.model;

public class AutoVBRMode extends BaseMediaBitrateConfig {
    private final int crfSize;

    public AutoVBRMode(int crfSize) {
        this.crfSize = crfSize;
    }
}
