package com.zenvinia.ttxc.result;

/**
 * 门店（基地）详情。
 */
public class ResultBaseDetail extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String name;
        private String pic;
        private String phone;
        private String distance;
        private String address;
        private String detailedURL;
        private double longitude;
        private double latitude;

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getPhone() {
            return phone;
        }

        public String getDistance() {
            return distance;
        }

        public String getAddress() {
            return address;
        }

        public String getDetailedURL() {
            return detailedURL;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }
    }
}
