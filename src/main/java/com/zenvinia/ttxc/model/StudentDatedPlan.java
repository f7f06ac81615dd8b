/*
 * Mutable model of one of the student's booked practice sessions: date, slot, lesson, place, coach
 * and car details, coach evaluation data, and flags for what the student may still do. Every
 * member is a private field reached through a matching getter and setter; nothing is computed,
 * validated or defaulted, so strings start null, flags false and isEvaled 0. Boolean flags use the
 * is-prefix getter form, while isEvaled is an int with the get-prefix form.
 */
package com.zenvinia.ttxc.model;

/**
 *
 * 我的约车记录 模型
 */

public class StudentDatedPlan {

    /**
     * Booking id as a string; it is separate from fchrDatingCarID below, and no code here keeps
     * the two in step.
     */
    private String datingCarID;
    private String datingCarDate;
    private String lessonName;
    private String trainingTimeSlotName;
    private String address;
    private String cardNum;
    private String coachName;
    /**
     * canCancel and canSign are stored flags, not worked out from the date or slot; whatever value
     * was set is what isCanCancel and isCanSign return.
     */
    private boolean canCancel;
    private boolean canSign;

    /**
     * Free text; nothing in this class reads it or ties it to the flags.
     */
    private String msg;
    /*学校巴士线路名称*/
    private String schoolBusLineName;

    /*是否可以修改 校车*/
    private boolean canChangeSchoolBus;
    /**
     * Like the other flags, it starts false and changes only through its setter.
     */
    private boolean canSetVipMeal;

    /**
     * Held as a plain string; nothing here builds or checks the QR content.
     */
    private String signQrCode;

    /**
     * Stored as an int, so setIsEvaled keeps any value it is given, not just 0 or 1; a caller
     * testing getIsEvaled() == 1 treats every other number as not evaluated.
     */
    private int isEvaled;//是否已经评价。0：未评价。1：已评价
    private String fchrPhoto;//教练头像URL
    private String fchrDepartmentName;//教练所有系
    private String fchrEvalClass;//教练评价搭配
    private String fchrEvalTargetID;//教练评价id
    private String fchrEvalBaseID;//教练基准评语id
    /**
     * The car, coach and evaluation ids are all strings, passed on as text; none is parsed or
     * checked here.
     */
    private String carInfoID;//预约车id
    private String coachId;//教练id
    private String fchrDatingCarID;
    private String vehicleTypeName;//预约车类型名称

    /**
     * Weekday text kept apart from datingCarDate; nothing here derives one from the other.
     */
    private String dayOfWeek;


    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        this.vehicleTypeName = vehicleTypeName;
    }

    public String getFchrDatingCarID() {
        return fchrDatingCarID;
    }

    public void setFchrDatingCarID(String fchrDatingCarID) {
        this.fchrDatingCarID = fchrDatingCarID;
    }

    public String getCoachId() {
        return coachId;
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public String getCarInfoID() {
        return carInfoID;
    }

    public void setCarInfoID(String carInfoID) {
        this.carInfoID = carInfoID;
    }

    public String getFchrEvalBaseID() {
        return fchrEvalBaseID;
    }

    public void setFchrEvalBaseID(String fchrEvalBaseID) {
        this.fchrEvalBaseID = fchrEvalBaseID;
    }

    public String getFchrEvalTargetID() {
        return fchrEvalTargetID;
    }

    public void setFchrEvalTargetID(String fchrEvalTargetID) {
        this.fchrEvalTargetID = fchrEvalTargetID;
    }

    public String getFchrEvalClass() {
        return fchrEvalClass;
    }

    public void setFchrEvalClass(String fchrEvalClass) {
        this.fchrEvalClass = fchrEvalClass;
    }

    public String getFchrDepartmentName() {
        return fchrDepartmentName;
    }

    public void setFchrDepartmentName(String fchrDepartmentName) {
        this.fchrDepartmentName = fchrDepartmentName;
    }

    public String getFchrPhoto() {
        return fchrPhoto;
    }

    public void setFchrPhoto(String fchrPhoto) {
        this.fchrPhoto = fchrPhoto;
    }

    /**
     * Returns the raw int as stored; the 0 and 1 meaning is given on the field.
     */
    public int getIsEvaled() {
        return isEvaled;
    }

    public void setIsEvaled(int isEvaled) {
        this.isEvaled = isEvaled;
    }


    public String getSignQrCode() {
        return signQrCode;
    }

    public void setSignQrCode(String signQrCode) {
        this.signQrCode = signQrCode;
    }

    public boolean isCanSetVipMeal() {
        return canSetVipMeal;
    }

    public void setCanSetVipMeal(boolean canSetVipMeal) {
        this.canSetVipMeal = canSetVipMeal;
    }

    /**
     * Reflects only the stored flag; setting schoolBusLineName does not change it.
     */
    public boolean isCanChangeSchoolBus() {
        return canChangeSchoolBus;
    }

    public void setCanChangeSchoolBus(boolean canChangeSchoolBus) {
        this.canChangeSchoolBus = canChangeSchoolBus;
    }

    public String getSchoolBusLineName() {
        return schoolBusLineName;
    }

    public void setSchoolBusLineName(String schoolBusLineName) {
        this.schoolBusLineName = schoolBusLineName;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isCanSign() {
        return canSign;
    }

    public void setCanSign(boolean canSign) {
        this.canSign = canSign;
    }

    public String getDatingCarID() {
        return datingCarID;
    }

    public void setDatingCarID(String datingCarID) {
        this.datingCarID = datingCarID;
    }

    public String getDatingCarDate() {
        return datingCarDate;
    }

    public void setDatingCarDate(String datingCarDate) {
        this.datingCarDate = datingCarDate;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public String getTrainingTimeSlotName() {
        return trainingTimeSlotName;
    }

    public void setTrainingTimeSlotName(String trainingTimeSlotName) {
        this.trainingTimeSlotName = trainingTimeSlotName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public boolean isCanCancel() {
        return canCancel;
    }

    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }

}
