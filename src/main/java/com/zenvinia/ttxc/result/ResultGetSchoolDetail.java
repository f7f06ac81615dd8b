package com.zenvinia.ttxc.result;

/**
 * 驾校详情（联系方式、地址、坐标）。
 */
public class ResultGetSchoolDetail extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String companyName;
        private String contactPhone;
        private String complaintPhone;
        private String postCode;
        private String address;
        private String fax;
        private double latitude;
        private double longitude;

        public String getCompanyName() {
            return companyName;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getComplaintPhone() {
            return complaintPhone;
        }

        public String getPostCode() {
            return postCode;
        }

        public String getAddress() {
            return address;
        }

        public String getFax() {
            return fax;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
