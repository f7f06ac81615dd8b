package com.zenvinia.ttxc.model;

import java.util.ArrayList;

/**
 * 约车：一天的可预约时段。lessonStartTime 形如 "5月6日星期一"（"日" 之前为日期，之后为星期）。
 */
public class LessonPeriod {

    private String lessonStartTime;
    private ArrayList<LessonDuration> lessonList;

    public String getLessonStartTime() {
        return lessonStartTime;
    }

    public ArrayList<LessonDuration> getLessonList() {
        return lessonList;
    }
}
