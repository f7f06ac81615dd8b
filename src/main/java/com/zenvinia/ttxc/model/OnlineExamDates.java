/*
 * Pairs one exam date string with the list of OnlineExamTimes slots offered on that date; the list
 * is stored and returned by reference.
 */
package com.zenvinia.ttxc.model;

import java.util.List;

public class OnlineExamDates {
    private String examDate;

    public String getExamDate() {
        return examDate;
    }

    public void setExamDate(String examDate) {
        this.examDate = examDate;
    }

    public List<OnlineExamTimes> getTimes() {
        return times;
    }

    public void setTimes(List<OnlineExamTimes> times) {
        this.times = times;
    }

    private List<OnlineExamTimes> times;

}
