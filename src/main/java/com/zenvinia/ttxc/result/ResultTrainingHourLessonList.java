package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.LessonHour;

import java.util.List;

/**
 * 可购学时课程。
 */
public class ResultTrainingHourLessonList extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<LessonHour> items;

        public List<LessonHour> getItems() {
            return items;
        }
    }
}
