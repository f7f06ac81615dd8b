/*
 * Carries one training class price choice across Parcel boundaries: its id, name, real price,
 * price token and change note. writeToParcel and the Parcel constructor move the same five fields
 * in the same order: string, string, double, string, string. CREATOR rebuilds instances through
 * that constructor, and getPickerViewText offers the name as a picker label.
 */
package com.zenvinia.ttxc.constants;

import android.os.Parcel;
import android.os.Parcelable;

public class NewTrainPriceList implements Parcelable {

    private String trainPriceId; // 当前培训班型id
    private String trainPriceName; // 当前培训班型名称
    private double realPrice; // 当前价格
    private String priceToken; // 当前价格token
    private String changeIntroduction; // 变更说明


    public String getChangeIntroduction() {
        return changeIntroduction;
    }

    public void setChangeIntroduction(String changeIntroduction) {
        this.changeIntroduction = changeIntroduction;
    }

    public String getTrainPriceId() {
        return trainPriceId;
    }

    public void setTrainPriceId(String trainPriceId) {
        this.trainPriceId = trainPriceId;
    }

    public String getTrainPriceName() {
        return trainPriceName;
    }

    public void setTrainPriceName(String trainPriceName) {
        this.trainPriceName = trainPriceName;
    }

    public double getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(double realPrice) {
        this.realPrice = realPrice;
    }

    public String getPriceToken() {
        return priceToken;
    }

    public void setPriceToken(String priceToken) {
        this.priceToken = priceToken;
    }

    /**
     * 实例化
     */
    public static final Creator<NewTrainPriceList> CREATOR = new Creator<NewTrainPriceList>() {
        @Override
        public NewTrainPriceList createFromParcel(Parcel in) {
            return new NewTrainPriceList(in);

        }

        @Override

        public NewTrainPriceList[] newArray(int size) {

            // Returns an array of the given size in which every slot is null.
            return new NewTrainPriceList[size];

        }
    };

    /**
     * The reads must follow writeToParcel exactly, because a field added or moved on one side only
     * shifts every later read onto the wrong value.
     */
    protected NewTrainPriceList(Parcel in) {
        trainPriceId = in.readString();
        trainPriceName = in.readString();
        realPrice = in.readDouble();
        priceToken = in.readString();
        changeIntroduction = in.readString();
    }

    /**
     * Returns null when no name has been set.
     */
    public String getPickerViewText() {
        return this.trainPriceName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(trainPriceId);
        dest.writeString(trainPriceName);
        dest.writeDouble(realPrice);
        dest.writeString(priceToken);
        dest.writeString(changeIntroduction);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

}
