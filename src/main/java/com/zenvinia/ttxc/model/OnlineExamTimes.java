package com.zenvinia.ttxc.model;

/**
 * 在线预约考试某一天里可选的场次。
 */
public class OnlineExamTimes {

    private String examTimeId;
    private String examTimeName;

    public String getExamTimeId() {
        return examTimeId;
    }

    public String getExamTimeName() {
        return examTimeName;
    }
}
