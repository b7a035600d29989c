/*
 * Wraps the list of offers read from the JSON key products and can be passed as either
 * Serializable or Parcelable. The Parcelable side carries no data, because createFromParcel builds
 * an instance with the no-argument constructor. As a result, products is null after a parcel round
 * trip, and only the Serializable path keeps the list.
 */
package com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class RemoteOffers(): Serializable, Parcelable {

    @SerializedName("products")
    var products: ArrayList<ProductOffer>? = null

    // Nothing is read back from the parcel
    constructor(parcel: Parcel): this()

    constructor(products: ArrayList<ProductOffer>?): this() {
        this.products = products
    }

    override fun describeContents(): Int {
        return 0
    }

    // Nothing is written to the parcel
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    companion object CREATOR : Parcelable.Creator<RemoteOffers> {
        override fun createFromParcel(parcel: Parcel): RemoteOffers {
            return RemoteOffers(parcel)
        }

        override fun newArray(size: Int): Array<RemoteOffers?> {
            return arrayOfNulls(size)
        }
    }
}
