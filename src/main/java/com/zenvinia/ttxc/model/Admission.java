package com.zenvinia.ttxc.model;

/**
 * 招生部门：报名资料的邮寄地址、收件人和电话。
 */
public class Admission {

    private String admissionDepartmentId;
    private String admissionDepartmentName;
    private String address;
    private String recipient;
    private String phoneNum;

    public String getAdmissionDepartmentId() {
        return admissionDepartmentId;
    }

    public String getAdmissionDepartmentName() {
        return admissionDepartmentName;
    }

    public String getAddress() {
        return address;
    }

    public String getRecipient() {
        return recipient;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    /**
     * 选择框中显示的文字。
     */
    public String getPickerViewText() {
        return admissionDepartmentName;
    }
}
