/*
 * Holds an id, a name and an introduction as strings and implements Android's Parcelable so
 * instances can be passed between components. getPickerViewText returns the name as the label for
 * a picker item.
 */
package com.zenvinia.ttxc.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NativeNamedt implements Parcelable {


    private String fintNativeID;
    private String fchrNativeName;

    public String getFintNativeID() {
        return fintNativeID;
    }

    public void setFintNativeID(String fintNativeID) {
        this.fintNativeID = fintNativeID;
    }

    public String getFchrNativeName() {
        return fchrNativeName;
    }

    public void setFchrNativeName(String fchrNativeName) {
        this.fchrNativeName = fchrNativeName;
    }

    public String getFchrIntroduce() {
        return fchrIntroduce;
    }

    public void setFchrIntroduce(String fchrIntroduce) {
        this.fchrIntroduce = fchrIntroduce;
    }

    private String fchrIntroduce;

    /**
     * Reads the three strings in exactly the order writeToParcel writes them; adding or reordering
     * a field means changing both methods the same way, or values land in the wrong fields.
     */
    protected NativeNamedt(Parcel in) {
        fintNativeID = in.readString();
        fchrNativeName = in.readString();
        fchrIntroduce = in.readString();
    }


    // 选择器中item的显示内容
    public  String getPickerViewText() {
        return this.fchrNativeName;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fintNativeID);
        dest.writeString(fchrNativeName);
        dest.writeString(fchrIntroduce);
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild instances from a parcel and to allocate arrays of them.
     */
    public static final Creator<NativeNamedt> CREATOR = new Creator<NativeNamedt>() {
        @Override
        public NativeNamedt createFromParcel(Parcel in) {
            return new NativeNamedt(in);
        }

        @Override
        public NativeNamedt[] newArray(int size) {
            return new NativeNamedt[size];
        }
    };
}
