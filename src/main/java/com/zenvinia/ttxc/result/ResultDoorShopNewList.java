package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 门店列表（报名成功页选基地用）。
 */
public class ResultDoorShopNewList extends Result {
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

            public int getId() {
                return id;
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
