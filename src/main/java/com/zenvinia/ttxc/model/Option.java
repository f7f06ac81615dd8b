package com.zenvinia.ttxc.model;

/**
 * 驾校配置的一个选项（api/v2/Option/List，如取消预约的原因）。
 */
public class Option {

    private long drivingSchoolId;
    private int optionType;
    private String optionText;
    private String optionValue;
    private int sortNum;
    private long optionId;

    public Option(long drivingSchoolId, int optionType, String optionText, String optionValue, int sortNum, long optionId) {
        this.drivingSchoolId = drivingSchoolId;
        this.optionType = optionType;
        this.optionText = optionText;
        this.optionValue = optionValue;
        this.sortNum = sortNum;
        this.optionId = optionId;
    }

    public String getOptionText() {
        return optionText;
    }
}
