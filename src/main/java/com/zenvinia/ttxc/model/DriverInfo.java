/*
 * Holds one driver's license record as plain fields with getters and setters and no logic, so
 * every value read back is exactly the last one set, and any field never set stays null, or 0 for
 * the int id. Full numbers and their masked forms are separate fields, and nothing here derives
 * one from the other, so a caller that changes a number must update its mask as well.
 */
package com.zenvinia.ttxc.model;

public class DriverInfo {

    /**
     * autoDrivingLicenseId : 1
     * drivingLicenseNumMask : ****************00
     * drivingDocumentNumMask : ****************00
     * provinceOrCityName : 北京市
     */

    private int autoDrivingLicenseId;
    private String drivingLicenseNum;
    private String drivingLicenseNumMask;
    private String drivingDocumentNum;
    private String drivingDocumentNumMask;
    private String driverName;
    private String provinceOrCityName;

    /**
     * provinceOrCityName : 辽宁省
     * provinceName : 辽宁省
     */

    private String provinceName;

    /**
     * Returns 0, not null, when the id was never set, since the field is a primitive int.
     */
    public int getAutoDrivingLicenseId() {
        return autoDrivingLicenseId;
    }

    public void setAutoDrivingLicenseId(int autoDrivingLicenseId) {
        this.autoDrivingLicenseId = autoDrivingLicenseId;
    }

    public String getDrivingLicenseNum() {
        return drivingLicenseNum;
    }

    public void setDrivingLicenseNum(String drivingLicenseNum) {
        this.drivingLicenseNum = drivingLicenseNum;
    }

    public String getDrivingLicenseNumMask() {
        return drivingLicenseNumMask;
    }

    public void setDrivingLicenseNumMask(String drivingLicenseNumMask) {
        this.drivingLicenseNumMask = drivingLicenseNumMask;
    }

    public String getDrivingDocumentNum() {
        return drivingDocumentNum;
    }

    public void setDrivingDocumentNum(String drivingDocumentNum) {
        this.drivingDocumentNum = drivingDocumentNum;
    }

    public String getDrivingDocumentNumMask() {
        return drivingDocumentNumMask;
    }

    public void setDrivingDocumentNumMask(String drivingDocumentNumMask) {
        this.drivingDocumentNumMask = drivingDocumentNumMask;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    /**
     * provinceName and provinceOrCityName are separate fields with no link in code; setting one
     * leaves the other unchanged.
     */
    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceOrCityName() {
        return provinceOrCityName;
    }

    public void setProvinceOrCityName(String provinceOrCityName) {
        this.provinceOrCityName = provinceOrCityName;
    }
}
