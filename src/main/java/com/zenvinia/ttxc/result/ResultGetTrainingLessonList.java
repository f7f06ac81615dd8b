package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 教学日志课程列表；show 为本地展开状态。
 */
public class ResultGetTrainingLessonList extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Items> items;

        public List<Items> getItems() {
            return items;
        }

        public static class Items {
            private String lessonId;
            private String lessonName;
            private String teachingContent;
            private String teachingObjectives;
            private String teachingKeyPoint;
            private String introductionUrl;
            private boolean show;

            public String getLessonId() {
                return lessonId;
            }

            public String getLessonName() {
                return lessonName;
            }

            public String getTeachingContent() {
                return teachingContent;
            }

            public String getTeachingObjectives() {
                return teachingObjectives;
            }

            public String getTeachingKeyPoint() {
                return teachingKeyPoint;
            }

            public String getIntroductionUrl() {
                return introductionUrl;
            }

            public boolean isShow() {
                return show;
            }

            public void setShow(boolean show) {
                this.show = show;
            }
        }
    }
}
