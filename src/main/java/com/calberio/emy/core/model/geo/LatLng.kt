/*
 * Holds a latitude/longitude pair of doubles that can be serialized with kotlinx.serialization and
 * passed through Android Parcels, writing and reading the two values in the same fixed order.
 */
package com.calberio.emy.core.model.geo

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class LatLng(
    val latitude: Double,
    val longitude: Double,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Latitude goes first; createFromParcel reads in this same order, so swapping either side
        // swaps the coordinates.
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LatLng> = object : Parcelable.Creator<LatLng> {
            override fun createFromParcel(parcel: Parcel): LatLng =
                LatLng(
                    latitude = parcel.readDouble(),
                    longitude = parcel.readDouble(),
                )

            override fun newArray(size: Int): Array<LatLng?> = arrayOfNulls(size)
        }
    }
}
