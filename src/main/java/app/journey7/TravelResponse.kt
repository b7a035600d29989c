/*
 * Holds one travel item as read from JSON by Gson, with each field bound to its key by
 * @SerializedName, and lets it be passed through Android Parcels. writeToParcel and
 * TravelResponseCreator must stay in step: the creator reads the travelId presence flag and value,
 * then the twelve strings, in the order they were written. Adding or moving a field therefore
 * means changing both. equals, hashCode and toString cover all thirteen fields, private ones
 * included, while only the dates, stations and pricingMode are readable by the mapping code.
 */
package app.journey7

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so a missing JSON key leaves it null.
 */
class TravelResponse(
    @field:SerializedName("travelId")
    private val travelId: Int? = null,
    @field:SerializedName("validationDTHR")
    private val validationDTHR: String? = null,
    @field:SerializedName("transportMode")
    private val transportMode: String? = null,
    @field:SerializedName("validationLocalisationId")
    private val validationLocalisationId: String? = null,
    @field:SerializedName("validationLocalisationLabel")
    private val validationLocalisationLabel: String? = null,
    @field:SerializedName("validationTransactionType")
    private val validationTransactionType: String? = null,
    @field:SerializedName("beginDate")
    val beginDate: String? = null,
    @field:SerializedName("endDate")
    val endDate: String? = null,
    @field:SerializedName("beginStation")
    val beginStation: String? = null,
    @field:SerializedName("endStation")
    val endStation: String? = null,
    @field:SerializedName("beginZone")
    private val beginZone: String? = null,
    @field:SerializedName("endZone")
    private val endZone: String? = null,
    @field:SerializedName("pricingMode")
    val pricingMode: String? = null
) : Parcelable {

    /**
     * Rebuilds an instance from a Parcel filled by writeToParcel.
     */
    class TravelResponseCreator : Parcelable.Creator<TravelResponse> {
        override fun createFromParcel(parcel: Parcel): TravelResponse {
            // Kotlin evaluates arguments left to right, so the flag int is read before the
            // travelId value and both before the strings, matching the write order.
            return TravelResponse(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<TravelResponse?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents() = 0

    /**
     * Two responses are equal only when all thirteen fields match, with null matching null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TravelResponse) return false

        if (travelId != other.travelId) return false
        if (validationDTHR != other.validationDTHR) return false
        if (transportMode != other.transportMode) return false
        if (validationLocalisationId != other.validationLocalisationId) return false
        if (validationLocalisationLabel != other.validationLocalisationLabel) return false
        if (validationTransactionType != other.validationTransactionType) return false
        if (beginDate != other.beginDate) return false
        if (endDate != other.endDate) return false
        if (beginStation != other.beginStation) return false
        if (endStation != other.endStation) return false
        if (beginZone != other.beginZone) return false
        if (endZone != other.endZone) return false
        if (pricingMode != other.pricingMode) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in with the factor 31 and a null counts as 0, so objects that are
        // equal under equals get equal hashes.
        var result = travelId?.hashCode() ?: 0
        result = 31 * result + (validationDTHR?.hashCode() ?: 0)
        result = 31 * result + (transportMode?.hashCode() ?: 0)
        result = 31 * result + (validationLocalisationId?.hashCode() ?: 0)
        result = 31 * result + (validationLocalisationLabel?.hashCode() ?: 0)
        result = 31 * result + (validationTransactionType?.hashCode() ?: 0)
        result = 31 * result + (beginDate?.hashCode() ?: 0)
        result = 31 * result + (endDate?.hashCode() ?: 0)
        result = 31 * result + (beginStation?.hashCode() ?: 0)
        result = 31 * result + (endStation?.hashCode() ?: 0)
        result = 31 * result + (beginZone?.hashCode() ?: 0)
        result = 31 * result + (endZone?.hashCode() ?: 0)
        result = 31 * result + (pricingMode?.hashCode() ?: 0)
        return result
    }


    override fun toString(): String {
        return "TravelResponse(travelId=$travelId, validationDTHR=$validationDTHR, transportMode=$transportMode, validationLocalisationId=$validationLocalisationId, validationLocalisationLabel=$validationLocalisationLabel, validationTransactionType=$validationTransactionType, beginDate=$beginDate, endDate=$endDate, beginStation=$beginStation, endStation=$endStation, beginZone=$beginZone, endZone=$endZone, pricingMode=$pricingMode)"
    }


    /**
     * travelId is an Int? and cannot go straight into writeInt, so a presence flag of 0 or 1 goes
     * first and the value follows only when present. The strings are written as they are, since
     * writeString can carry null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (travelId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(travelId)
        }
        dest.writeString(validationDTHR)
        dest.writeString(transportMode)
        dest.writeString(validationLocalisationId)
        dest.writeString(validationLocalisationLabel)
        dest.writeString(validationTransactionType)
        dest.writeString(beginDate)
        dest.writeString(endDate)
        dest.writeString(beginStation)
        dest.writeString(endStation)
        dest.writeString(beginZone)
        dest.writeString(endZone)
        dest.writeString(pricingMode)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TravelResponse> = TravelResponseCreator()
    }
}
