/*
 * Holds a journey's alterable flag and its list of GalleroTrip values, and writes and reads them
 * by hand through an Android Parcel. writeToParcel and GalleroJourneyCreator must keep the same
 * field order, since the parcel carries no field names.
 */
package app.gallero

import android.os.Parcel
import android.os.Parcelable

data class GalleroJourney(
    val alterable: Boolean?,
    val travels: List<GalleroTrip>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable field is prefixed by a presence int, 0 for null and 1 for set. For
        // example, alterable false with one trip writes 1, 0, 1, 1, then the trip.
        if (alterable == null) dest.writeInt(0)
        else {
            dest.writeInt(1); dest.writeInt(if (alterable == true) 1 else 0)
        }
        if (travels == null) dest.writeInt(0)
        else {
            dest.writeInt(1); dest.writeInt(travels.size)
            travels.forEach { it.writeToParcel(dest, flags) }
        }
    }

    class GalleroJourneyCreator : Parcelable.Creator<GalleroJourney> {
        override fun createFromParcel(parcel: Parcel): GalleroJourney {
            // Reads the presence int, then the value, in write order. A zero presence reads
            // nothing further for that field.
            val alterable = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val travels = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                ArrayList<GalleroTrip>(size).apply {
                    repeat(size) { this.add(GalleroTrip.CREATOR.createFromParcel(parcel)) }
                }
            } else null
            return GalleroJourney(alterable, travels)
        }

        override fun newArray(size: Int): Array<GalleroJourney?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = GalleroJourneyCreator()
    }
}
