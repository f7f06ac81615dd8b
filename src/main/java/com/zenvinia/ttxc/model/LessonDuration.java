package com.zenvinia.ttxc.model;

/**
 * 约车：某一天里的一个可预约时段。
 */
public class LessonDuration {

    private long lessonID;
    // 时段文字，如 "08:00-10:00"
    private String duration;
    private boolean closed;
    private String closedReason;
    private int appointedCount;
    private int appointmentMaxCount;

    public long getLessonID() {
        return lessonID;
    }

    public String getDuration() {
        return duration;
    }

    public boolean getClosed() {
        return closed;
    }

    public String getClosedReason() {
        return closedReason;
    }

    public int getAppointedCount() {
        return appointedCount;
    }

    public int getAppointmentMaxCount() {
        return appointmentMaxCount;
    }
}
