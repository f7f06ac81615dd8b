package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 教练列表。
 */
public class ResultCoachList extends Result {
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
            private String coachName;
            private String coachAvatar;
            private String vehicleNum;
            private String trainingTime;

            public String getCoachName() {
                return coachName;
            }

            public String getCoachAvatar() {
                return coachAvatar;
            }

            public String getVehicleNum() {
                return vehicleNum;
            }

            public String getTrainingTime() {
                return trainingTime;
            }
        }
    }
}
