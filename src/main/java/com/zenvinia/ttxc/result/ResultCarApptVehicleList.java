package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 可约车辆列表。
 */
public class ResultCarApptVehicleList extends Result {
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
            private String vehiclePlateNum;
            private String vehicleTypeName;

            public String getCoachName() {
                return coachName;
            }

            public String getCoachAvatar() {
                return coachAvatar;
            }

            public String getVehicleNum() {
                return vehicleNum;
            }

            public String getVehiclePlateNum() {
                return vehiclePlateNum;
            }

            public String getVehicleTypeName() {
                return vehicleTypeName;
            }
        }
    }
}
