/*
 * Holds the other party's plate number, name, phone number and insurance type as four strings with
 * plain accessors and no checks. It implements Serializable but declares no serialVersionUID, so
 * the id is computed from the class shape. Adding or renaming fields can therefore stop earlier
 * serialized instances from loading.
 */
package com.zenvinia.ttxc.model;

import java.io.Serializable;

//事故对方
public class OppositeSides implements Serializable {


    private String vehiclePlateNum;
    private String oppositeSideName;
    private String oppositeSidePhoneNum;
    private String oppositeSideInsuranceType;


    public String getVehiclePlateNum() {
        return vehiclePlateNum;
    }

    public void setVehiclePlateNum(String vehiclePlateNum) {
        this.vehiclePlateNum = vehiclePlateNum;
    }

    public String getOppositeSideName() {

        return oppositeSideName;
    }

    public void setOppositeSideName(String oppositeSideName) {
        this.oppositeSideName = oppositeSideName;
    }

    public String getOppositeSidePhoneNum() {
        return oppositeSidePhoneNum;
    }

    public void setOppositeSidePhoneNum(String oppositeSidePhoneNum) {
        this.oppositeSidePhoneNum = oppositeSidePhoneNum;
    }

    public String getOppositeSideInsuranceType() {
        return oppositeSideInsuranceType;
    }

    public void setOppositeSideInsuranceType(String oppositeSideInsuranceType) {
        this.oppositeSideInsuranceType = oppositeSideInsuranceType;
    }
}
