/*
 * Builds the display form of a card operation result. construct takes an OperationDetailsValidate
 * whose descriptors carry raw ids and codes, and resolves each one against product and translator
 * lists stored as JSON in DbManager, producing readable descriptions, labels and values. The four
 * header fields are copied unchanged and only the descriptor list is rebuilt. Gson fills the
 * fields by their serialized names, and the class is also Serializable and Parcelable so it can be
 * passed between Android components.
 */
package com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model

import android.os.Parcel
import android.os.Parcelable
import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.extension.toLongHexString
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.get.aom.data.model.TranslatorModel
import com.cysafen.sdk.ugap.get.aom.data.model.TranslatorModelParsed
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Labels
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Product
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.io.Serializable
import java.util.logging.Logger

/**
 * The no-argument primary constructor lets Gson create instances, with every field null until it
 * is set.
 */
open class OperationDetails() : Serializable, Parcelable {

    @SerializedName("operationStatus")
    var operationStatus: String? = null

    @SerializedName("cardId")
    var cardId: String? = null

    @SerializedName("holderDataCardStatus")
    var holderDataCardStatus: String? = null

    @SerializedName("holderDataCommercialId")
    var holderDataCommercialId: String? = null

    @SerializedName("operationDescriptors")
    var operationDescriptors: ArrayList<OperationDescriptor>? = null

    /**
     * Called from CREATOR.createFromParcel, and it delegates to the no-argument constructor.
     */
    constructor(parcel: Parcel) : this()

    constructor(operationStatus: String?, cardId: String?,
                holderDataCardStatus: String?, holderDataCommercialId: String?,
                operationDescriptors: ArrayList<OperationDescriptor>?
    ) : this() {
        this.operationStatus = operationStatus
        this.cardId = cardId
        this.holderDataCardStatus = holderDataCardStatus
        this.holderDataCommercialId = holderDataCommercialId
        this.operationDescriptors = operationDescriptors
    }

    override fun toString(): String {
        return "OperationDetails(operationStatus='$operationStatus', cardId='$cardId'," +
                " holderDataCardStatus='$holderDataCardStatus'," +
                " holderDataCommercialIddId='$holderDataCommercialId'," +
                " operationDescriptors='$operationDescriptors)"
    }

    /**
     * Returns a new object and leaves both this instance and the input untouched. If anything
     * throws while any descriptor is resolved, the catch returns the copied header fields with a
     * null descriptor list, so one bad descriptor drops all of them.
     */
    fun construct(operationDetailsValidate: OperationDetailsValidate): OperationDetails {
        try {
            UGAPLogger.info("construct operationDetailsValidate")
            // With no descriptors there is nothing to resolve, so the stored lists are not read
            // and control falls through to the null-descriptor result below.
            if(operationDetailsValidate.operationDescriptors != null) {
                val gson = Gson()
                val typeProduct = object : TypeToken<ArrayList<Product>?>() {}.type
                val typeTrans = object : TypeToken<ArrayList<TranslatorModelParsed>?>() {}.type
                // Each list is read under its DbKey name with an empty default. Gson returns null
                // for empty input, so a missing list makes the first lookup on it throw, and the
                // catch applies.
                val products = gson.fromJson<ArrayList<Product>>(
                    DbManager.getString(DbKey.PRODUCTS.name, ""), typeProduct)
                val holderStatus = gson.fromJson<ArrayList<TranslatorModelParsed>>(
                    DbManager.getString(DbKey.HOLDER_PROFILE_NUMBER.name, ""), typeTrans)
                val customerProfile = gson.fromJson<ArrayList<TranslatorModelParsed>>(
                    DbManager.getString(DbKey.CONTRACT_CUSTOMER_PROFILE.name, ""), typeTrans)
                val contractProvider = gson.fromJson<ArrayList<TranslatorModelParsed>>(
                    DbManager.getString(DbKey.ENVIRONMENT_ISSUER_ID.name, ""), typeTrans)
                val validityZones = gson.fromJson<ArrayList<TranslatorModelParsed>>(
                    DbManager.getString(DbKey.CONTRACT_VALIDITY_ZONES.name, ""), typeTrans)
                val operationDescriptors = ArrayList<OperationDescriptor>()

                for (operation in operationDetailsValidate.operationDescriptors!!) {
                    // The operation's product id goes through toLongHexString before it is
                    // compared with the stored productId. A null id gives a null description
                    // without any search.
                    val productDescription = if (operation.productId != null) products.firstOrNull {
                            product -> product.productId == (operation.productId?.toLongHexString()) }?.description
                    else null

                    // Article codes are compared without their dashes
                    val operationArticleCode = operation.articleCode?.replace("-", "")
                    // Finds the first product that owns an article whose dash-free code equals the
                    // operation's, so "12-34" matches "1234". When the operation has no article
                    // code both sides are null, and the first product in the list is taken.
                    val product = products.firstOrNull { product ->
                        product.articles?.firstOrNull { article ->
                            article.articleCode?.replace("-", "") == operationArticleCode
                        }?.articleCode?.replace("-", "") == operationArticleCode
                    }
                    // Labels come from the same matching article inside the chosen product, keyed
                    // by string. They are null when no product or article matches.
                    val labels: Map<String, Labels>? = product?.articles?.firstOrNull { article ->
                        article.articleCode?.replace("-", "") == operationArticleCode
                    }?.labels

                    // Customer status = HolderProfile
                    val customerStatusId = holderStatus.firstOrNull { it.id == operation.holderStatusCode }?.value
                    // Customer profile = CustomerProfile
                    val customerProfileId = customerProfile.firstOrNull { it.id == operation.customerProfile }?.value
                    // Contract issuer = IssuerId
                    val contractProviderId = contractProvider.firstOrNull { it.id == operation.contractProvider }?.value
                    // Validity zones = ValidityZone, given in hexadecimal
                    val validityZonesId = if ((operation.validityZones ?: "") == "") null
                    else validityZones.firstOrNull { it.id == operation.validityZones?.toInt(16)}?.value

                    // Each translator lookup above returns the value of the first entry whose id
                    // equals the raw code, or null if none matches. Validity zones are parsed base
                    // 16 first, so "1A" is looked up as id 26. A null or empty code gives null,
                    // and a non-hex code throws NumberFormatException, which ends in the catch.
                    // The resolved values are combined here with the operation's other fields,
                    // which are copied as they are.
                    operationDescriptors.add(
                        OperationDescriptor(
                            operation.orderId,
                            operation.itemId,
                            operation.operationType,
                            operation.networkId,
                            productDescription,
                            labels,
                            operation.quantity,
                            operation.quantityType,
                            operation.amount,
                            operation.vatRate,
                            operation.currency,
                            operation.validityStartingDate,
                            operation.validityEndingDate,
                            customerStatusId,
                            operation.contractType,
                            customerProfileId,
                            contractProviderId,
                            operation.contractSerialNumber,
                            validityZonesId,
                            operation.profile,
                            operation.reloadingRequestDate,
                            operation.pendingId,
                            operation.action
                        )
                    )
                }
                // Only the descriptor list differs from the input. The four header fields are
                // carried over unchanged.
                return OperationDetails(
                    operationDetailsValidate.operationStatus,
                    operationDetailsValidate.cardId,
                    operationDetailsValidate.holderDataCardStatus,
                    operationDetailsValidate.holderDataCommercialId,
                    operationDescriptors
                )
            }
            // Reached only when the input has no descriptor list, and the result then keeps a null
            // list rather than an empty one.
            Logger.getLogger(
               javaClass.name
            ).info("Failed to match values with init file")
            return OperationDetails(
                operationDetailsValidate.operationStatus,
                operationDetailsValidate.cardId,
                operationDetailsValidate.holderDataCardStatus,
                operationDetailsValidate.holderDataCommercialId,
                null
            );
        } catch (e: Exception) {
            // Only the exception message is logged, not the stack trace, and that message may be
            // null.
            Logger.getLogger(
                javaClass.name
            ).info(e.message)
            return OperationDetails(
                operationDetailsValidate.operationStatus,
                operationDetailsValidate.cardId,
                operationDetailsValidate.holderDataCardStatus,
                operationDetailsValidate.holderDataCommercialId,
                null
            )
        }
    }

    /**
     * Wraps each TranslatorModel in a TranslatorModelParsed and keeps the input order in a new
     * ArrayList.
     */
    private fun parseTranslators(listTranslatorModelSerializable: ArrayList<TranslatorModel>) : ArrayList<TranslatorModelParsed> {
        return ArrayList( listTranslatorModelSerializable.map { TranslatorModelParsed(it) } )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    /**
     * Zero declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds a Parcelable's creator through the static CREATOR field, which this named
     * companion object supplies.
     */
    companion object CREATOR : Parcelable.Creator<OperationDetails> {
        override fun createFromParcel(parcel: Parcel): OperationDetails {
            return OperationDetails(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<OperationDetails?> {
            return arrayOfNulls(size)
        }
    }
}
