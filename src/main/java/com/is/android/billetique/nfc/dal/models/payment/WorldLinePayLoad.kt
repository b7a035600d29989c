/*
 * Holds a request body for Gson that combines a basket with the card ID, email, return and cancel
 * URLs, and the accepted payment means.
 */
package com.`is`.android.billetique.nfc.dal.models.payment

import com.google.gson.annotations.SerializedName

/**
 * walletId is the only optional field and defaults to null.
 */
data class WorldLinePayLoad(
    @SerializedName("basket") val basket: WordLineBasket,
    @SerializedName("cardId") val cardId: String,
    @SerializedName("walletId") val walletId: String? = null,
    @SerializedName("email") val email: String,
    @SerializedName("returnUrl") val returnUrl: String,
    @SerializedName("cancelUrl") val cancelUrl: String,
    @SerializedName("paymentMeans") val paymentMeans: List<PaymentMeans>,
)
