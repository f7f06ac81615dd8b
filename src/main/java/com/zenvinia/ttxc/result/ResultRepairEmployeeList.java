package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 修理工列表。
 */
public class ResultRepairEmployeeList extends Result {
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
            private int userId;
            private String name;

            public int getUserId() {
                return userId;
            }

            public String getName() {
                return name;
            }

            /** 选择器（滚轮）上显示的文字。 */
            public String getPickerViewText() {
                return name;
            }
        }
    }
}
