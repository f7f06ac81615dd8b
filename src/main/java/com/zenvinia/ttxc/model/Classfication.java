package com.zenvinia.ttxc.model;

/**
 * 车牌分类选项（如 "小型车"）。
 */
public class Classfication {

    private String optionText;

    public String getOptionText() {
        return optionText;
    }

    /**
     * 选择框中显示的文字。
     */
    public String getPickerViewText() {
        return optionText;
    }
}
