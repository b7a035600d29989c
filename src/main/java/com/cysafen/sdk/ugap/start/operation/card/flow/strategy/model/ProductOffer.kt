/*
 * Holds one sellable offer, filled by Gson from JSON or by the secondary constructor, plus a
 * traduct step that enriches it from the product catalogue stored in DbManager and works out
 * requiresAuth from the card. traduct finds the catalogue Product with the same id and copies its
 * descriptions, matching article labels, contract type, talveLix and custom data. It then decodes
 * the card's first record and, when that is a Record2001, compares its holder commercial ID with
 * each authUser entry. Finally it cascades traduct to descriptions, counter, datesZonesPrices and
 * zonesPricesCounters, so productId and articleCode must be set before it is called.
 */
package com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model

import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.extension.base64Decode
import com.cysafen.sdk.ugap.common.extension.toLongHexString
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Description
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Labels
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Product
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.TypeField
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.environment.Record2001
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.parser.RecordParser
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.translator.TranslatorBuilder
import com.cysafen.sdk.ugap.start.operation.card.entity.CalypsoCardReader
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.io.Serializable

open class ProductOffer() : Serializable {

    @SerializedName("networkId")
    var networkId: Int = 0

    @SerializedName("productId")
    var productId: Int = 0

    @SerializedName("itemCategory")
    var itemCategory: String = ""

    @SerializedName("articleId")
    var articleId: Int = 0
    @SerializedName("articleCode")
    var articleCode: String = ""

    @SerializedName("unitPrice")
    var unitPrice: Int = 0

    @SerializedName("vatRate")
    var vatRate: Int = 0

    @SerializedName("productCategory")
    var productCategory: ArrayList<String>? = null

    /**
     * Filled by traduct from the catalogue article whose dash-stripped code equals articleCode; it
     * stays null when no article matches.
     */
    @SerializedName("labels")
    var labels: Map<String, Labels>? = null

    /**
     * Read from the JSON key description; traduct replaces it with the catalogue value and sets it
     * to null when the lookup throws.
     */
    @SerializedName("description")
    var descriptions: Map<String, Description>? = null

    @SerializedName("contractType")
    var contractType: String? = ""

    @SerializedName("saleableProduct")
    var saleableProduct: Boolean? = false

    @SerializedName("talveLix")
    var talveLix: String? = ""

    @SerializedName("customData")
    var customData: Map<String, String>? = null

    @SerializedName("counter")
    var counter: Counter? = null

    @SerializedName("zonesPricesCounters")
    var zonesPricesCounters: ArrayList<ZonesPricesCounters>? = null

    @SerializedName("datesZonesPrices")
    var datesZonesPrices: ArrayList<DatesZonesPrices>? = null

    @SerializedName("startValidityDate")
    var startValidityDate: StartValidityDate? = null

    /**
     * traduct only compares card data while this is false, so once true it is never turned back to
     * false there.
     */
    @SerializedName("requiresAuth")
    var requiresAuth: Boolean = false

    /**
     * Construction d'une offre
     */
    constructor(
        networkId: Int,
        productId: Int,
        itemCategory: String,
        productCategory: ArrayList<String>,
        articleId: Int,
        articleCode: String,
        unitPrice: Int,
        vatRate: Int,
        counter: Counter,
        datesZonesPrices: ArrayList<DatesZonesPrices>?,
        startValidityDate: StartValidityDate?,
        requiresAuth: Boolean
    ): this() {
        this.networkId = networkId
        this.productId = productId
        this.itemCategory = itemCategory
        this.productCategory = productCategory
        this.articleId = articleId
        this.articleCode = articleCode
        this.unitPrice = unitPrice
        this.vatRate = vatRate
        this.counter = counter
        this.datesZonesPrices = datesZonesPrices
        this.startValidityDate = startValidityDate
        this.requiresAuth = requiresAuth
    }

    /**
     * Leaves out labels, descriptions, productCategory, customData, contractType and
     * zonesPricesCounters.
     */
    override fun toString(): String {
        return "ProductOffer(networkId='$networkId', productId='$productId', itemCategory='$itemCategory', articleId='$articleId', articleCode='$articleCode', unitPrice='$unitPrice', vatRate='$vatRate', counter='$counter', datesZonesPrices='$datesZonesPrices', startValidityDate = '$startValidityDate' requiresAuth='$requiresAuth')"
    }

    fun traduct(cardContent: CalypsoCardReader) {
        try {

            // The TypeToken keeps the generic ArrayList<Product> type so that Gson builds Product
            // objects instead of plain maps.
            val stringTypeToken = object : TypeToken<ArrayList<Product>>() {}.type
            // The catalogue is a JSON string stored under DbKey.PRODUCTS, and the local Int
            // productId is compared with the catalogue's productId after conversion through
            // toLongHexString.
            val productRef = Gson().fromJson<ArrayList<Product>>(
                DbManager.getString(DbKey.PRODUCTS.name, ""),
                stringTypeToken
            ).firstOrNull { product -> product.productId == productId.toLongHexString() }

            if (productRef != null) {
                descriptions = productRef.description
                // Dashes are removed on both sides, so an articleCode of "AB-12" matches a
                // catalogue code of "AB12".
                labels = productRef.articles?.firstOrNull { article -> article.articleCode?.replace("-","") == articleCode.replace("-","") }?.labels
                contractType = productRef.contractType
                talveLix = productRef.talveLix
                customData = productRef.customData

                // Uses the first record of the first record file; an empty list or a null record
                // throws, and the catch below handles it.
                val recordCivilByteArray = cardContent.cardBinaryRecord.recordFiles[0].recordData[0].record!!.base64Decode()
                val recordCivil = RecordParser.parser.parseRecord(1, 61, recordCivilByteArray, null)!!
                // This is an exact class comparison, so a subclass of Record2001 would not pass.
                if(recordCivil.javaClass == Record2001::class.java) {
                    val holderDataCommercialIdFromTranslator = (recordCivil as Record2001).holder!!.holderData!!.holderDataCommercialID
                    UGAPLogger.info("holderDataCommercialID on card translated : $holderDataCommercialIdFromTranslator")

                    if (productRef.authUser != null) {
                        productRef.authUser?.forEach { authUser ->
                            if (!requiresAuth) {
                                // The hex id becomes a single byte: "1A" gives 26, "FF" gives 255
                                // and wraps to -1, and "1FF" keeps only its low 8 bits, also
                                // giving -1.
                                val holderDataCommercialIdAuth = TranslatorBuilder.getTranslator(TypeField.HOLDER_DATA_COMMERCIAL_ID).translate(
                                    byteArrayOf(authUser.holderDataCommercialId!!.toInt(16).toByte())
                                )
                                UGAPLogger.info("authUserHolderDataComm on init translated : $holderDataCommercialIdAuth")
                                requiresAuth = (holderDataCommercialIdAuth == holderDataCommercialIdFromTranslator)
                                UGAPLogger.info("requiredAuth : $requiresAuth for product : $productId")
                            }
                        }
                    }
                }
            }
            if (productId == 0) {
                UGAPLogger.info("on traduct for product $productId, requiredAuth : $requiresAuth")
            }
        } catch (e: Exception) {
            // Any failure in the lookup or the card parsing lands here and clears only these two
            // fields; labels, contractType, talveLix and requiresAuth keep whatever was set before
            // the failure.
            descriptions = null
            customData = null
        }

        // This runs whether the lookup succeeded or not, and it skips the descriptions after a
        // failure because they were cleared above.
        descriptions?.values?.forEach { description -> description?.traduct() }

        counter?.traduct()

        datesZonesPrices?.forEach { datesZonesPrices -> datesZonesPrices.traduct() }

        zonesPricesCounters?.forEach { zonesPricesCounters -> zonesPricesCounters.traduct() }
    }
}
