package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.Club;

import java.util.List;

/**
 * 车友会列表，takenId 为翻页游标。
 */
public class ResultGetClubs extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Club> clubs;
        private String takenId;

        public List<Club> getClubs() {
            return clubs;
        }

        public String getTakenId() {
            return takenId;
        }
    }
}
