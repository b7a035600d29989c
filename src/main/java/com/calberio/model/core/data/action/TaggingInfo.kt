package com.calberio.model.core.data.action

import android.os.Parcel
import android.os.Parcelable

/**
 * What an action is tagged with: the transport [mode] of the step or place it comes from and
 * whether it was opened from the roadmap.
 */
data class TaggingInfo(
    val mode: String?,
    val fromRoadmap: Boolean = false,
) : Parcelable {

    override fun describeContents(): Int = 0

    /** Writes mode then fromRoadmap; CREATOR reads them back in that order. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mode)
        dest.writeInt(if (fromRoadmap) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaggingInfo> = object : Parcelable.Creator<TaggingInfo> {
            override fun createFromParcel(source: Parcel): TaggingInfo =
                TaggingInfo(source.readString(), source.readInt() != 0)

            override fun newArray(size: Int): Array<TaggingInfo?> = arrayOfNulls(size)
        }
    }
}
