/*
 * Carries title, content, cover image and link between Android components by writing them to a
 * Parcel and reading them back through CREATOR.
 */
package com.zenvinia.ttxc.model

import android.os.Parcel
import android.os.Parcelable

data class SharingInfo(
    var title: String?,
    var content: String?,
    var coverImg: String?,
    var link: String?
) : Parcelable {
    /**
     * Reads the four strings in the order writeToParcel writes them, and any null written comes
     * back as null; reordering either side silently swaps fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(coverImg)
        parcel.writeString(link)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must be named CREATOR so the platform can rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<SharingInfo> {
        override fun createFromParcel(parcel: Parcel): SharingInfo {
            return SharingInfo(parcel)
        }

        override fun newArray(size: Int): Array<SharingInfo?> {
            return arrayOfNulls(size)
        }
    }
}
