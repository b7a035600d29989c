/*
 * Flat purchase data bean that uses mostly the same JSON keys as OrderLine. Every field here is a
 * public nullable var, and several keys carry different types: productId is an Int, articleCode a
 * String, and holderStatusCode, customerProfile and contractProvider are Ints. It also has a
 * commercialProfile key that OrderLine lacks.
 */
package app.schedule

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

open class PurchaseRecord : Serializable, Parcelable {

    constructor()


    /**
     * Delegates to the empty constructor without reading the parcel, so every field comes back
     * null.
     */
    constructor(parcel: Parcel) : this()

    @SerializedName("orderId") var orderId: Int? = null
    @SerializedName("itemId") var itemId: Int? = null
    @SerializedName("operationType") var operationType: String? = null
    @SerializedName("networkId") var networkId: Int? = null
    @SerializedName("productId") var productId: Int? = null
    @SerializedName("articleCode") var articleCode: String? = null
    @SerializedName("quantity") var quantity: Int? = null
    @SerializedName("quantityType") var quantityType: String? = null
    @SerializedName("amount") var amount: Int? = null
    @SerializedName("payMethod") var payMethod: Int? = null
    @SerializedName("vatRate") var vatRate: Int? = null
    @SerializedName("currency") var currency: String? = null
    @SerializedName("validityStartingDate") var validityStartingDate: String? = null
    @SerializedName("validityEndingDate") var validityEndingDate: String? = null
    @SerializedName("holderStatusCode") var holderStatusCode: Int? = null
    @SerializedName("contractType") var contractType: String? = null
    @SerializedName("commercialProfile") var commercialProfile: String? = null
    @SerializedName("customerProfile") var customerProfile: Int? = null
    @SerializedName("contractProvider") var contractProvider: Int? = null
    @SerializedName("contractSerialNumber") var contractSerialNumber: Long? = null
    @SerializedName("validityZones") var validityZones: String? = null
    @SerializedName("profile") var profile: ArrayList<Any>? = null
    @SerializedName("reloadingRequestDate") var reloadingRequestDate: String? = null
    @SerializedName("pendingId") var pendingId: Int? = null
    @SerializedName("action") var action: Int? = null

    override fun describeContents(): Int = 0

    /**
     * Writes nothing, consistent with the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    /**
     * Named CREATOR so Android can locate it as the class's static creator; newArray returns an
     * array of the requested size filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<PurchaseRecord> {
        override fun createFromParcel(parcel: Parcel): PurchaseRecord {
            return PurchaseRecord(parcel)
        }

        override fun newArray(size: Int): Array<PurchaseRecord?> {
            return arrayOfNulls(size)
        }
    }

}
