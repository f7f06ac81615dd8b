/*
 * Parcelable pair of a time slot id and its display text. writeToParcel writes trainingTimeId then
 * trainingTime, and the Parcel constructor reads them back in the same order, so the two must
 * change together. CREATOR is the factory Android uses to rebuild instances, and getPickerViewText
 * returns the display text.
 */
package com.zenvinia.ttxc.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 练车时段
 */

public class TrainTime implements Parcelable {

    private String trainingTimeId;
    private String trainingTime;

    public String getTrainingTimeId() {
        return trainingTimeId;
    }

    public void setTrainingTimeId(String trainingTimeId) {
        this.trainingTimeId = trainingTimeId;
    }

    public String getTrainingTime() {
        return trainingTime;
    }

    public void setTrainingTime(String trainingTime) {
        this.trainingTime = trainingTime;
    }

    /**
     * Protected and the only constructor, so code outside this package and its subclasses gets
     * instances only through CREATOR.
     */
    protected TrainTime(Parcel in) {
        // Read order must match the write order in writeToParcel, or the id and text swap.
        trainingTimeId = in.readString();
        trainingTime = in.readString();
    }

    public static final Creator<TrainTime> CREATOR = new Creator<TrainTime>() {
        @Override
        public TrainTime createFromParcel(Parcel in) {
            return new TrainTime(in);
        }

        @Override
        public TrainTime[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new TrainTime[size];
        }
    };

    public String getPickerViewText() {
        return trainingTime;
    }

    @Override
    public int describeContents() {
        // 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(trainingTimeId);
        dest.writeString(trainingTime);

    }
}
