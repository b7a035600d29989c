/*
 * Models a place selection as a sealed, parcelable value: no place, a place given by item and
 * brand ids, or those ids together with a schedule place. Each variant writes its own fields and
 * reads them back in the same order through its own CREATOR. The parcel carries no variant tag, so
 * the reader must already know which subtype to expect.
 */
package app.placedetail

import android.os.Parcel
import android.os.Parcelable
import transit.schedule.Place as Poi

sealed class PlaceItem : Parcelable {

    object EmptyPlace : PlaceItem() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes one int so the empty variant still occupies the parcel; its value is
            // discarded on read.
            parcel.writeInt(1)
        }

        // Only a marker value is parcelled; reading always yields the singleton.
        @JvmField
        val CREATOR = object : Parcelable.Creator<EmptyPlace> {
            override fun createFromParcel(parcel: Parcel): EmptyPlace {
                // Consumes that int to keep the parcel position aligned, then returns the shared
                // object.
                return EmptyPlace.apply { parcel.readInt() }
            }

            override fun newArray(size: Int): Array<EmptyPlace?> {
                return arrayOfNulls(size)
            }
        }

    }

    data class Place(
        val placeItemId: String,
        val brandId: String
    ) : PlaceItem() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(placeItemId)
                writeString(brandId)
            }
        }

        companion object {
            @JvmField
            val CREATOR = PlaceCreator()
        }

        class PlaceCreator : Parcelable.Creator<Place> {
            override fun createFromParcel(parcel: Parcel): Place {
                return with(parcel) {
                    // Reads both strings in write order; a null string throws a
                    // NullPointerException.
                    Place(placeItemId = readString()!!, brandId = readString()!!)
                }
            }

            override fun newArray(size: Int): Array<Place?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class PlacePoi(
        val poi: Poi,
        val placeItemId: String,
        val brandId: String
    ) : PlaceItem() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                // The poi is written first by its own Parcelable code, so both ids follow where
                // its data ends.
                poi.writeToParcel(parcel, flags)
                writeString(placeItemId)
                writeString(brandId)
            }
        }

        companion object {
            @JvmField
            val CREATOR = PlacePoiCreator()
        }

        class PlacePoiCreator : Parcelable.Creator<PlacePoi> {
            override fun createFromParcel(parcel: Parcel): PlacePoi {
                return with(parcel) {
                    // Argument order mirrors the write order: poi, then placeItemId, then brandId.
                    PlacePoi(
                        Poi.CREATOR.createFromParcel(this),
                        readString()!!,
                        readString()!!
                    )
                }
            }

            override fun newArray(size: Int): Array<PlacePoi?> {
                return arrayOfNulls(size)
            }
        }
    }
}
