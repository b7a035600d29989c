package app.schedule

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Uses the same keys as OrderLine plus commercialProfile. productId, articleCode,
 * holderStatusCode, customerProfile and contractProvider have different types, so their values
 * cannot be copied across unchanged.
 */
open class PurchaseRecord : Serializable, Parcelable {

    /**
     * Every field starts null and is public, so an instance is filled by setting properties one by
     * one.
     */
    constructor()


    constructor(parcel: Parcel) : this()

    @n00.c_2("orderId") var orderId: Int? = null
    @n00.c_2("itemId") var itemId: Int? = null
    @n00.c_2("operationType") var operationType: String? = null
    @n00.c_2("networkId") var networkId: Int? = null
    @n00.c_2("productId") var productId: Int? = null
    @n00.c_2("articleCode") var articleCode: String? = null
    @n00.c_2("quantity") var quantity: Int? = null
    @n00.c_2("quantityType") var quantityType: String? = null
    @n00.c_2("amount") var amount: Int? = null
    @n00.c_2("payMethod") var payMethod: Int? = null
    @n00.c_2("vatRate") var vatRate: Int? = null
    @n00.c_2("currency") var currency: String? = null
    @n00.c_2("validityStartingDate") var validityStartingDate: String? = null
    @n00.c_2("validityEndingDate") var validityEndingDate: String? = null
    @n00.c_2("holderStatusCode") var holderStatusCode: Int? = null
    @n00.c_2("contractType") var contractType: String? = null
    @n00.c_2("commercialProfile") var commercialProfile: String? = null
    @n00.c_2("customerProfile") var customerProfile: Int? = null
    @n00.c_2("contractProvider") var contractProvider: Int? = null
    @n00.c_2("contractSerialNumber") var contractSerialNumber: Long? = null
    @n00.c_2("validityZones") var validityZones: String? = null
    @n00.c_2("profile") var profile: ArrayList<Any>? = null
    @n00.c_2("reloadingRequestDate") var reloadingRequestDate: String? = null
    @n00.c_2("pendingId") var pendingId: Int? = null
    @n00.c_2("action") var action: Int? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    companion object CREATOR : Parcelable.Creator<PurchaseRecord> {
        override fun createFromParcel(parcel: Parcel): PurchaseRecord {
            return PurchaseRecord(parcel)
        }

        override fun newArray(size: Int): Array<PurchaseRecord?> {
            return arrayOfNulls(size)
        }
    }

}
