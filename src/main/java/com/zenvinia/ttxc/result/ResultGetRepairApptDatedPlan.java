package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 维修预约可选时段。
 */
public class ResultGetRepairApptDatedPlan extends Result {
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
            private int repairScheduleId;
            private String scheduleTime;
            private String scheduleTimeDayOfWeek;

            public int getRepairScheduleId() {
                return repairScheduleId;
            }

            public String getScheduleTime() {
                return scheduleTime;
            }

            public String getScheduleTimeDayOfWeek() {
                return scheduleTimeDayOfWeek;
            }
        }
    }
}
