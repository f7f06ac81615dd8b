package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 选项列表（维修、时长等）。
 */
public class ResultOptionList extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Option> items;

        public List<Option> getItems() {
            return items;
        }

        public static class Option {
            private String optionText;
            private String optionValue;

            public String getOptionText() {
                return optionText;
            }

            public String getOptionValue() {
                return optionValue;
            }

            /** 选择器（滚轮）上显示的文字。 */
            public String getPickerViewText() {
                return optionValue;
            }
        }
    }
}
