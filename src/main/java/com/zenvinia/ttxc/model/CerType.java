/*
 * Parcelable ID-document type carrying an id, a name, a GN type id and length, a delete flag and a
 * number prefix. Reading is purely positional, so the Parcel constructor and writeToParcel must
 * keep the same field order: five strings, with the boolean written as a byte in fifth place.
 * CREATOR rebuilds instances through that constructor, and getPickerViewText exposes the name for
 * display.
 */
package com.zenvinia.ttxc.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 证件类型
 *
 */
public class CerType implements Parcelable {

    /**
     * 证件类型id
     */
    private String fchrCerTypeID;
    /**
     * 证件类型名
     */
    private String fchrCerTypeName;
    /**
     * fchrGNTypeID -> 根据GN TypeID 长度判断
     */
    private String fchrGNTypeID;
    /**
     * fchrGNLength -> 如果 GN_TypeID 存在则根据GN_LENGTH 约束长度
     */
    private String fchrGNLength;

    private boolean fintIsDelete;
    /**
     * fchrCerTypeNO->证件串前缀
     */
    private String fchrCerTypeNO;

    /**
     * The only constructor, and it is protected, so code outside the package and subclasses gets
     * instances through CREATOR.
     */
    protected CerType(Parcel in) {
        fchrCerTypeID = in.readString();
        fchrCerTypeName = in.readString();
        fchrGNTypeID = in.readString();
        fchrGNLength = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        fintIsDelete = in.readByte() != 0;
        fchrCerTypeNO = in.readString();
    }

    /**
     * Android looks up this static field named CREATOR to unparcel the class and arrays of it.
     */
    public static final Creator<CerType> CREATOR = new Creator<CerType>() {
        @Override
        public CerType createFromParcel(Parcel in) {
            return new CerType(in);
        }

        @Override
        public CerType[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new CerType[size];
        }
    };

    public String getFchrCerTypeID() {
        return fchrCerTypeID;
    }

    public void setFchrCerTypeID(String fchrCerTypeID) {
        this.fchrCerTypeID = fchrCerTypeID;
    }

    public String getFchrCerTypeName() {
        return fchrCerTypeName;
    }

    public void setFchrCerTypeName(String fchrCerTypeName) {
        this.fchrCerTypeName = fchrCerTypeName;
    }

    public String getFchrGNTypeID() {
        return fchrGNTypeID;
    }

    public void setFchrGNTypeID(String fchrGNTypeID) {
        this.fchrGNTypeID = fchrGNTypeID;
    }

    public String getFchrGNLength() {
        return fchrGNLength;
    }

    public void setFchrGNLength(String fchrGNLength) {
        this.fchrGNLength = fchrGNLength;
    }

    public boolean isFintIsDelete() {
        return fintIsDelete;
    }

    public void setFintIsDelete(boolean fintIsDelete) {
        this.fintIsDelete = fintIsDelete;
    }

    public String getFchrCerTypeNO() {
        return fchrCerTypeNO;
    }

    public void setFchrCerTypeNO(String fchrCerTypeNO) {
        this.fchrCerTypeNO = fchrCerTypeNO;
    }

    /**
     * Returns the name, so it is null when the type name was never set.
     */
    public String getPickerViewText() {
        return fchrCerTypeName;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fchrCerTypeID);
        dest.writeString(fchrCerTypeName);
        dest.writeString(fchrGNTypeID);
        dest.writeString(fchrGNLength);
        dest.writeByte((byte) (fintIsDelete ? 1 : 0));
        dest.writeString(fchrCerTypeNO);
    }
}
