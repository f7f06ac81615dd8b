/*
 * Holds the video item to be evaluated. It carries the coach's id, name and photo, the department,
 * the lesson, the training date, and three more fields: fchrEvalClass, fchrEvalTargetID and
 * fchrDatingCarID. Every value, the date included, is a plain string that passes unchanged through
 * its getter and setter. Nothing here parses, checks or links one field to another.
 */
package com.zenvinia.ttxc.result;

/**
 * 视频点评获取要点评视频对象接口类
 */
public class ResultEvalVideoObj extends Result {

    /**
     * Null until setData is called, so callers of getData must handle null.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so a standalone instance needs an enclosing result, as in result.new
     * Data().
     */
    public class Data {

        /**
         * 教练ID
         */
        private String fchrCoachID;

        /**
         * 教练名称
         */
        private String fchrCoachName;

        /**
         * 驾校名称
         */
        private String fchrDepartmentName;

        /**
         * 头像
         */
        private String fchrPhoto;

        /**
         * 课程名称
         */
        private String fchrLessonName;

        /**
         * 训练日期
         */
        private String fdtmTraining;

        /**
         * These three fields have no notes of their own. Like the others, they are opaque strings
         * that no accessor interprets.
         */
        private String fchrEvalClass;

        private String fchrEvalTargetID;

        private String fchrDatingCarID;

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

        /**
         * The photo reference is kept as a string; nothing here loads, resolves or checks it.
         */
        public String getFchrPhoto() {
            return fchrPhoto;
        }

        public void setFchrPhoto(String fchrPhoto) {
            this.fchrPhoto = fchrPhoto;
        }

        public String getFchrLessonName() {
            return fchrLessonName;
        }

        public void setFchrLessonName(String fchrLessonName) {
            this.fchrLessonName = fchrLessonName;
        }

        /**
         * The date is returned as given to the setter, so its format and time zone depend on the
         * source.
         */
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
}
