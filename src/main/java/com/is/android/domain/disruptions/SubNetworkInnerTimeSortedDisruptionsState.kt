/*
 * Holds a disruption group's level, category and criticity strings plus lists of current and
 * future disruption ids, and writes them to an Android Parcel by hand. writeToParcel writes the
 * three strings, then each list as its size followed by its ids. DisruptionsStateCreator reads
 * everything back in that exact order, so the two methods must change together.
 */
package com.`is`.android.domain.disruptions

import android.os.Parcel
import android.os.Parcelable

data class SubNetworkInnerTimeSortedDisruptionsState(
    val level: String = "",
    val category: String = "",
    val criticity: String = "",
    val currents: List<SubNetworkInnerDisruptionId> = emptyList(),
    val futures: List<SubNetworkInnerDisruptionId> = emptyList(),
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubNetworkInnerTimeSortedDisruptionsState> = DisruptionsStateCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(level)
        dest.writeString(category)
        dest.writeString(criticity)
        // The size prefix tells the reader how many ids to read; two currents write 2 and then
        // both ids.
        dest.writeInt(currents.size)
        currents.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(futures.size)
        futures.forEach { it.writeToParcel(dest, flags) }
    }

    class DisruptionsStateCreator : Parcelable.Creator<SubNetworkInnerTimeSortedDisruptionsState> {
        override fun createFromParcel(parcel: Parcel): SubNetworkInnerTimeSortedDisruptionsState {
            return SubNetworkInnerTimeSortedDisruptionsState(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                List(parcel.readInt()) { SubNetworkInnerDisruptionId.CREATOR.createFromParcel(parcel) },
                List(parcel.readInt()) { SubNetworkInnerDisruptionId.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<SubNetworkInnerTimeSortedDisruptionsState?> {
            return arrayOfNulls(size)
        }
    }
}
