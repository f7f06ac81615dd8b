package com.zenvinia.ttxc.model;

/**
 * 购买学时：可选的课程（科目）。
 */
public class LessonHour {

    private String lessonId;
    private String lessonName;

    public String getLessonId() {
        return lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }
}
