/*
 * Response that holds the refundable items. Gson fills the list from the JSON key
 * "refundableItems".
 */
package com.cysafen.sdk.ugap.retrieve.refundable.products.entity

import android.os.Parcel
import android.os.Parcelable
import com.cysafen.sdk.ugap.retrieve.refundable.products.flow.strategy.model.RefundableItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/*
Class : RefundableProductsResponse
Features: Response class
*/
open class RefundableProductsResponse() : Serializable, Parcelable {

    /**
     * The list stays null when the JSON has no "refundableItems" key.
     */
    @SerializedName("refundableItems")
    var refundableItems: ArrayList<RefundableItem>? = null

    constructor(parcel: Parcel) : this() {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    /**
     * Android looks up this companion by its CREATOR name to rebuild responses.
     */
    companion object CREATOR : Parcelable.Creator<RefundableProductsResponse> {
        override fun createFromParcel(parcel: Parcel): RefundableProductsResponse {
            return RefundableProductsResponse(parcel)
        }

        /**
         * Returns an array of the requested size in which every slot is null.
         */
        override fun newArray(size: Int): Array<RefundableProductsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
