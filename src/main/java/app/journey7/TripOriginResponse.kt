/*
 * Holds one trip-origin validation as read from JSON, turns it into a TripOrigin with a parsed
 * date through toValidation, and lets it travel through Android Parcels. Each of the three
 * nullable non-string fields goes into the Parcel as a 0/1 presence flag followed by its value.
 * TripOriginResponseCreator must read flags, values and strings in exactly the order writeToParcel
 * writes them.
 */
package app.journey7

import android.os.Parcel
import android.os.Parcelable
import app.gallero.TripOrigin
import app.util.parseDate
import com.google.gson.annotations.SerializedName

class TripOriginResponse(
    @field:SerializedName("validationId")
    private val validationId: Int? = null,
    @field:SerializedName("validationDTHR")
    private val validationDTHR: String? = null,
    @field:SerializedName("localisationLabel")
    private val localisationLabel: String? = null,
    @field:SerializedName("localisationId")
    private val localisationId: Int? = null,
    @field:SerializedName("alterable")
    private val alterable: Boolean? = null
) : Parcelable {

    class TripOriginResponseCreator : Parcelable.Creator<TripOriginResponse> {
        override fun createFromParcel(parcel: Parcel): TripOriginResponse {
            // Read order is flag and validationId, two strings, flag and localisationId, then flag
            // and an int that becomes alterable by comparing it with 0.
            return TripOriginResponse(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TripOriginResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A missing validationDTHR gives a null validation date. The other fields pass through unchanged,
     * including nulls.
     */
    fun toValidation() : TripOrigin {
        // The date string is parsed with the same pattern used for travel begin and end dates.
        return TripOrigin(
            validationId = validationId,
            validationDTHR = validationDTHR?.parseDate("yyyy-MM-dd'T'HH:mm:ss") ,
            localisationLabel = localisationLabel,
            localisationId = localisationId,
            alterable = alterable
        )
    }

    override fun describeContents() = 0

    /**
     * Equality compares the raw validationDTHR string, not a parsed date.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TripOriginResponse) return false

        if (validationId != other.validationId) return false
        if (validationDTHR != other.validationDTHR) return false
        if (localisationLabel != other.localisationLabel) return false
        if (localisationId != other.localisationId) return false
        if (alterable != other.alterable) return false

        return true
    }

    /**
     * Same scheme as equals: factor 31 per field, with null counting as 0.
     */
    override fun hashCode(): Int {
        var result = validationId?.hashCode() ?: 0
        result = 31 * result + (validationDTHR?.hashCode() ?: 0)
        result = 31 * result + (localisationLabel?.hashCode() ?: 0)
        result = 31 * result + (localisationId?.hashCode() ?: 0)
        result = 31 * result + (alterable?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TripOriginResponse(validationId=$validationId, validationDTHR=$validationDTHR, localisationLabel=$localisationLabel, localisationId=$localisationId, alterable=$alterable)"
    }

    /**
     * For example, validationId 5, both strings null, localisationId null and alterable false
     * write 1, 5, null, null, 0, 1, 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (validationId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(validationId)
        }
        dest.writeString(validationDTHR)
        dest.writeString(localisationLabel)
        if (localisationId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(localisationId)
        }
        if (alterable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A Boolean is written as an int, 1 for true and 0 for false, and read back by testing
            // it against 0.
            dest.writeInt(if (alterable) 1 else 0)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TripOriginResponse> = TripOriginResponseCreator()
    }
}
