/*
 * Models one line of an order as Gson-mapped fields and is marked both Serializable and
 * Parcelable. It is filled either by Gson through the SerializedName keys or by the long
 * constructor, which stores several arguments under different field names. Some fields are private
 * with plain getters, so outside code can read but not reassign them; the rest are public vars.
 * payMethod is never set by the constructor and stays null until Gson or a caller assigns it.
 */
package app.schedule

import android.os.Parcel
import android.os.Parcelable
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Description
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Labels
import java.io.Serializable
import com.google.gson.annotations.SerializedName

open class OrderLine : Serializable, Parcelable {

    constructor()
    /**
     * Argument names differ from field names: deliveryId goes to orderId, deliveryItemId to
     * itemId, productCode to productId, contractStartDate and contractEndDate to the validity
     * dates, and contractValidityZone to validityZones. JSON keys follow the field names, not
     * these arguments.
     */
    constructor(
        deliveryId: Int?,
        deliveryItemId: Int?,
        operationType: String?,
        networkId: Int?,
        productCode: Map<String, Description>?,
        articleCode: Map<String, Labels>?,
        quantity: Int?,
        quantityType: String?,
        amount: Int?,
        vatRate: Int?,
        currency: String?,
        contractStartDate: String?,
        contractEndDate: String?,
        holderStatusCode: String?,
        contractType: String?,
        customerProfile: String?,
        contractProvider: String?,
        contractSerialNumber: Long?,
        contractValidityZone: String?,
        profile: ArrayList<Any>?,
        reloadingRequestDate: String?,
        pendingId: Int?,
        action: Int?
    ) : this() {
        this.orderId = deliveryId
        this.itemId = deliveryItemId
        this.operationType = operationType
        this.networkId = networkId
        this.productId = productCode
        this.articleCode = articleCode
        this.quantity = quantity
        this.quantityType = quantityType
        this.amount = amount
        this.vatRate = vatRate
        this.currency = currency
        this.validityStartingDate = contractStartDate
        this.validityEndingDate = contractEndDate
        this.holderStatusCode = holderStatusCode
        this.contractType = contractType
        this.customerProfile = customerProfile
        this.contractProvider = contractProvider
        this.contractSerialNumber = contractSerialNumber
        this.validityZones = contractValidityZone
        this.profile = profile
        this.reloadingRequestDate = reloadingRequestDate
        this.pendingId = pendingId
        this.action = action
    }

    /**
     * Delegates to the empty constructor and reads nothing from the parcel, so an instance
     * restored this way has every field null.
     */
    constructor(parcel: Parcel) : this()

    /** payment method. */
    @SerializedName("payMethod") var payMethod: Int? = null
    /**
     * Private, so only the constructor or Gson, which writes fields reflectively, can set it; the
     * same holds for the other private fields with getters below.
     */
    @SerializedName("orderId") private var orderId: Int? = null
    fun getOrderId(): Int? = orderId

    @SerializedName("itemId") private var itemId: Int? = null
    fun getItemId(): Int? = itemId

    @SerializedName("operationType") private var operationType: String? = null
    fun getOperationType(): String? = operationType


    @SerializedName("networkId") var networkId: Int? = null
    /**
     * Maps string keys to Description objects, unlike PurchaseRecord, where the same JSON key
     * holds an Int.
     */
    @SerializedName("productId") var productId: Map<String, Description>? = null
    @SerializedName("articleCode") var articleCode: Map<String, Labels>? = null
    @SerializedName("quantity") var quantity: Int? = null
    @SerializedName("quantityType") var quantityType: String? = null
    @SerializedName("amount") private var amount: Int? = null
    fun getAmount(): Int? = amount

    @SerializedName("vatRate") private var vatRate: Int? = null
    fun getVatRate(): Int? = vatRate

    @SerializedName("currency") var currency: String? = null
    @SerializedName("validityStartingDate") var validityStartingDate: String? = null
    @SerializedName("validityEndingDate") var validityEndingDate: String? = null
    @SerializedName("holderStatusCode") var holderStatusCode: String? = null
    @SerializedName("contractType") var contractType: String? = null
    @SerializedName("customerProfile") var customerProfile: String? = null
    @SerializedName("contractProvider") var contractProvider: String? = null
    @SerializedName("contractSerialNumber") var contractSerialNumber: Long? = null
    @SerializedName("validityZones") var validityZones: String? = null
    @SerializedName("profile") var profile: ArrayList<Any>? = null
    @SerializedName("reloadingRequestDate") var reloadingRequestDate: String? = null
    @SerializedName("pendingId") private var pendingId: Int? = null
    fun getPendingId(): Int? = pendingId
    @SerializedName("action") var action: Int? = null

    override fun describeContents(): Int = 0

    /**
     * Writes no fields, matching the parcel constructor that reads none.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    /**
     * Android locates the creator through a static CREATOR field, which naming the companion
     * CREATOR provides.
     */
    companion object CREATOR : Parcelable.Creator<OrderLine> {
        override fun createFromParcel(parcel: Parcel): OrderLine {
            return OrderLine(parcel)
        }

        override fun newArray(size: Int): Array<OrderLine?> {
            return arrayOfNulls(size)
        }
    }
}
