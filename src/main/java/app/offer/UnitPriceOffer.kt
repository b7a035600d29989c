/*
 * Describes an offer sold at a single unit price, optionally tied to one zone. Gson's
 * SerializedName binds each field to the JSON key of the same name. Renaming a property therefore
 * keeps the wire format, but changing a key string changes it. Shared fields come from Offer,
 * which also derives firstDuration and descriptionText from description.
 */
package app.offer

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * unitPrice is a BigDecimal, so decimal amounts stay exact. When built from Kotlin, requiresAuth
 * defaults to false and zone defaults to null.
 */
data class UnitPriceOffer(
    @SerializedName("articleId") override val articleId: Int?,
    @SerializedName("articleCode") override val articleCode: String,
    @SerializedName("counter") override val counter: app.offer.OfferCounter?,
    @SerializedName("customData") val customData: com.`is`.android.billetique.nfc.models.customdatas.CustomDatas,
    @SerializedName("description") override val description: com.`is`.android.billetique.nfc.models.customdatas.Descriptions,
    @SerializedName("itemCategory") override val itemCategory: String,
    @SerializedName("networkId") override val networkId: Int,
    @SerializedName("productId") override val productId: Int,
    @SerializedName("titleOffer") override val titleOffer: String,
    @SerializedName("vatRate") val vatRate: Int,
    @SerializedName("requiresAuth") override val requiresAuth: Boolean = false,
    @SerializedName("productCategory") override val productCategory: List<String>,
    @SerializedName("talveLix") override val talveLix: app.offer.TalveLix,
    @SerializedName("unitPrice") val unitPrice: BigDecimal,
    @SerializedName("zone") val zone: app.offer.Zone? = null,
    @SerializedName("startValidityDate") override val startValidityDate: app.calypso.SdkStartValidityDate?
) : app.offer.Offer
