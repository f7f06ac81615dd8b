/*
 * Carries per-student lesson records inside a response type that extends Result, nested two levels
 * deep. UserLearnStatus holds one Data, and Data holds a List of learnStatus entries. Both nested
 * classes are non-static inner classes. In plain Java, a learnStatus can therefore be created only
 * through an existing Data, and a Data only through an enclosing UserLearnStatus.
 */
package com.zenvinia.ttxc.model;

import com.zenvinia.ttxc.result.Result;

import java.util.List;

public class UserLearnStatus extends Result{
    /**
     * Null until setData is called, so reading records needs a null check here as well as on the
     * list.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        /**
         * The field and its element class share the name learnStatus. The list may be null or
         * empty, and readers must handle both.
         */
        private List<learnStatus> learnStatus;

        public List<learnStatus> getLearnStatus() {
            return learnStatus;
        }

        public void setLearnStatus(List<learnStatus> learnStatus) {
            this.learnStatus = learnStatus;
        }

        /**
         * Flat record of three String values and three int values. The ints read as 0 if they are
         * never set, and nothing checks how they relate to one another.
         */
        public class learnStatus {
            private String fchrStudentID; // 编号
            private String fchrStudentName;// 姓名
            private String fchrLessonName; // 课程名称
            private int fintSumLesson; // 课程总数
            private int fintAppointmentLesson; // 已约时时间
            private int fintTrainingLesson; // 训练时间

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

    }

}
