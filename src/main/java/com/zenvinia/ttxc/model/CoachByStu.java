/*
 * Serializable record of coach-related strings: photo, evaluation class and target id, coach id
 * and name, dating car id, department, lesson and training time. Only getters and setters are
 * declared.
 */
package com.zenvinia.ttxc.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or renaming
 * fields changes it, and older serialized copies then fail with InvalidClassException.
 */
public class CoachByStu implements Serializable{
    private String fchrPhoto;

    private String fchrEvalClass;
    /**
     * Ids are Strings, so compare them with equals rather than ==.
     */
    private String fchrCoachID;
    private String fchrEvalTargetID;
    private String fchrCoachName;
    private String fchrDatingCarID;
    private String fchrDepartmentName;
    private String fchrLessonName;
    /**
     * Training time is held as plain text; nothing here parses or checks it.
     */
    private String fdtmTraining;

    public String getFchrPhoto() {
        return fchrPhoto;
    }

    public void setFchrPhoto(String fchrPhoto) {
        this.fchrPhoto = fchrPhoto;
    }

    public String getFchrCoachID() {
        return fchrCoachID;
    }

    public void setFchrCoachID(String fchrCoachID) {
        this.fchrCoachID = fchrCoachID;
    }

    public String getFchrCoachName() {
        return fchrCoachName;
    }

    public void setFchrCoachName(String fchrCoachName) {
        this.fchrCoachName = fchrCoachName;
    }

    public String getFchrDepartmentName() {
        return fchrDepartmentName;
    }

    public void setFchrDepartmentName(String fchrDepartmentName) {
        this.fchrDepartmentName = fchrDepartmentName;
    }

    public String getFchrLessonName() {
        return fchrLessonName;
    }

    public void setFchrLessonName(String fchrLessonName) {
        this.fchrLessonName = fchrLessonName;
    }

    public String getFdtmTraining() {
        return fdtmTraining;
    }

    public void setFdtmTraining(String fdtmTraining) {
        this.fdtmTraining = fdtmTraining;
    }

    public String getFchrEvalClass() {
        return fchrEvalClass;
    }

    public void setFchrEvalClass(String fchrEvalClass) {
        this.fchrEvalClass = fchrEvalClass;
    }

    public String getFchrEvalTargetID() {
        return fchrEvalTargetID;
    }

    public void setFchrEvalTargetID(String fchrEvalTargetID) {
        this.fchrEvalTargetID = fchrEvalTargetID;
    }

    public String getFchrDatingCarID() {
        return fchrDatingCarID;
    }

    public void setFchrDatingCarID(String fchrDatingCarID) {
        this.fchrDatingCarID = fchrDatingCarID;
    }
}
