package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 驾校（门店）列表。
 */
public class ResultHomeList extends Result {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            private long drivingSchoolId;
            private String schoolName;
            private String schoolFullName;
            private String city;
            private String contactPhone;
            private String address;
            private String distanceTxt;
            private String feature;
            private String trainingTypes;
            private String schoolCoverImg;
            private double latitude;
            private double longitude;

            public long getDrivingSchoolId() {
                return drivingSchoolId;
            }

            public String getSchoolName() {
                return schoolName;
            }

            public String getSchoolFullName() {
                return schoolFullName;
            }

            public String getCity() {
                return city;
            }

            public String getContactPhone() {
                return contactPhone;
            }

            public String getAddress() {
                return address;
            }

            public String getDistanceTxt() {
                return distanceTxt;
            }

            public String getFeature() {
                return feature;
            }

            public String getTrainingTypes() {
                return trainingTypes;
            }

            public String getSchoolCoverImg() {
                return schoolCoverImg;
            }

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            /** 选择器（滚轮）上显示的文字。 */
            public String getPickerViewText() {
                return schoolFullName;
            }
        }
    }
}
