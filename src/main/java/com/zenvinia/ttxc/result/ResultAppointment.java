package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.AppointmentEvaluateModel;

import java.util.List;

/**
 * 预约评价列表，takenId 为翻页游标。
 */
public class ResultAppointment extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<AppointmentEvaluateModel> items;
        private String takenId;

        public List<AppointmentEvaluateModel> getItems() {
            return items;
        }

        public String getTakenId() {
            return takenId;
        }
    }
}
