/*
 * Wraps a string id as a Parcelable, writing it as a single string and reading it back the same
 * way.
 */
package com.`is`.android.domain.disruptions

import android.os.Parcel
import android.os.Parcelable

data class SubNetworkInnerDisruptionId(val id: String = "") : Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubNetworkInnerDisruptionId> {
        override fun createFromParcel(parcel: Parcel): SubNetworkInnerDisruptionId {
            // The non-null assertion throws if the parcel holds no string at the read position.
            return SubNetworkInnerDisruptionId(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SubNetworkInnerDisruptionId?> {
            return arrayOfNulls(size)
        }
    }

}
