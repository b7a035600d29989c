/*
 * Carries the order, product, price, validity and holder data of one card operation as nullable
 * properties. Gson reads and writes them under JSON keys equal to the property names. An object
 * starts empty through the no-argument constructor, or is filled in one call through the long
 * secondary constructor. The class is also Java Serializable and Android Parcelable, and its
 * CREATOR companion supplies the parcel factory.
 */
package com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model

import android.os.Parcel
import android.os.Parcelable
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Description
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Labels
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.environment.holder.Profile
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The empty primary constructor leaves every property null, so a key missing from incoming JSON
 * stays null rather than failing the parse.
 */
open class OperationDescriptor(): Serializable, Parcelable
{
    // payMethod is the only property the secondary constructor does not assign, so it stays null
    // unless it is set directly or read from JSON.
    @SerializedName("payMethod") var payMethod: Int? = null
    @SerializedName("orderId") var orderId: Int? = null
    @SerializedName("itemId") var itemId: Int? = null
    @SerializedName("contractOperationType") var contractOperationType: String? = null
    @SerializedName("networkId") var networkId: Int? = null
    // productId and articleCode are maps from string keys to Description and Labels objects. In
    // OperationDescriptorValidate the same keys hold a plain Int and a String, so JSON shaped for
    // one class does not parse into the other for these keys.
    @SerializedName("productId") var productId: Map<String, Description>? = null
    @SerializedName("articleCode") var articleCode: Map<String, Labels>? = null
    @SerializedName("quantity") var quantity: Int? = null
    @SerializedName("quantityType") var quantityType: String? = null
    @SerializedName("amount") var amount: Int? = null
    @SerializedName("vatRate") var vatRate: Int? = null
    @SerializedName("currency") var currency: String? = null
    @SerializedName("validityStartingDate") var validityStartingDate: String? = null
    @SerializedName("validityEndingDate") var validityEndingDate: String? = null
    @SerializedName("holderStatusCode") var holderStatusCode: String? = null
    @SerializedName("contractType") var contractType: String? = null
    @SerializedName("customerProfile") var customerProfile: String? = null
    @SerializedName("contractProvider") var contractProvider: String? = null
    @SerializedName("contractSerialNumber") var contractSerialNumber: Long? = null
    @SerializedName("validityZones") var validityZones: String? = null
    // Java serialization of this object also serializes this list, which succeeds only if each
    // Profile in it is serializable.
    @SerializedName("profile") var profile: ArrayList<Profile>? = null
    @SerializedName("reloadingRequestDate") var reloadingRequestDate: String? = null
    @SerializedName("pendingId") var pendingId: Int? = null
    @SerializedName("action") var action: Int? = null

    constructor(parcel: Parcel) : this() {
    }

    // Returning 0 declares that the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    // Parameters map to differently named properties: deliveryId goes to orderId, deliveryItemId
    // to itemId, productCode to productId, contractStartDate and contractEndDate to the validity
    // dates, and contractValidityZone to validityZones. Positional calls must keep this exact
    // order.
    constructor(
        deliveryId: Int?,
        deliveryItemId: Int?,
        contractOperationType: String?,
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
        profile: ArrayList<Profile>?,
        reloadingRequestDate: String?,
        pendingId: Int?,
        action: Int?,
    ): this() {
        this.orderId = deliveryId
        this.itemId = deliveryItemId
        this.contractOperationType = contractOperationType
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

    // Because the companion is named CREATOR, Kotlin exposes it as the static CREATOR field that
    // Android looks up when rebuilding instances from a Parcel.
    companion object CREATOR : Parcelable.Creator<OperationDescriptor> {
        override fun createFromParcel(parcel: Parcel): OperationDescriptor {
            return OperationDescriptor(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<OperationDescriptor?> {
            return arrayOfNulls(size)
        }
    }
}
