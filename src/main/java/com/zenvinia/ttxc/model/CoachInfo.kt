/*
 * Holds a coach's id, name, two phone numbers, pick-up address and avatar, and implements
 * Parcelable so it can be passed in Bundles and Intents.
 */
package com.zenvinia.ttxc.model

import android.os.Parcel
import android.os.Parcelable

data class CoachInfo(
    var userId: Long,
    var name: String?,
    var contactPhone: String?,
    var phoneNum: String?,
    var pickUpAddress: String?,
    var avatar: String?
):Parcelable{
    /**
     * Reads the fields in the exact order writeToParcel writes them, a long and then five nullable
     * strings; changing the order on either side would mix up the values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userId)
        parcel.writeString(name)
        parcel.writeString(contactPhone)
        parcel.writeString(phoneNum)
        parcel.writeString(pickUpAddress)
        parcel.writeString(avatar)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static CREATOR field, which naming the companion CREATOR provides;
     * newArray returns an all-null array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<CoachInfo> {
        override fun createFromParcel(parcel: Parcel): CoachInfo {
            return CoachInfo(parcel)
        }

        override fun newArray(size: Int): Array<CoachInfo?> {
            return arrayOfNulls(size)
        }
    }

}
