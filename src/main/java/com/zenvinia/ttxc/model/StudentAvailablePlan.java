/*
 * Mutable model of one date and time slot a student can choose, with lesson and slot ids and
 * names, the weekday and two flags. Each field is plain storage behind a getter and setter with no
 * checks, so strings start null and both flags start false.
 */
package com.zenvinia.ttxc.model;

/**
 *
 * 学生可选日期模型
 */

public class StudentAvailablePlan {

    private String lessonID;
    /**
     * The date is kept as a string; nothing here parses or validates it.
     */
    private String datingCarDate;
    private String trainingTimeSlotId;
    private String trainingTimeSlotName;

    private String lessonName;
    private String dayOfWeek;//星期几

    /**
     * Starts false and is only stored and returned; nothing in this class acts on it.
     */
    private boolean disableGetVehicleByTimeSlot;//选时间段车辆
    /**
     * With the accessor pair isMorning()/setMorning(), JavaBeans naming exposes this as a property
     * called morning, while the field itself is named isMorning.
     */
    private boolean isMorning;

    public boolean isMorning() {
        return isMorning;
    }

    /**
     * The parameter is named morning, so the plain assignment below needs no this prefix.
     */
    public void setMorning(boolean morning) {
        isMorning = morning;
    }

    public boolean isDisableGetVehicleByTimeSlot() {
        return disableGetVehicleByTimeSlot;
    }

    public void setDisableGetVehicleByTimeSlot(boolean disableGetVehicleByTimeSlot) {
        this.disableGetVehicleByTimeSlot = disableGetVehicleByTimeSlot;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public String getDatingCarDate() {
        return datingCarDate;
    }

    public void setDatingCarDate(String datingCarDate) {
        this.datingCarDate = datingCarDate;
    }

    public String getLessonID() {
        return lessonID;
    }

    public void setLessonID(String lessonID) {
        this.lessonID = lessonID;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public String getTrainingTimeSlotId() {
        return trainingTimeSlotId;
    }

    public void setTrainingTimeSlotId(String trainingTimeSlotId) {
        this.trainingTimeSlotId = trainingTimeSlotId;
    }

    public String getTrainingTimeSlotName() {
        return trainingTimeSlotName;
    }

    public void setTrainingTimeSlotName(String trainingTimeSlotName) {
        this.trainingTimeSlotName = trainingTimeSlotName;
    }

}
