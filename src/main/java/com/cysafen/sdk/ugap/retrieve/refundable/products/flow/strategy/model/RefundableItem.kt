package com.cysafen.sdk.ugap.retrieve.refundable.products.flow.strategy.model

import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.extension.toHexString
import com.cysafen.sdk.ugap.common.extension.toLongHexString
import com.cysafen.sdk.ugap.get.aom.data.model.TranslatorModelParsed
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Description
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Product
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.io.Serializable

/**
 * Refundable product item.
 *
 * @property articleCode the ID of the article.
 * @property titleOffer the title of the article.
 * @property currency the currency price of the article.
 * @property contractStartDateValidity the contract start date validity of the product.
 * @property contractEndDateValidity the contract end date validity of the product.
 * @property networkId the network ID of the product.
 * @property productId the product ID of the product.
 * @property descriptions the descriptions of the product.
 * @property customData the custom data of the product.
 * @property unitPrice the unit price of the product.
 * @property vatRate the VAT rate of the product.
 * @property orderId the order ID of the product.
 * @property contractId the contract ID of the product.
 * @property holderDataCardStatus the holder data card status of the product.
 * @property holderDataCommercialId the commercial ID of the holder data of the product.
 * @property zonePriceId the zone price ID of the product.
 * @property contractAfterSaleOperationId the contract after sale operation ID of the product.
 */
open class RefundableItem : Serializable {

    /**
     * JSON keys differ from property names. Properties can be renamed, but the SerializedName
     * values must match the payload.
     */
    @SerializedName("id")
    var articleCode: String = ""

    @SerializedName("title")
    var titleOffer: String = ""

    @SerializedName("currency")
    var currency: String = ""

    @SerializedName("contractStartDateValidity")
    var contractStartDateValidity: String = ""

    @SerializedName("contractEndDateValidity")
    var contractEndDateValidity: String = ""

    @SerializedName("networkCode")
    var networkId: Int = 0

    @SerializedName("productCode")
    var productId: Int = 0

    @SerializedName("description")
    var descriptions: Map<String, Description>? = null

    @SerializedName("customData")
    var customData: Map<String, String>? = null

    @SerializedName("amount")
    var unitPrice: Int = 0

    @SerializedName("vatRate")
    var vatRate: Int = 0

    @SerializedName("orderId")
    var orderId: Int = 0

    @SerializedName("contractId")
    var contractId: Long = 0L

    @SerializedName("holderDataCardStatus")
    var holderDataCardStatus: Int = 0

    @SerializedName("holderDataCommercialId")
    var holderDataCommercialId: Int = 0

    @SerializedName("zonePriceId")
    var zonePriceId: String = ""

    @SerializedName("contractAfterSaleOperationId")
    var contractAfterSaleOperationId: String = ""

    @SerializedName("holderDataCommercialValue")
    var holderDataCommercialValue: String = ""

    @SerializedName("holderDataCardStatusValue")
    var holderDataCardStatusValue: String = ""

    @SerializedName("zoneLabel")
    var zoneLabel: String = ""

    /**
     * Omits descriptions, customData and the resolved label fields.
     */
    override fun toString(): String {
        return "RefundableItem(" +
                "networkId='$networkId', " +
                "productId='$productId', " +
                "articleCode='$articleCode', " +
                "titleOffer='$titleOffer', " +
                "unitPrice='$unitPrice', " +
                "vatRate='$vatRate', " +
                "currency='$currency', " +
                "contractStartDateValidity='$contractStartDateValidity', " +
                "contractEndDateValidity='$contractEndDateValidity', " +
                "zonePriceId='$zonePriceId', " +
                "orderId='$orderId', " +
                "contractId='$contractId'," +
                "holderDataCommercialId='$holderDataCommercialId', " +
                "holderDataCardStatus='$holderDataCardStatus', " +
                "contractAfterSaleOperationId='$contractAfterSaleOperationId')"
    }

    /**
     * Fills descriptions, customData and the three label fields from JSON lists cached in
     * DbManager. Each lookup has its own try, so a list that fails resets only its own fields and
     * the remaining lookups still run.
     */
    fun traduct() {

        val gson = Gson()

        val listType = object : TypeToken<ArrayList<Product>>() {}.type

        val translatorListType = object : TypeToken<ArrayList<TranslatorModelParsed>>() {}.type

        try {
            // Cached products hold the product ID as a hex string, so the Int productId is
            // converted before matching.
            gson.fromJson<ArrayList<Product>>(
                DbManager.getString(DbKey.PRODUCTS.name, ""),
                listType
            )
                .find { it.productId == productId.toLongHexString() }?.let {
                    descriptions = it.description
                    customData = it.customData
                }
        } catch (exception: Exception) {
            // Any exception clears both fields, including one from an absent or unparseable list.
            // When the list parses but no product matches, the previous values are kept.
            descriptions = null
            customData = null
        }

        // This runs after the lookup, so whatever descriptions remain get translated, whether
        // fetched or already set. Null entries are skipped.
        descriptions?.forEach {
            it.value?.traduct()
        }

        try {
            gson.fromJson<ArrayList<TranslatorModelParsed>>(
                DbManager.getString(DbKey.HOLDER_DATA_COMMERCIAL_ID.name, ""),
                translatorListType
            )
                .find { it.id == holderDataCommercialId }?.let {
                    // A missing match leaves the current label unchanged. Only an exception resets
                    // it to empty.
                    holderDataCommercialValue = it.value
                }
        } catch (exception: Exception) {
            holderDataCommercialValue = ""
        }

        try {
            gson.fromJson<ArrayList<TranslatorModelParsed>>(
                DbManager.getString(DbKey.HOLDER_DATA_CARD_STATUS.name, ""),
                translatorListType
            )
                .find { it.id == holderDataCardStatus }?.let {
                    holderDataCardStatusValue = it.value
                }
        } catch (exception: Exception) {
            holderDataCardStatusValue = ""
        }

        try {
            gson.fromJson<ArrayList<TranslatorModelParsed>>(
                DbManager.getString(DbKey.CONTRACT_VALIDITY_ZONES.name, ""),
                translatorListType
            )
                .find { it.id.toHexString() == zonePriceId }?.let {
                    zoneLabel = it.value
                }
        } catch (exception: Exception) {
            zoneLabel = ""
        }
    }
}
