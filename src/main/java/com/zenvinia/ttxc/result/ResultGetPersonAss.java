package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.PersonAss;

import java.util.List;

/**
 * 人员考核列表，takenId 为翻页游标。
 */
public class ResultGetPersonAss extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<PersonAss> personAss;
        private String takenId;

        public List<PersonAss> getPersonAss() {
            return personAss;
        }

        public String getTakenId() {
            return takenId;
        }
    }
}
