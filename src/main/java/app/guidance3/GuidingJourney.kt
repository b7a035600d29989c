/*
 * Carries a journey, its type, trip shapes and results id between Android components as a
 * Parcelable value. Equality and hash code cover all four properties, so two instances match only
 * when each property matches. The Parcel holds the fields in one fixed order: journey, type,
 * shapes, results id.
 */
package app.guidance3

import android.os.Parcel
import android.os.Parcelable
import app.journey5.Journey
import app.navigation.TripShapes

class GuidingJourney(
    val journey: Journey,
    val journeyType: String?,
    var tripShapes: TripShapes?,
    var resultsId: String?,
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GuidingJourney) return false

        if (journey != other.journey) return false
        if (journeyType != other.journeyType) return false
        if (tripShapes != other.tripShapes) return false
        if (resultsId != other.resultsId) return false

        return true
    }

    /**
     * Folds the four hashes together with the multiplier 31 and uses 0 for a null property, so
     * equal instances get equal hashes.
     */
    override fun hashCode(): Int {
        var result = journey.hashCode()
        result = 31 * result + (journeyType?.hashCode() ?: 0)
        result = 31 * result + (tripShapes?.hashCode() ?: 0)
        result = 31 * result + (resultsId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GuidingJourney(journey=$journey, journeyType=$journeyType, tripShapes=$tripShapes, resultsId=$resultsId)"
    }

    /**
     * This write order must match the read order in createFromParcel, or values would be read back
     * into the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(journey, flags)
        parcel.writeString(journeyType)
        parcel.writeParcelable(tripShapes, flags)
        parcel.writeString(resultsId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GuidingJourney> {
            override fun createFromParcel(parcel: Parcel): GuidingJourney {
                // The journey is read with a non-null assertion, so a parcel holding a null
                // journey throws here.
                return GuidingJourney(
                    parcel.readParcelable(GuidingJourney::class.java.classLoader)!!,
                    parcel.readString(),
                    parcel.readParcelable(GuidingJourney::class.java.classLoader),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<GuidingJourney?> {
                return arrayOfNulls(size)
            }
        }
    }
}
