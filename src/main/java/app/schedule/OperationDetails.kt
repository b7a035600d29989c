/*
 * Holds the outcome of an operation and builds it from an OperationDetailsRequest by resolving
 * each raw purchase record against reference lists stored as JSON in PreferenceStore. fromRequest
 * parses five stored lists with Gson: products, holder profiles, customer profiles, issuer ids and
 * validity zones. For each descriptor it looks up the matching entries and copies their
 * descriptions, labels or translated values into a new OrderLine, next to the raw fields. The
 * request's header fields are copied unchanged. If the request has no descriptors, or any step
 * throws, the result keeps the header fields and has a null descriptor list.
 */
package app.schedule

import android.os.Parcel
import android.os.Parcelable
import app.prefs.PreferenceStore
import app.sdkutils.EventReporter
import codec.IntHex
import com.cysafen.sdk.ugap.get.aom.data.model.TranslatorModelParsed
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Description
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Labels
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Product
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.io.Serializable
import java.util.logging.Logger

class OperationDetails() : Serializable, Parcelable {

    @SerializedName("operationStatus")
    var operationStatus: String? = null

    @SerializedName("cardId")
    var cardId: String? = null

    @SerializedName("holderDataCardStatus")
    var holderDataCardStatus: String? = null

    @SerializedName("holderDataCommercialId")
    var holderDataCommercialId: String? = null

    /**
     * Null when fromRequest takes its fallback path, not an empty list, so callers must handle
     * null.
     */
    @SerializedName("operationDescriptors")
    var operationDescriptors: ArrayList<OrderLine>? = null

    constructor(parcel: Parcel) : this() {
    }

    /**
     * Each argument is assigned straight to its property, so the list is shared with the caller
     * rather than copied.
     */
    constructor(
        operationStatus: String?,
        cardId: String?,
        holderDataCardStatus: String?,
        holderDataCommercialId: String?,
        operationDescriptors: ArrayList<OrderLine>?
    ) : this() {
        this.operationStatus = operationStatus
        this.cardId = cardId
        this.holderDataCardStatus = holderDataCardStatus
        this.holderDataCommercialId = holderDataCommercialId
        this.operationDescriptors = operationDescriptors
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    /**
     * These concrete TypeToken subclasses capture the full generic type, which Gson needs to build
     * typed ArrayList elements rather than generic maps.
     */
    internal class ProductListToken : TypeToken<ArrayList<Product>>()
    internal class TranslatorListToken : TypeToken<ArrayList<TranslatorModelParsed>>()

    /**
     * Uses no state of this instance and always returns a new OperationDetails built only from the
     * argument and the stored reference lists.
     */
    fun fromRequest(operationDetailsValidate: OperationDetailsRequest): OperationDetails {
        try {
            EventReporter.logMessage("construct operationDetailsValidate")
            // Without a descriptor list, none of the stored lists are read, and control falls
            // through to the log call and the fallback return.
            if (operationDetailsValidate.operationDescriptors != null) {
                val builder = Gson()
                val productTypeToken = ProductListToken().type
                val translatorTypeToken = TranslatorListToken().type
                // A missing or malformed stored value makes parsing or the later lookups fail, and
                // the catch below turns that into the fallback result.
                val productsInitList = builder.fromJson<ArrayList<Product>>(
                    PreferenceStore.getString("PRODUCTS", ""),
                    productTypeToken
                )

                // The four translator lists share one type token; each entry pairs an id with a
                // value, and the value goes into the order line when the id matches.
                val holderProfileInitList = builder.fromJson<ArrayList<TranslatorModelParsed>>(
                    PreferenceStore.getString("HOLDER_PROFILE_NUMBER", ""),
                    translatorTypeToken
                )

                val contractCustomerProfileInitList =
                    builder.fromJson<ArrayList<TranslatorModelParsed>>(
                        PreferenceStore.getString("CONTRACT_CUSTOMER_PROFILE", ""),
                        translatorTypeToken
                    )


                val environmentIssuerIdInitList = builder.fromJson<ArrayList<TranslatorModelParsed>>(
                    PreferenceStore.getString("ENVIRONMENT_ISSUER_ID", ""),
                    translatorTypeToken
                )

                val contractValityZonesInitList =
                    builder.fromJson<ArrayList<TranslatorModelParsed>>(
                        PreferenceStore.getString("CONTRACT_VALIDITY_ZONES", ""),
                        translatorTypeToken
                    )

                // Filled in request order with one OrderLine per descriptor, so output positions
                // line up with the request's entries.
                val orderLines: ArrayList<OrderLine> =
                    ArrayList<OrderLine>()

                for (operation in operationDetailsValidate.operationDescriptors!!) {

                    // Stored product ids are compared with IntHex.toHexShort of the operation's
                    // numeric productId. A null productId skips the lookup and leaves the
                    // description null.
                    val descriptorDescription: Map<String, Description>? =
                        if (operation.productId != null) {
                            productsInitList.find { p ->
                                p.productId == operation.productId?.let { IntHex.toHexShort(it) }
                            }?.description
                        } else {
                            null
                        }

                    // Product holding an article whose code matches the operation's, ignoring dashes
                    val product =
                        productsInitList.find { p -> p.articles?.find { a -> a.articleCode?.replace("-", "") == operation.articleCode?.replace("-", "") }?.articleCode?.replace("-", "") == operation.articleCode?.replace("-", "") }

                    // Repeats the dash-insensitive article match on the product found above to
                    // take that article's labels, so "12-34" and "1234" match the same article.
                    val articleLabels: Map<String, Labels>? =
                        product?.articles?.find { a -> a.articleCode?.replace("-", "") == operation.articleCode?.replace("-", "") }?.labels


                    // Holder status, customer profile and issuer are matched by plain equality on
                    // id; with no match, the OrderLine field is null.
                    val descriptorHolderStatusCode: TranslatorModelParsed? =
                        holderProfileInitList.find { p ->
                            p.id == operation.holderStatusCode
                        }

                    val descriptorCustomerProfile: TranslatorModelParsed? =
                        contractCustomerProfileInitList.find { p ->
                            p.id == operation.customerProfile
                        }

                    val descriptorIssuerId: TranslatorModelParsed? =
                        environmentIssuerIdInitList.find { p ->
                            p.id == operation.contractProvider
                        }

                    // Only a non-empty zone string is looked up, parsed as hex, so "0A" matches an
                    // entry with id 10. A non-hex string throws, and the catch discards every
                    // order line.
                    val descriptorValityZones: TranslatorModelParsed? =
                        if (operation.validityZones != "") {
                            contractValityZonesInitList.find { p ->
                                p.id == operation.validityZones?.toInt(16)
                            }
                        } else {
                            null
                        }


                    // Arguments must follow OrderLine's constructor order. Raw fields pass
                    // through, the four translator matches contribute their value, and the product
                    // match contributes its description and labels.
                    val operationDescriptor = OrderLine(
                        operation.orderId,
                        operation.itemId,
                        operation.operationType,
                        operation.networkId,
                        descriptorDescription,
                        articleLabels,
                        operation.quantity,
                        operation.quantityType,
                        operation.amount,
                        operation.vatRate,
                        operation.currency,
                        operation.validityStartingDate,
                        operation.validityEndingDate,
                        descriptorHolderStatusCode?.value,
                        operation.contractType,
                        descriptorCustomerProfile?.value,
                        descriptorIssuerId?.value,
                        operation.contractSerialNumber,
                        descriptorValityZones?.value,
                        operation.profile,
                        operation.reloadingRequestDate,
                        operation.pendingId,
                        operation.action
                    )

                    orderLines.add(operationDescriptor)
                }
                // Header fields are copied from the request unchanged; only the descriptor list is
                // rebuilt.
                return OperationDetails(
                    operationDetailsValidate.operationStatus,
                    operationDetailsValidate.cardId,
                    operationDetailsValidate.holderDataCardStatus,
                    operationDetailsValidate.holderDataCommercialId,
                    orderLines
                )
            }
            // Reached only when the request has no descriptor list.
            Logger.getLogger(javaClass.name).info("Failed to match values with init file")
        } catch (exception: Exception){
            // A failure on any descriptor drops all lines built so far; only the exception message
            // is logged.
            Logger.getLogger(javaClass.name).info(exception.message)
        }
        /**
         * Fallback result with the request's header fields and a null descriptor list.
         */
        return OperationDetails(
            operationDetailsValidate.operationStatus,
            operationDetailsValidate.cardId,
            operationDetailsValidate.holderDataCardStatus,
            operationDetailsValidate.holderDataCommercialId,
            null
        )
    }

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "OperationDetails(operationStatus='$operationStatus', cardId='$cardId', holderDataCardStatus='$holderDataCardStatus', holderDataCommercialIddId='$holderDataCommercialId', operationDescriptors='$operationDescriptors)"
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
     * Parcelable machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<OperationDetails> {
        override fun createFromParcel(parcel: Parcel): OperationDetails {
            return OperationDetails(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<OperationDetails?> {
            return arrayOfNulls(size)
        }
    }
}
