/*
 * Describes one driving school with its location, contact numbers and ids, and adds two derived
 * views used for grouped lists and pickers. getSection turns firstLetterOfCity into an index
 * heading. getPickerViewText chooses between the full school name and the city depending on the
 * static flag F.isChangeSchoolCity, so the same object can show different text if that flag
 * changes between calls.
 */
package com.zenvinia.ttxc.model;

import android.text.TextUtils;

import com.zenvinia.ttxc.F;

import java.util.regex.Pattern;

public class DrivingSchool {
    private String complaintPhone;
    private String contactPhone;
    private String province;
    private String city;
    private String district;
    private int parentSchoolId;
    private int drivingSchoolId;
    private String schoolName;
    private String firstLetterOfCity;
    private boolean isEnabled;
    private String schoolFullName;

    public String getSchoolFullName() {
        return schoolFullName;
    }

    public void setSchoolFullName(String schoolFullName) {
        this.schoolFullName = schoolFullName;
    }

    /**
     * Sets only city, province, schoolName and firstLetterOfCity; the ids stay 0, isEnabled stays
     * false and the other strings stay null until their setters run.
     */
    public DrivingSchool(String city, String province, String schoolName, String firstLetterOfCity) {
        this.province = province;
        this.city = city;
        this.schoolName = schoolName;
        this.firstLetterOfCity = firstLetterOfCity;
    }

    /**
     * Derives a section key from firstLetterOfCity. Null or empty gives "#". A first character
     * that is an ASCII letter gives that letter upper-cased, so "bj" gives "B". A first character
     * of "定" or "即" gives the whole string unchanged, so "定位" gives "定位". Anything else, such as a
     * digit, gives "#".
     */
    public String getSection() {
        if (TextUtils.isEmpty(firstLetterOfCity)) {
            return "#";
        }
        // The empty case returned above, so the string has at least one UTF-16 unit and
        // substring(0, 1) takes exactly that unit.
        String firstCharacter = firstLetterOfCity.substring(0, 1);
        Pattern p = Pattern.compile("[a-zA-Z]");
        if (p.matcher(firstCharacter).matches()) {
            return firstCharacter.toUpperCase();
        } else if (TextUtils.equals(firstCharacter, "定") || TextUtils.equals(firstCharacter, "即")) {
            return firstLetterOfCity;
        } else {
            return "#";
        }
    }

    public String getPickerViewText() {
        if (F.isChangeSchoolCity) {
            return schoolFullName;
        }
        return city;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getComplaintPhone() {
        return complaintPhone;
    }

    public void setComplaintPhone(String complaintPhone) {
        this.complaintPhone = complaintPhone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getFirstLetterOfCity() {
        return firstLetterOfCity;
    }

    public void setFirstLetterOfCity(String firstLetterOfCity) {
        this.firstLetterOfCity = firstLetterOfCity;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public int getParentSchoolId() {
        return parentSchoolId;
    }

    public void setParentSchoolId(int parentSchoolId) {
        this.parentSchoolId = parentSchoolId;
    }

    public int getDrivingSchoolId() {
        return drivingSchoolId;
    }

    public void setDrivingSchoolId(int drivingSchoolId) {
        this.drivingSchoolId = drivingSchoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
