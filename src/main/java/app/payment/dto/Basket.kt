/*
 * Gson models of the payment request body sent to payment/ask-payment. Each property is written
 * under the JSON key named in its SerializedName, so renaming a Kotlin property leaves the wire
 * format unchanged. Basket holds the wordLineBasket and the order fields, and BasketItem describes
 * one article.
 */
package app.payment.dto

import com.google.gson.annotations.SerializedName

/** Body of the payment request (payment/ask-payment). */
data class Basket(
    @SerializedName("wordLineBasket") val wordLineBasket: WordLineBasket,
    @SerializedName("lineIds") val lineIds: List<String>,
    @SerializedName("amount") val amount: Int,
    @SerializedName("currency") val currency: String,
    @SerializedName("extOrderId") val extOrderId: String,
    @SerializedName("designation") val designation: String,
    @SerializedName("category") val category: String,
)

/**
 * One article of a cart. Every field is nullable, so when the JSON lacks a key Gson leaves that
 * field null, and readers must treat each one as possibly absent.
 */
data class BasketItem(
    @SerializedName("offerId") val offerId: Int?,
    @SerializedName("contractId") val contractId: String?,
    @SerializedName("articleType") val articleType: String?,
    @SerializedName("calendarId") val calendarId: Int?,
    @SerializedName("salesChannel") val salesChannel: String?,
    @SerializedName("activationDate") val activationDate: String?,
    @SerializedName("purchaseDate") val purchaseDate: String?,
    @SerializedName("wayTypeId") val wayTypeId: Int?,
    @SerializedName("subscriptionBricks") val subscriptionBricks: List<String>?,
)
