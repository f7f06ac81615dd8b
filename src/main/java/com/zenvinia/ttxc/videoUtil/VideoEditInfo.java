package com.zenvinia.ttxc.videoUtil;

/**
 * 从视频里截出的一帧（选封面用）：图片文件路径和是否被选中
 */
public class VideoEditInfo {

    public String path;
    public boolean checked;

    public VideoEditInfo(String path) {
        this.path = path;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
