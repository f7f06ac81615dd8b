/*
 * Holds an ID and display text for one finish time and moves them through Android Parcels.
 * writeToParcel writes the ID and then the text. The protected constructor, reached through
 * CREATOR, reads them back in that same order, so changing the order on one side only would swap
 * the two values.
 */
package com.zenvinia.ttxc.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FinishTime implements Parcelable {
    private String finishTimeId;
    private String finishTime;

    public String getFinishTimeId() {
        return finishTimeId;
    }

    public void setFinishTimeId(String finishTimeId) {
        this.finishTimeId = finishTimeId;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    protected FinishTime(Parcel in) {
        finishTimeId = in.readString();
        finishTime = in.readString();
    }

    public static final Creator<FinishTime> CREATOR = new Creator<FinishTime>() {
        @Override
        public FinishTime createFromParcel(Parcel in) {
            return new FinishTime(in);
        }

        @Override
        public FinishTime[] newArray(int size) {
            return new FinishTime[size];
        }
    };

    /**
     * Returns the same value as getFinishTime.
     */
    public String getPickerViewText() {
        return finishTime;
    }


    @Override
    public int describeContents() {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(finishTimeId);
        dest.writeString(finishTime);
    }
}
