/*
 * Pairs a sub-network id and name with its time-sorted disruption state and its lines, and
 * serialises them into a Parcel. The nested state is written inline through its own writeToParcel
 * and read back through its CREATOR, so no marker or length comes before it. Lines are written as
 * a count followed by writeParcelable entries. The creator reads the fields in the same order they
 * were written.
 */
package com.`is`.android.domain.disruptions

import android.os.Parcel
import android.os.Parcelable
import app.line2.Line

data class SubNetworkTimeSortedLinesDisruptionsRaw(
    val id: String = "",
    val name: String = "",
    val disruptions: SubNetworkInnerTimeSortedDisruptionsState = SubNetworkInnerTimeSortedDisruptionsState(),
    val lines: List<Line> = emptyList(),
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubNetworkTimeSortedLinesDisruptionsRaw> = LinesDisruptionsRawCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        disruptions.writeToParcel(dest, flags)
        dest.writeInt(lines.size)
        lines.forEach { dest.writeParcelable(it, flags) }
    }

    class LinesDisruptionsRawCreator : Parcelable.Creator<SubNetworkTimeSortedLinesDisruptionsRaw> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): SubNetworkTimeSortedLinesDisruptionsRaw {
            return SubNetworkTimeSortedLinesDisruptionsRaw(
                parcel.readString()!!,
                parcel.readString()!!,
                SubNetworkInnerTimeSortedDisruptionsState.CREATOR.createFromParcel(parcel),
                List(parcel.readInt()) {
                    // This class's class loader is used to load each Line. The cast then drops the
                    // nullable element type that readParcelable returns.
                    parcel.readParcelable<Line>(SubNetworkTimeSortedLinesDisruptionsRaw::class.java.classLoader)
                } as List<Line>
            )
        }

        override fun newArray(size: Int): Array<SubNetworkTimeSortedLinesDisruptionsRaw?> {
            return arrayOfNulls(size)
        }
    }
}
