/*
 * Holds one student's learning and evaluation record as a mutable bean. It has string fields for
 * the student, lesson, department, photo and several evaluation identifiers, plus an int isEvaled,
 * a boolean fintFlag, an exam result name and three int lesson counters. Each accessor only reads
 * or writes its own field. No method checks, converts or relates values, so the code that fills
 * the object decides which combinations make sense. Unset strings stay null and unset numbers stay
 * 0 or false.
 */
package com.zenvinia.ttxc.model;

public class LearnStatus {

    /**
     * Fields and accessors are declared in mixed order, which has no effect on behaviour.
     */
    private String evalObjName;
    private String evalServiceTime;
    private String evalServiceName;
    private String fchrEvalBaseID;
    private String fchrExam;
    private String fchrEvalTargetID;

    private String fchrEvalClass;

    private String fchrDepartmentName;

    private String fchrPhoto;

    /**
     * isEvaled is an int, not a boolean, so any integer can be stored; the class gives no meaning
     * to particular values and it starts at 0.
     */
    public int getIsEvaled() {
        return isEvaled;
    }

    public void setIsEvaled(int isEvaled) {
        this.isEvaled = isEvaled;
    }

    private int isEvaled;
    private String fchrExamResultName; //考试结果

    public String getFchrExamResultName() {
        return fchrExamResultName;
    }

    public void setFchrExamResultName(String fchrExamResultName) {
        this.fchrExamResultName = fchrExamResultName;
    }

    /**
     * The getter is named isFintFlag rather than getFintFlag, which is the JavaBean form for a
     * boolean, so bean-based tools see a property called fintFlag.
     */
    public boolean isFintFlag() {
        return fintFlag;
    }

    public void setFintFlag(boolean fintFlag) {
        this.fintFlag = fintFlag;
    }

    private boolean fintFlag;
    private String fchrStudentID;
    private String fchrStudentName;


    private String fchrLessonName;


    /**
     * The three lesson counts are independent ints with no checks, so negative values are accepted
     * as given and nothing here ties appointment or training counts to the sum.
     */
    private int fintSumLesson;
    private int fintAppointmentLesson;
    private  int fintTrainingLesson;

    public String getEvalObjName() {
        return evalObjName;
    }

    public void setEvalObjName(String evalObjName) {
        this.evalObjName = evalObjName;
    }

    public String getEvalServiceTime() {
        return evalServiceTime;
    }

    public void setEvalServiceTime(String evalServiceTime) {
        this.evalServiceTime = evalServiceTime;
    }

    public String getEvalServiceName() {
        return evalServiceName;
    }

    public void setEvalServiceName(String evalServiceName) {
        this.evalServiceName = evalServiceName;
    }

    public String getFchrEvalBaseID() {
        return fchrEvalBaseID;
    }

    public void setFchrEvalBaseID(String fchrEvalBaseID) {
        this.fchrEvalBaseID = fchrEvalBaseID;
    }

    public String getFchrExam() {
        return fchrExam;
    }

    public void setFchrExam(String fchrExam) {
        this.fchrExam = fchrExam;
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

    public String getFchrStudentID() {
        return fchrStudentID;
    }

    public void setFchrStudentID(String fchrStudentID) {
        this.fchrStudentID = fchrStudentID;
    }

    public String getFchrStudentName() {
        return fchrStudentName;
    }

    public void setFchrStudentName(String fchrStudentName) {
        this.fchrStudentName = fchrStudentName;
    }

    public String getFchrLessonName() {
        return fchrLessonName;
    }

    public void setFchrLessonName(String fchrLessonName) {
        this.fchrLessonName = fchrLessonName;
    }

    public int getFintSumLesson() {
        return fintSumLesson;
    }

    public void setFintSumLesson(int fintSumLesson) {
        this.fintSumLesson = fintSumLesson;
    }

    public int getFintAppointmentLesson() {
        return fintAppointmentLesson;
    }

    public void setFintAppointmentLesson(int fintAppointmentLesson) {
        this.fintAppointmentLesson = fintAppointmentLesson;
    }

    public int getFintTrainingLesson() {
        return fintTrainingLesson;
    }

    public void setFintTrainingLesson(int fintTrainingLesson) {
        this.fintTrainingLesson = fintTrainingLesson;
    }
}
