/*
 * Holds one trip's id, origin and destination, parcelled by hand with a presence flag before each
 * field. Nested TripOrigin data is written inline, so a reader must consume exactly what
 * TripOrigin writes before reading the next flag.
 */
package app.gallero

import android.os.Parcel
import android.os.Parcelable

data class GalleroTrip(
    val id: Int?,
    val origin: TripOrigin?,
    val destination: TripOrigin?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order is id, origin, destination, each behind a presence flag.
     * GalleroTripCreator reads in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null) dest.writeInt(0)
        else {
            dest.writeInt(1); dest.writeInt(id)
        }

        if (origin == null) dest.writeInt(0)
        else {
            // The origin's fields follow its flag directly, with no length prefix.
            dest.writeInt(1); origin.writeToParcel(dest, flags)
        }

        if (destination == null) dest.writeInt(0)
        else {
            dest.writeInt(1); destination.writeToParcel(dest, flags)
        }
    }

    class GalleroTripCreator : Parcelable.Creator<GalleroTrip> {
        override fun createFromParcel(parcel: Parcel): GalleroTrip {
            // Kotlin evaluates arguments left to right, so the reads run id, origin, destination,
            // matching writeToParcel. Reordering these arguments would misread the parcel.
            return GalleroTrip(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else TripOrigin.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) TripOrigin.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<GalleroTrip?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = GalleroTripCreator()
    }
}
