/*
 * Plain bean with an area type, a driving school ID, a nav map area type ID and an area type name.
 * Each field has a getter and a setter. The ints default to 0 and the name to null until set.
 * Nothing checks that the IDs refer to real records or that the name matches the type.
 */
package com.zenvinia.ttxc.model;

public class ZoneItem {

    private int areaType;
    private int drivingSchoolId;
    private int drivingSchoolNavMapAreaTypeId;
    private String areaTypeName;

    public String getAreaTypeName() {
        return areaTypeName;
    }

    public void setAreaTypeName(String areaTypeName) {
        this.areaTypeName = areaTypeName;
    }

    public int getDrivingSchoolNavMapAreaTypeId() {
        return drivingSchoolNavMapAreaTypeId;
    }

    public void setDrivingSchoolNavMapAreaTypeId(int drivingSchoolNavMapAreaTypeId) {
        this.drivingSchoolNavMapAreaTypeId = drivingSchoolNavMapAreaTypeId;
    }

    public int getDrivingSchoolId() {
        return drivingSchoolId;
    }

    public void setDrivingSchoolId(int drivingSchoolId) {
        this.drivingSchoolId = drivingSchoolId;
    }

    public int getAreaType() {
        return areaType;
    }

    public void setAreaType(int areaType) {
        this.areaType = areaType;
    }

}
