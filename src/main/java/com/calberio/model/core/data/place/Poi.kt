package com.calberio.model.core.data.place

import android.os.Parcel
import android.os.Parcelable
import com.calberio.maps.model.LatLng

/**
 * A point an action leads to or starts from: its id, its name and its position.
 */
data class Poi(
    val id: String,
    val name: String,
    val latLng: LatLng,
) : Parcelable {

    constructor(id: String, name: String, latitude: Double, longitude: Double) :
        this(id, name, LatLng(latitude, longitude))

    override fun describeContents(): Int = 0

    /** Writes id, name, latitude and longitude; CREATOR reads them back in that order. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeDouble(latLng.latitude)
        dest.writeDouble(latLng.longitude)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Poi> = object : Parcelable.Creator<Poi> {
            override fun createFromParcel(source: Parcel): Poi =
                Poi(source.readString().orEmpty(), source.readString().orEmpty(), source.readDouble(), source.readDouble())

            override fun newArray(size: Int): Array<Poi?> = arrayOfNulls(size)
        }
    }
}
