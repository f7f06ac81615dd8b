/*
 * Mutable holder for one vehicle's record: the plate number with its province, letter, city and
 * remaining-digit parts, the engine number and VIN each with a masked copy, a plate class, and a
 * limit flag with a city name. It has only getters and setters, and no field is derived from
 * another. A caller that changes plateNum must therefore set the split parts and masks itself to
 * keep them consistent.
 */
package com.zenvinia.ttxc.model;

/**
 * 车辆信息
 *
 */
public class CarInfo {
    /**
     * 车辆id
     */
    private int autoPlateNumId;
    /**
     * 车牌号
     */
    private String plateNum;
    /**
     * 发动机号
     */
    private String engineNum;

    /**
     * Stored apart from engineNum; nothing here masks one to produce the other, so each needs its
     * own setter call.
     */
    private String engineNumMask;
    /**
     * 车架号
     */
    private String vin;
    /**
     * vin 打码
     */
    private String vinMask;

    /**
     * 车牌等级
     */
    private String plateNumClassfication;
    /**
     * 限制车牌
     */
    private Boolean isLimit;
    /**
     * 限制车牌城市名称
     */
    private String limitCityName;
    /**
     * 车牌-所在省
     */
    private String plateNumPrefixProvince;
    /**
     * 车牌-字母
     */
    private String plateNumPrefixLetter;
    /**
     * 车牌-所在市
     */
    private String plateNumPrefix;
    /**
     * 车牌号-剩余数字
     */
    private String plateNumLeft;

    /**
     * Set independently of isLimit; nothing here clears it when the limit flag is false or null.
     */
    public String getLimitCityName() {
        return limitCityName;
    }

    public void setLimitCityName(String limitCityName) {
        this.limitCityName = limitCityName;
    }

    /**
     * Primitive int, so an unset record reports 0 rather than null.
     */
    public int getAutoPlateNumId() {
        return autoPlateNumId;
    }

    public void setAutoPlateNumId(int autoPlateNumId) {
        this.autoPlateNumId = autoPlateNumId;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getEngineNum() {
        return engineNum;
    }

    public void setEngineNum(String engineNum) {
        this.engineNum = engineNum;
    }

    public String getEngineNumMask() {
        return engineNumMask;
    }

    public void setEngineNumMask(String engineNumMask) {
        this.engineNumMask = engineNumMask;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getVinMask() {
        return vinMask;
    }

    public void setVinMask(String vinMask) {
        this.vinMask = vinMask;
    }

    public String getPlateNumClassfication() {
        return plateNumClassfication;
    }

    public void setPlateNumClassfication(String plateNumClassfication) {
        this.plateNumClassfication = plateNumClassfication;
    }

    /**
     * Returns the boxed Boolean, which is null until setLimit is called; assigning it to a boolean
     * then throws NullPointerException.
     */
    public Boolean getLimit() {
        return isLimit;
    }

    /**
     * The accessor names drop the is prefix of isLimit, so getLimit and setLimit are the pair for
     * that field.
     */
    public void setLimit(Boolean limit) {
        isLimit = limit;
    }

    public String getPlateNumPrefixProvince() {
        return plateNumPrefixProvince;
    }

    public void setPlateNumPrefixProvince(String plateNumPrefixProvince) {
        this.plateNumPrefixProvince = plateNumPrefixProvince;
    }

    public String getPlateNumPrefixLetter() {
        return plateNumPrefixLetter;
    }

    public void setPlateNumPrefixLetter(String plateNumPrefixLetter) {
        this.plateNumPrefixLetter = plateNumPrefixLetter;
    }

    public String getPlateNumPrefix() {
        return plateNumPrefix;
    }

    public void setPlateNumPrefix(String plateNumPrefix) {
        this.plateNumPrefix = plateNumPrefix;
    }

    public String getPlateNumLeft() {
        return plateNumLeft;
    }

    public void setPlateNumLeft(String plateNumLeft) {
        this.plateNumLeft = plateNumLeft;
    }
}
