/*
 * Carries one application-type choice, an id and its display text, and implements Parcelable so it
 * can be passed between Android components. writeToParcel writes the id and then the text, and the
 * Parcel constructor reads them back in that same order.
 */
package com.zenvinia.ttxc.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EnrollmentApplicationTypeOptions implements Parcelable {
    /**
     * applicationTypeId : a1
     * applicationType : 科目一
     */
    private String applicationTypeId;
    private String applicationType;

    public String getApplicationTypeId() {
        return applicationTypeId;
    }

    public void setApplicationTypeId(String applicationTypeId) {
        this.applicationTypeId = applicationTypeId;
    }

    public String getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    /**
     * Must read in the order writeToParcel writes; reordering either side swaps the id and the
     * text.
     */
    protected EnrollmentApplicationTypeOptions(Parcel in) {
        applicationTypeId = in.readString();
        applicationType = in.readString();
    }

    public static final Creator<EnrollmentApplicationTypeOptions> CREATOR = new Creator<EnrollmentApplicationTypeOptions>() {
        @Override
        public EnrollmentApplicationTypeOptions createFromParcel(Parcel in) {
            return new EnrollmentApplicationTypeOptions(in);
        }

        @Override
        public EnrollmentApplicationTypeOptions[] newArray(int size) {
            return new EnrollmentApplicationTypeOptions[size];
        }
    };

    /**
     * Picker rows show the type text; this returns null if the text was never set.
     */
    public String getPickerViewText() {
        return applicationType;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(applicationTypeId);
        dest.writeString(applicationType);
    }
}
