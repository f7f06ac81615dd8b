package com.zenvinia.ttxc.model;

import java.io.Serializable;

/**
 * 陪练可预约的一个时段。Serializable：选中的时段放进 Bundle 传给预约详情页。
 */
public class LadderLesson implements Serializable {

    private int lessonId;
    // 时间格式 yyyy-MM-dd HH:mm:ss
    private String fromTime;
    private String toTime;

    public int getLessonId() {
        return lessonId;
    }

    public String getFromTime() {
        return fromTime;
    }

    public String getToTime() {
        return toTime;
    }
}
