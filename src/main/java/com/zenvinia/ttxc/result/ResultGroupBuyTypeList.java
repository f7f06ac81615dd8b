package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 拼团类型（data 为数组）。
 */
public class ResultGroupBuyTypeList extends Result {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String orderTypeName;

        public String getOrderTypeName() {
            return orderTypeName;
        }

        /** 选择器（滚轮）上显示的文字。 */
        public String getPickerViewText() {
            return orderTypeName;
        }
    }
}
