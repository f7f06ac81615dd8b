/*
 * A lightweight pick of a school bus line: its name, driving school id and bus id. It implements
 * Android's Parcelable so it can pass between components. The only constructor reads from a
 * Parcel, so instances normally come from CREATOR. getPickerViewText returns the line name as the
 * label shown for this pick.
 */
package com.zenvinia.ttxc.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SchoolBusLineChooose implements Parcelable {

    private String lineName;
    private String drivingSchoolId;
    private String schoolBusId;

    public String getSchoolBusId() {
        return schoolBusId;
    }

    public void setSchoolBusId(String schoolBusId) {
        this.schoolBusId = schoolBusId;
    }

    public String getDrivingSchoolId() {
        return drivingSchoolId;
    }

    public void setDrivingSchoolId(String drivingSchoolId) {
        this.drivingSchoolId = drivingSchoolId;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    /**
     * Reads drivingSchoolId, schoolBusId and then lineName, the same order writeToParcel writes
     * them. Changing either order alone would swap values between fields.
     */
    protected SchoolBusLineChooose(Parcel in) {
        drivingSchoolId = in.readString();
        schoolBusId = in.readString();
        lineName = in.readString();
    }


    /**
     * Android's Parcelable mechanism uses this to rebuild instances and arrays; createFromParcel
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<SchoolBusLineChooose> CREATOR = new Creator<SchoolBusLineChooose>() {
        @Override
        public SchoolBusLineChooose createFromParcel(Parcel in) {
            return new SchoolBusLineChooose(in);
        }

        @Override
        public SchoolBusLineChooose[] newArray(int size) {
            return new SchoolBusLineChooose[size];
        }
    };

    /**
     * Returns lineName, so the label is null when no name has been set.
     */
    public String getPickerViewText() {
        return lineName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must stay the same as the read order in the Parcel constructor.
        dest.writeString(drivingSchoolId);
        dest.writeString(schoolBusId);
        dest.writeString(lineName);
    }

    @Override
    public int describeContents() {
        // Returning 0 marks that the parcel holds no file descriptors.
        return 0;
    }
}
