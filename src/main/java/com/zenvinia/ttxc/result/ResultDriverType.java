package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 驾照类型列表（data 为数组）。
 */
public class ResultDriverType extends Result {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        /** 选择器（滚轮）上显示的文字。 */
        public String getPickerViewText() {
            return name;
        }
    }
}
