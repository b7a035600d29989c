/*
 * Holds one service entry that Gson fills from the JSON keys named in the annotations and that
 * Android can pass between components as a Parcelable. Parcel data is positional, so the secondary
 * constructor and writeToParcel must keep the same field order.
 */
package app.dorvenex

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DorveNex(
    @SerializedName("operatorid") val operatorid: String? = null,
    @SerializedName("serviceName") val serviceName: String? = null,
    @SerializedName("waitingTime") val waitingTime: Int = 0,
    @SerializedName("bookingLink") private val bookingLink: String? = null,
    @SerializedName("nbSeats") val nbSeats: Int = 0,

    ) : Parcelable {

    /**
     * Reads string, string, int, string, int, mirroring writeToParcel; reordering either side
     * shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt()
    )

    override fun describeContents(): Int {
        TODO("not implemented")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(operatorid)
        parcel.writeString(serviceName)
        parcel.writeInt(waitingTime)
        parcel.writeString(bookingLink)
        parcel.writeInt(nbSeats)
    }

    companion object CREATOR : Parcelable.Creator<DorveNex> {
        override fun createFromParcel(parcel: Parcel): DorveNex {
            return DorveNex(parcel)
        }

        override fun newArray(size: Int): Array<DorveNex?> {
            return arrayOfNulls(size)
        }
    }
}
