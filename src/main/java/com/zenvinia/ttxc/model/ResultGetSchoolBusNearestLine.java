package com.zenvinia.ttxc.model;

import com.zenvinia.ttxc.result.Result;

import java.io.Serializable;
import java.util.List;

/**
 * 离当前位置最近的班车线路：线路上的各站点和最近的站点。Serializable，整体放进 Bundle 传给站点详情页。
 */
public class ResultGetSchoolBusNearestLine extends Result implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private List<Station> stations;
        private NearestStation nearestStation;

        public List<Station> getStations() {
            return stations;
        }

        public NearestStation getNearestStation() {
            return nearestStation;
        }

        /**
         * 线路上的一个站点。
         */
        public static class Station implements Serializable {
            private String station;
            private String introduction;
            private String distanceFromSchool;
            private String disdanceFromCurrLoc;
            private String busLineName;
            private double latitude;
            private double longitude;
            private List<String> imgs;
            private List<StationTime> stationTimes;

            public String getStation() {
                return station;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getDistanceFromSchool() {
                return distanceFromSchool;
            }

            /** 离当前位置的距离 */
            public String getDisdanceFromCurrLoc() {
                return disdanceFromCurrLoc;
            }

            /** 站点所属的班车线路名 */
            public String getBusLineName() {
                return busLineName;
            }

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public List<String> getImgs() {
                return imgs;
            }

            public List<StationTime> getStationTimes() {
                return stationTimes;
            }

            public static class StationTime implements Serializable {
                private String schooltime;
                private String arrivalTime;

                public String getSchooltime() {
                    return schooltime;
                }

                public String getArrivalTime() {
                    return arrivalTime;
                }
            }
        }

        /**
         * 离当前位置最近的站点。
         */
        public static class NearestStation implements Serializable {
            private String station;
            private String introduction;
            private String distanceFromSchool;
            private List<String> imgs;
            private List<stationTime> stationTimes;

            public String getStation() {
                return station;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getDistanceFromSchool() {
                return distanceFromSchool;
            }

            public List<String> getImgs() {
                return imgs;
            }

            public List<stationTime> getStationTimes() {
                return stationTimes;
            }

            public static class stationTime implements Serializable {
                private String schooltime;
                private String arrivalTime;

                public String getSchooltime() {
                    return schooltime;
                }

                public String getArrivalTime() {
                    return arrivalTime;
                }
            }
        }
    }
}
