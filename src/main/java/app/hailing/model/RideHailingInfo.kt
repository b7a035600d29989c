/*
 * Holds one ride-hailing offer that Gson maps from JSON keys and that is passed between Android
 * components as a Parcelable. The object is written to a Parcel field by field and rebuilt by
 * CREATOR, which reads the same fields in the same order. The nullable id and fleetInfo survive
 * the round trip as null.
 */
package app.hailing.model

import android.os.Parcel
import android.os.Parcelable
import app.network.model.FleetInfoResponse
import com.google.gson.annotations.SerializedName

data class RideHailingInfo(@SerializedName("id") private val id: String?,
                           @SerializedName("operatorid") val operatorid: String,
                           @SerializedName("serviceName") private val serviceName: String,
                           @SerializedName("waitingTime") val waitingTime: Int,
                           @SerializedName("nbSeats") private val nbSeats: Int,
                           @SerializedName("fleetInfo") private val fleetInfo: FleetInfoResponse?) : Parcelable {

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * The write order here must match the read order in createFromParcel, because Parcel values
     * carry no field names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(operatorid)
        dest.writeString(serviceName)
        dest.writeInt(waitingTime)
        dest.writeInt(nbSeats)
        // fleetInfo may be null, and a null Parcelable is read back as null.
        dest.writeParcelable(fleetInfo, flags)
    }

    companion object CREATOR : Parcelable.Creator<RideHailingInfo> {
        /**
         * The non-null assertions on the second and third strings hold as long as writeToParcel
         * wrote the non-null operatorid and serviceName, and they throw a NullPointerException
         * otherwise.
         */
        override fun createFromParcel(parcel: Parcel): RideHailingInfo {
            return RideHailingInfo(
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readParcelable(RideHailingInfo::class.java.classLoader))
        }

        /**
         * The Parcelable contract expects an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<RideHailingInfo?> {
            return arrayOfNulls(size)
        }
    }
}
