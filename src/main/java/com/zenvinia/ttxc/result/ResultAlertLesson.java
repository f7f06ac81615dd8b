package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.AlertLesson;

import java.util.List;

/**
 * 提醒课程列表。
 */
public class ResultAlertLesson extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<AlertLesson> items;

        public List<AlertLesson> getItems() {
            return items;
        }
    }
}
