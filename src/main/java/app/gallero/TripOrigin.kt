/*
 * Holds one validation point of a trip: an id, a timestamp, a place label and id, and an alterable
 * flag, parcelled by hand in that order. The Int and Boolean fields carry an int presence flag,
 * while the Date and String rely on Parcel's own null handling.
 */
package app.gallero

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class TripOrigin(
    val validationId: Int?,
    val validationDTHR: Date?,
    val localisationLabel: String?,
    val localisationId: Int?,
    val alterable: Boolean?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (validationId == null) dest.writeInt(0)
        else {
            dest.writeInt(1); dest.writeInt(validationId)
        }
        // writeSerializable and writeString accept null, and their readers return it, so these two
        // fields need no presence flag.
        dest.writeSerializable(validationDTHR)

        dest.writeString(localisationLabel)

        if (localisationId == null) dest.writeInt(0)
        else {
            dest.writeInt(1); dest.writeInt(localisationId)
        }
        // Example: validationId 5, no date, a label, localisationId null and alterable true write
        // 1, 5, the null date, the label, 0, 1, 1.
        if (alterable == null) dest.writeInt(0)
        else {
            dest.writeInt(1); dest.writeInt(if (alterable) 1 else 0)
        }
    }

    class TripOriginCreator : Parcelable.Creator<TripOrigin> {
        override fun createFromParcel(parcel: Parcel): TripOrigin {
            // Arguments are read left to right, in the same order writeToParcel writes the fields.
            return TripOrigin(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readSerializable() as Date?,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<TripOrigin?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = TripOriginCreator()
    }
}
