package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.LadderLesson;

import java.util.List;

/**
 * 阶梯课程预约列表，takenId 为翻页游标。
 */
public class ResultSubscribeLadder extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<LadderLesson> items;
        private String takenId;

        public List<LadderLesson> getItems() {
            return items;
        }

        public String getTakenId() {
            return takenId;
        }
    }
}
