/*
 * Wraps the "products" array of ProductOffer entries parsed by Gson, with a CREATOR companion for
 * Android's Parcelable lookup.
 */
package app.schedule

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ProductOfferList() : Serializable, Parcelable {

    @SerializedName("products")
    var products: ArrayList<ProductOffer>? = null

    /**
     * Stores the given list directly, shared with the caller.
     */
    constructor(products: ArrayList<ProductOffer>?) : this() {
        this.products = products
    }

    constructor(parcel: Parcel) : this() {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductOfferList> {
        override fun createFromParcel(parcel: Parcel): ProductOfferList {
            return ProductOfferList(parcel)
        }

        override fun newArray(size: Int): Array<ProductOfferList?> {
            return arrayOfNulls(size)
        }
    }
}
