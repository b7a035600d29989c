/*
 * Represents one purchasable offer parsed by Gson and enriches it from stored reference data and
 * from the card. translateFromCard parses the stored product list and finds the product whose id
 * matches. It copies that product's display and contract fields, then decodes the first record of
 * the card's first binary file as a Record2001. It compares the holder commercial id found there
 * with each authorized user's translated id to set requiresAuth. Afterwards, whatever happened, it
 * runs the translation and reset steps on description, counter and the price and zone lists, so it
 * must be called before those values are read.
 */
package app.schedule

import calypso.reader.model.CalypsoCardReader
import app.prefs.PreferenceStore
import app.sdkutils.EventReporter
import codec.Hashes
import codec.IntHex
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Article
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.AuthUser
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Description
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Labels
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Product
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.TypeField
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.environment.Record2001
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.environment.holder.Holder
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.environment.holder.HolderData
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.parser.RecordParser
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.translator.ITranslator
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.translator.TranslatorBuilder
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.RecordFile
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.io.Serializable

class ProductOffer : Serializable {
    @SerializedName("networkId")
    var networkId: Int = 0
    /**
     * Matched against stored products in its IntHex.toHexShort form, not as a plain integer.
     */
    @SerializedName("productId")
    var productId: Int = 0
    @SerializedName("description")
    var description: Map<String, Description>? = null
    @SerializedName("labels")
    var labels: Map<String, Labels>? = null
    @SerializedName("customData")
    var customData: Map<String, String>? = null
    @SerializedName("productCategory")
    var productCategory: ArrayList<String>? = null
    @SerializedName("articleId")
    var articleId: Int = 0
    @SerializedName("unitPrice")
    var unitPrice: Int = 0
    @SerializedName("vatRate")
    var vatRate: Int = 0
    @SerializedName("counter")
    var counter: Counter2? = null
    @SerializedName("zonesPricesCounters")
    var zonesPricesCounters: ArrayList<DatesZonesPrices2>? = null
    @SerializedName("datesZonesPrices")
    var datesZonesPrices: ArrayList<DatesZonesPrices>? = null
    @SerializedName("startValidityDate")
    var startValidityDate: StartValidityDate? = null
    /**
     * Comes from JSON and may already be true before translateFromCard runs; in that case the
     * authUser loop leaves it unchanged.
     */
    @SerializedName("requiresAuth")
    var requiresAuth: Boolean = false

    /**
     * Private, and written only from the matched stored product.
     */
    @SerializedName("contractType")
    private var contractType: String? = ""
    @SerializedName("saleableProduct")
    private var saleableProduct: Boolean? = false
    @SerializedName("talveLix")
    var talveLix: String? = ""
    @SerializedName("itemCategory")
    var itemCategory: String? = ""
    /**
     * Non-null; compared with stored article codes after removing dashes.
     */
    @SerializedName("articleCode")
    var articleCode: String = ""

    /**
     * Concrete subclass so Gson receives the full ArrayList<Product> type.
     */
    internal class ProductListToken : TypeToken<ArrayList<Product>>()

    /**
     * Copies description, labels, contractType, talveLix and customData from the stored
     * product with a matching productId. It also sets requiresAuth when a stored authUser's
     * commercial id matches the card holder's. On any exception, only description and customData
     * are cleared, so fields copied earlier stay set. The reset steps at the end always run.
     */
    fun translateFromCard(cardContent: CalypsoCardReader) {
        try {
            val builder = Gson()
            val productTypeToken = ProductListToken().type
            val productsInitList = builder.fromJson<ArrayList<Product>>(
                PreferenceStore.getString("PRODUCTS", ""),
                productTypeToken
            )

            // Takes the first product whose id equals the hex-short form of productId. With no
            // match, nothing is copied and requiresAuth keeps its JSON value.
            val initProduct = productsInitList.find { p -> p.productId == IntHex.toHexShort(productId) }

            if (initProduct != null) {
                description = initProduct.description

                // A missing article only leaves labels null; the description was already copied.
                val initProductArticle: Article? =
                    initProduct.articles?.find { a -> a.articleCode?.replace("-", "") == articleCode.replace("-", "") }

                val initLabels: Map<String, Labels>? = initProductArticle?.labels

                labels = initLabels
                contractType = initProduct.contractType
                talveLix = initProduct.talveLix
                customData = initProduct.customData

                // Index 0 of both lists throws on an empty list, which sends control to the catch,
                // clearing description and customData.
                val cardBinaryRecord = cardContent.cardBinaryRecord
                val recordFile1: RecordFile = cardBinaryRecord.recordFiles[0]
                val recordDataObject1: RecordData = recordFile1.recordData[0]
                val recordString = recordDataObject1.record

                // The record text is Base64; a null record fails the assertion and is caught
                // below.
                val recorddata2001 = Hashes.base64Decode(recordString!!)

                // A null parse result fails the assertion and lands in the catch.
                val record2001 =
                    RecordParser.getParser().parseRecord(1, 61, recorddata2001, null)!!
                // Exact class comparison, so a subclass of Record2001 would not take this branch.
                if (record2001::class.java == Record2001::class.java) {

                    val environment2001: Holder = (record2001 as Record2001).holder!!
                    val holderData: HolderData = environment2001.holderData!!
                    val holderDataCommercialID = holderData.holderDataCommercialID

                    EventReporter.logMessage("holderDataCommercialID on card translated : $holderDataCommercialID")

                    if (initProduct.authUser != null) {

                        val authUsers: List<AuthUser>? = initProduct.authUser

                        authUsers?.let {
                            for (authUser: AuthUser in it) {
                                // Each mismatch writes false until one match sets true. Later
                                // users are then skipped, so a later mismatch cannot clear it.
                                if (!requiresAuth) {

                                    // The authUser's id is translated the same way as the card
                                    // field, so both sides are compared in the same form.
                                    val translator: ITranslator = TranslatorBuilder.getTranslator(TypeField.HOLDER_DATA_COMMERCIAL_ID)

                                    // The id is parsed as a hex byte, so "1A" becomes 26.
                                    val translated = translator.translate(byteArrayOf(authUser.holderDataCommercialId!!.toInt(16).toByte()))

                                    EventReporter.logMessage("authUserHolderDataComm on init translated : $translated")

                                    // Kotlin's == calls equals, so two nulls also count as a
                                    // match.
                                    requiresAuth = translated == holderDataCommercialID
                                    EventReporter.logMessage("requiredAuth : $requiresAuth for product : $productId")
                                }
                            }
                        }
                    }
                }
            }

            // Only logs, and only when productId is 0.
            if (productId == 0) {
                EventReporter.logMessage("on traduct for product $productId, requiredAuth : $requiresAuth")
            }

        } catch (exception: Exception) {
            // Other fields copied before the failure, such as labels and talveLix, keep their new
            // values.
            description = null
            customData = null
        }

        /**
         * Runs after both the normal and the caught path; the safe calls skip values that are
         * null, including a description cleared by the catch.
         */
        description?.values?.forEach { it?.traduct() }
        counter?.reset()
        datesZonesPrices?.forEach { it.prepareAll() }
        zonesPricesCounters?.forEach { it.reset() }
    }


    /**
     * Leaves out description, labels, customData and zonesPricesCounters.
     */
    override fun toString(): String {
        return "ProductOffer(networkId='$networkId', productId='$productId', itemCategory='$itemCategory', articleId='$articleId', articleCode='$articleCode', unitPrice='$unitPrice', vatRate='$vatRate', counter='$counter', datesZonesPrices='$datesZonesPrices', startValidityDate = '$startValidityDate' requiresAuth='$requiresAuth')"
    }


}
