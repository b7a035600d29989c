package refund2

import app.prefs.PreferenceStore
import codec.IntHex
import com.cysafen.sdk.ugap.get.aom.data.model.TranslatorModelParsed
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Description
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Product
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.io.Serializable

/**
 * Modèle d'un produit remboursable.
 * A noter :
 * - les données descriptions proviennent de la liste complète des produits stockée en préférences (PRODUCTS).
 * - les libellés holderDataCommercial, holderDataCardStatus et de zone tarifaire viennent également des préférences.
 */
open class RefundableItem : Serializable {
    // Id du réseau
    @SerializedName("networkCode")
    private var networkCode = 0

    // Id du produit
    @SerializedName("productCode")
    private var productCode = 0

    // Descriptions internationalisées propres au produit - Tiré de la liste complète des produits : Préférence PRODUCTS
    @SerializedName("description")
    private var description: Map<String, Description>? = null

    // Données propres au produit - Tiré de la liste complète des produits : Préférence PRODUCTS
    @SerializedName("customData")
    private var customData: Map<String, String>? = null

    // Prix de la ligne de contrat
    @SerializedName("amount")
    private var amount = 0

    // Taux de TVA de la ligne de contrat
    @SerializedName("vatRate")
    private var vatRate = 0

    // Id de la commande associée à la ligne de contrat
    @SerializedName("orderId")
    private var orderId = 0

    // Id du contrat auquel est rattachée la ligne de contrat
    @SerializedName("contractId")
    private var contractId: Long = 0

    // Id de la donnée porteur commerciale associée
    @SerializedName("holderDataCommercialId")
    private var holderDataCommercialId = 0

    // Id de la donnée porteur liée au statut de carte
    @SerializedName("holderDataCardStatus")
    private var holderDataCardStatus = 0
    // Code de l'article
    @SerializedName("id")
    private var articleCode = ""

    // Titre de l'offre
    @SerializedName("title")
    private var titleOffer: String = ""

    // Code ISO de la devise
    @SerializedName("currency")
    private var currency = ""

    // Date d'entrée de validité du produit
    @SerializedName("contractStartDateValidity")
    private var contractStartDateValidity: String = ""

    // Date de sortie de validité du produit
    @SerializedName("contractEndDateValidity")
    private var contractEndDateValidity: String = ""

    // Id de la zone tarifaire
    @SerializedName("zonePriceId")
    private var zonePriceId: String = ""

    // Libellé de la zone tarifaire - Tiré de la liste complète des zones tarifaires : Préférence CONTRACT_VALIDITY_ZONES
    @SerializedName("zoneLabel")
    private var zoneLabel: String = ""

    // Libellé de la donnée porteur commerciale associée - Tiré de la liste complète des données porteur commerciales : Préférence HOLDER_DATA_COMMERCIAL_ID
    @SerializedName("holderDataCommercialValue")
    private var holderDataCommercialValue: String = ""

    // Libellé de la donnée porteur liée au statut de carte - Tiré de la liste complète des données porteur liées au statut de carte : Préférence HOLDER_DATA_CARD_STATUS
    @SerializedName("holderDataCardStatusValue")
    private var holderDataCardStatusValue: String = ""

    // Id de l'opération après-vente effectuée sur le contrat auquel se rattache la ligne de contrat
    @SerializedName("contractAfterSaleOperationId")
    private var contractAfterSaleOperationId: String = ""

    /**
     * Récupère en préférences les données internationalisées du produit (description, holderDataCommercials,
     * statut de carte et zone tarifaire).
     */
    fun loadProductDetails() {

        // One Gson serves all four lookups. The TypeTokens keep the generic element type that a
        // plain class literal would lose.
        val gson = Gson()
        val type = object : TypeToken<ArrayList<Product?>?>() {}.type
        val translatorType = object : TypeToken<ArrayList<TranslatorModelParsed?>?>() {}.type

        // Each lookup has its own try, so a failure resets only its own fields and leaves the
        // other lookups' results in place.
        try {
            val name = PreferenceStore.getString(
                "PRODUCTS", ""
            )
            // If the preference is missing or unparseable, products is null or parsing throws.
            // Either way the catch nulls both fields.
            val products = gson.fromJson<ArrayList<Product>?>(name, type)

            // Product ids are compared in hex form, so productCode is first converted with
            // IntHex.toHexShort.
            val product = products!!.firstOrNull { it.productId == IntHex.toHexShort(productCode) }

            // If no product matches, description and customData keep their current values. Only a
            // failure clears them.
            if (product != null) {
                description = product.description
                customData = product.customData
            }
        } catch (e: Exception) {
            description = null
            customData = null
        }

        // traduct runs whatever the lookup outcome, on the loaded or kept descriptions, and skips
        // null entries.
        description?.values?.forEach { it?.traduct() }

        try {
            val name = PreferenceStore.getString(
                "HOLDER_DATA_COMMERCIAL_ID", ""
            )

            val holderDataCommercialIds = gson.fromJson<ArrayList<TranslatorModelParsed>?>(name, translatorType)

            // Holder-data entries are matched on the numeric id directly, with no hex conversion.
            val holderDataCommercial = holderDataCommercialIds!!.firstOrNull { it.id == holderDataCommercialId }

            if (holderDataCommercial != null) {
                holderDataCommercialValue = holderDataCommercial.value
            }
        } catch (e: Exception) {
            holderDataCommercialValue = ""
        }

        try {
            val name = PreferenceStore.getString(
                "HOLDER_DATA_CARD_STATUS", ""
            )

            val holderDataCardStatuses = gson.fromJson<ArrayList<TranslatorModelParsed>?>(name, translatorType)

            // The local name shadows the field, so this.holderDataCardStatus is needed to compare
            // against the stored id.
            val holderDataCardStatus = holderDataCardStatuses!!.firstOrNull { it.id == this.holderDataCardStatus }

            if (holderDataCardStatus != null) {
                holderDataCardStatusValue = holderDataCardStatus.value
            }
        } catch (e: Exception) {
            holderDataCardStatusValue = ""
        }

        try {
            val name = PreferenceStore.getString(
                "CONTRACT_VALIDITY_ZONES", ""
            )

            val zones = gson.fromJson<ArrayList<TranslatorModelParsed>?>(name, translatorType)

            // Zone ids are numeric while zonePriceId is hex text, so each id is converted with
            // IntHex.toHexByte before comparing.
            val zone = zones!!.firstOrNull { IntHex.toHexByte(it.id) == this.zonePriceId }

            if (zone != null) {
                zoneLabel = zone.value
            }
        } catch (e: Exception) {
            zoneLabel = ""
        }

    }

    /**
     * Only ids, price and dates are printed. amount appears as unitPrice and networkCode as
     * networkId, and the loaded labels and descriptions are left out.
     */
    override fun toString(): String {
        return ("RefundableItem("
                + "networkId='" + this.networkCode + "', " +
                "productId='" + this.productCode + "', " +
                "articleCode='" + this.articleCode + "', " +
                "titleOffer='" + this.titleOffer + "', " +
                "unitPrice='" + this.amount + "', " +
                "vatRate='" + this.vatRate + "', " +
                "currency='" + this.currency + "', " +
                "contractStartDateValidity='" + this.contractStartDateValidity + "', " +
                "contractEndDateValidity='" + this.contractEndDateValidity + "', " +
                "zonePriceId='" + this.zonePriceId + "', " +
                "orderId='" + this.orderId + "', " +
                "contractId='" + this.contractId + "'," +
                "holderDataCommercialId='" + this.holderDataCommercialId + "', " +
                "holderDataCardStatus='" + this.holderDataCardStatus + "', " +
                "contractAfterSaleOperationId='" + this.contractAfterSaleOperationId + "')")
    }
}
