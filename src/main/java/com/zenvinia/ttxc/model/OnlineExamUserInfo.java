/*
 * Holds a student's online exam details: identity strings, the date, time id and time name of the
 * last exam, a dealing status string, and a list of available exam dates. Each of those dates is
 * an OnlineExamDates with its own list of OnlineExamTimes. The accessors only store and return
 * values, and every field is null until set.
 */
package com.zenvinia.ttxc.model;

import java.util.List;

public class OnlineExamUserInfo {


    private String studentID;
    private String studentName;

    public String getStudentID() {
        return studentID;
    }

    public void setStudentID(String studentID) {
        this.studentID = studentID;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getIdCardNO() {
        return idCardNO;
    }

    public void setIdCardNO(String idCardNO) {
        this.idCardNO = idCardNO;
    }

    private String idCardNO;

    public String getRegistrationID() {
        return registrationID;
    }

    public void setRegistrationID(String registrationID) {
        this.registrationID = registrationID;
    }

    private String registrationID;


    public String getLastExamTimeName() {
        return lastExamTimeName;
    }

    public void setLastExamTimeName(String lastExamTimeName) {
        this.lastExamTimeName = lastExamTimeName;
    }

    public String getLastExamTimeId() {
        return lastExamTimeId;
    }

    public void setLastExamTimeId(String lastExamTimeId) {
        this.lastExamTimeId = lastExamTimeId;
    }

    public String getLastExamDate() {
        return lastExamDate;
    }

    public void setLastExamDate(String lastExamDate) {
        this.lastExamDate = lastExamDate;
    }

    public String getDealingStatus() {
        return dealingStatus;
    }

    public void setDealingStatus(String dealingStatus) {
        this.dealingStatus = dealingStatus;
    }

    /**
     * Returns the stored list itself, so the data nests from student to dates to times, and any
     * level may be null if it was never set.
     */
    public List<OnlineExamDates> getAvailableExamDates() {
        return availableExamDates;
    }

    public void setAvailableExamDates(List<OnlineExamDates> availableExamDates) {
        this.availableExamDates = availableExamDates;
    }

    private String lastExamTimeName;
    private String lastExamTimeId;
    private String lastExamDate;
    /**
     * dealingStatus is kept as a String, so the class does not restrict it to known values.
     */
    private String dealingStatus;


    private List<OnlineExamDates> availableExamDates;

}
