package com.zenvinia.ttxc.model;

import java.io.Serializable;

/**
 * 陪练提醒里的一次预约：预约 id、状态和课程信息（时间、陪练教练）。
 * Serializable：选中的预约放进 Bundle 传给评价页。
 */
public class AlertLesson implements Serializable {

    private int apptId;
    private int status;
    private LessonInfo lessonInfo;

    public int getApptId() {
        return apptId;
    }

    public int getStatus() {
        return status;
    }

    public LessonInfo getLessonInfo() {
        return lessonInfo;
    }

    public static class LessonInfo implements Serializable {
        // 时间格式 yyyy-MM-dd HH:mm:ss
        private String fromTime;
        private String toTime;
        private CoachInfo coachInfo;

        public String getFromTime() {
            return fromTime;
        }

        public String getToTime() {
            return toTime;
        }

        public CoachInfo getCoachInfo() {
            return coachInfo;
        }

        /**
         * 陪练教练。
         */
        public static class CoachInfo implements Serializable {
            private String name;
            private String coachAvatar;
            private String genderTxt;
            private int age;
            // 陪练驾龄（年）
            private int drivingYear;

            public String getName() {
                return name;
            }

            public String getCoachAvatar() {
                return coachAvatar;
            }

            public String getGenderTxt() {
                return genderTxt;
            }

            public int getAge() {
                return age;
            }

            public int getDrivingYear() {
                return drivingYear;
            }
        }
    }
}
