/*
 * Holds one card operation in a flatter form than OperationDescriptor. Product and article are a
 * single Int and String, and holder status, customer profile and contract provider are Ints. The
 * operation type is read from the operationType key, and a commercialProfile string is added. Gson
 * fills the nullable properties from matching JSON keys, or the secondary constructor sets all of
 * them in one positional call. Serializable, Parcelable and CREATOR follow the same pattern as
 * OperationDescriptor.
 */
package com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model

import android.os.Parcel
import android.os.Parcelable
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.environment.holder.Profile
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The no-argument primary constructor gives Gson an empty instance to fill, and every key absent
 * from the JSON leaves its property null.
 */
open class OperationDescriptorValidate(): Serializable, Parcelable
{
    @SerializedName("orderId") var orderId: Int? = null
    @SerializedName("itemId") var itemId: Int? = null
    // The JSON key here is operationType, while OperationDescriptor uses contractOperationType, so
    // one payload fills this field in only one of the two classes.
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
    // holderStatusCode, customerProfile and contractProvider are Int here, so Gson fails on any
    // JSON value for them that it cannot read as a number.
    @SerializedName("holderStatusCode") var holderStatusCode: Int? = null
    @SerializedName("contractType") var contractType: String? = null
    @SerializedName("commercialProfile") var commercialProfile: String? = null
    @SerializedName("customerProfile") var customerProfile: Int? = null
    @SerializedName("contractProvider") var contractProvider: Int? = null
    @SerializedName("contractSerialNumber") var contractSerialNumber: Long? = null
    @SerializedName("validityZones") var validityZones: String? = null
    @SerializedName("profile") var profile: ArrayList<Profile>? = null
    @SerializedName("reloadingRequestDate") var reloadingRequestDate: String? = null
    @SerializedName("pendingId") var pendingId: Int? = null
    @SerializedName("action") var action: Int? = null

    constructor(parcel: Parcel) : this() {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    // Unlike OperationDescriptor's constructor, this one takes payMethod right after amount and
    // commercialProfile right before customerProfile. contractOperationType is stored in
    // operationType and productCode in productId, so positional arguments must follow this exact
    // order.
    constructor(
        deliveryId: Int?,
        deliveryItemId: Int?,
        contractOperationType: String?,
        networkId: Int?,
        productCode: Int?,
        articleCode: String?,
        quantity: Int?,
        quantityType: String?,
        amount: Int?,
        payMethod: Int?,
        vatRate: Int?,
        currency: String?,
        contractStartDate: String?,
        contractEndDate: String?,
        holderStatusCode: Int?,
        contractType: String?,
        commercialProfile: String?,
        customerProfile: Int?,
        contractProvider: Int?,
        contractSerialNumber: Long?,
        contractValidityZone: String?,
        profile: ArrayList<Profile>?,
        reloadingRequestDate: String?,
        pendingId: Int?,
        action: Int?,
    ): this() {
        this.orderId = deliveryId
        this.itemId = deliveryItemId
        this.operationType = contractOperationType
        this.networkId = networkId
        this.productId = productCode
        this.articleCode = articleCode
        this.quantity = quantity
        this.quantityType = quantityType
        this.amount = amount
        this.payMethod = payMethod
        this.vatRate = vatRate
        this.currency = currency
        this.validityStartingDate = contractStartDate
        this.validityEndingDate = contractEndDate
        this.holderStatusCode = holderStatusCode
        this.contractType = contractType
        this.commercialProfile = commercialProfile
        this.customerProfile = customerProfile
        this.contractProvider = contractProvider
        this.contractSerialNumber = contractSerialNumber
        this.validityZones = contractValidityZone
        this.profile = profile
        this.reloadingRequestDate = reloadingRequestDate
        this.pendingId = pendingId
        this.action = action
    }

    // As in OperationDescriptor, Kotlin exposes this companion as the static CREATOR field Android
    // needs.
    companion object CREATOR : Parcelable.Creator<OperationDescriptorValidate> {
        /**
         * Returns whatever the Parcel constructor builds.
         */
        override fun createFromParcel(parcel: Parcel): OperationDescriptorValidate {
            return OperationDescriptorValidate(parcel)
        }

        /**
         * Gives the parcel framework an all-null array of the requested size.
         */
        override fun newArray(size: Int): Array<OperationDescriptorValidate?> {
            return arrayOfNulls(size)
        }
    }
}
