/*
 * Holds one appointment record (student, coach, lesson, school, pickup user, state, timestamps and
 * two button flags) and makes it a Parcelable so Android can pass it between components.
 * writeToParcel writes all 26 fields in declaration order, and the Parcel constructor reads them
 * back in that same order. The two must always change together: a field added, removed or moved in
 * only one of them shifts every later read and corrupts the rebuilt object. CREATOR is the entry
 * point Android uses to rebuild single instances and arrays.
 */
package com.zenvinia.ttxc.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property is a var, so the data-class equals and hashCode change whenever a field is
 * mutated. The String fields are nullable because Parcel.readString can return null.
 */
data class DatingDated(var appointmentID: Long,
                       var studentID: Long,
                       var studentUserID: Long,
                       var studentName: String?,
                       var studentPhone: String?,
                       var coachUserID: Long,
                       var coachName: String?,
                       var coachPhone: String?,
                       var lessonID: Long,
                       var lessonDate: String?,
                       var duration: String?,
                       var schoolID: Long,
                       var doorShopID: Long,
                       var pickUserID: Long,
                       var pickUserName: String?,
                       var pickUserPhone: String?,
                       var state: Int,
                       var stateStrForCoach: String?,
                       var stateStrForStudent: String?,
                       var refuseReason: String?,
                       var createTime: String?,
                       var updateTime: String?,
                       var isFromStudent: Boolean,
                       var trainTimeStr: String?,
                       var showCommentButton: Boolean,
                       var showCancelButton: Boolean): Parcelable {
    /**
     * Reads in exact write order. Each Boolean is true for any nonzero byte, so the 1 written for
     * true reads back true and 0 reads back false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()) {
    }

    /**
     * flags is not consulted; every field is written the same way regardless of it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(appointmentID)
        parcel.writeLong(studentID)
        parcel.writeLong(studentUserID)
        parcel.writeString(studentName)
        parcel.writeString(studentPhone)
        parcel.writeLong(coachUserID)
        parcel.writeString(coachName)
        parcel.writeString(coachPhone)
        parcel.writeLong(lessonID)
        parcel.writeString(lessonDate)
        parcel.writeString(duration)
        parcel.writeLong(schoolID)
        parcel.writeLong(doorShopID)
        parcel.writeLong(pickUserID)
        parcel.writeString(pickUserName)
        parcel.writeString(pickUserPhone)
        parcel.writeInt(state)
        parcel.writeString(stateStrForCoach)
        parcel.writeString(stateStrForStudent)
        parcel.writeString(refuseReason)
        parcel.writeString(createTime)
        parcel.writeString(updateTime)
        // Booleans travel as one byte, 1 for true and 0 for false, matching the constructor's != 0
        // check.
        parcel.writeByte(if (isFromStudent) 1 else 0)
        parcel.writeString(trainTimeStr)
        parcel.writeByte(if (showCommentButton) 1 else 0)
        parcel.writeByte(if (showCancelButton) 1 else 0)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must stay named CREATOR, the static field Android looks up to unparcel this type.
     */
    companion object CREATOR : Parcelable.Creator<DatingDated> {
        override fun createFromParcel(parcel: Parcel): DatingDated {
            return DatingDated(parcel)
        }

        /**
         * Every slot starts null and is filled later by the caller.
         */
        override fun newArray(size: Int): Array<DatingDated?> {
            return arrayOfNulls(size)
        }
    }

}
