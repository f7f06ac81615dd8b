package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 门店（基地）列表。
 */
public class ResultDoorShopList extends Result {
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
            private int id;
            private String name;
            private String phone;
            private String pic;
            private String address;
            private String distance;
            private double latitude;
            private double longitude;
            private String driverCarTypeDescribe;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public String getPic() {
                return pic;
            }

            public String getAddress() {
                return address;
            }

            public String getDistance() {
                return distance;
            }

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public String getDriverCarTypeDescribe() {
                return driverCarTypeDescribe;
            }

            /** 选择器（滚轮）上显示的文字。 */
            public String getPickerViewText() {
                return name;
            }
        }
    }
}
