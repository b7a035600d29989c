/*
 * Holds a rectangle given by two LatLng corners, serializable with kotlinx.serialization and
 * parcelable by handing each corner to LatLng's own parcel code, so a bounds takes four doubles in
 * a Parcel.
 */
package com.calberio.emy.core.model.geo

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class LatLngBounds(
    val southwest: LatLng,
    val northeast: LatLng,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Corners are written back to back with no length or marker, southwest then northeast;
        // createFromParcel must read them in this order.
        southwest.writeToParcel(dest, flags)
        northeast.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LatLngBounds> = object : Parcelable.Creator<LatLngBounds> {
            override fun createFromParcel(parcel: Parcel): LatLngBounds =
                LatLngBounds(
                    southwest = LatLng.CREATOR.createFromParcel(parcel),
                    northeast = LatLng.CREATOR.createFromParcel(parcel),
                )

            override fun newArray(size: Int): Array<LatLngBounds?> = arrayOfNulls(size)
        }
    }
}
