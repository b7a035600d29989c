/*
 * Carries the Gson-parsed refundableItems list and implements both Serializable and Parcelable.
 */
package app.refund.model3

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import refund2.RefundableItem

open class RefundResponse : Serializable, Parcelable {

    @SerializedName("refundableItems")
    var refundableItems: ArrayList<RefundableItem>? = null


    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // No state is written to the parcel.
    }

    constructor()

    @Suppress("EmptyFunctionBlock")
    constructor(parcel: Parcel) : this()


    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
     * unparcel this type.
     */
    companion object CREATOR : Parcelable.Creator<RefundResponse> {

        override fun createFromParcel(parcel: Parcel): RefundResponse {
            return RefundResponse(parcel)
        }

        override fun newArray(size: Int): Array<RefundResponse?> {
            return arrayOfNulls(size)
        }
    }
}
