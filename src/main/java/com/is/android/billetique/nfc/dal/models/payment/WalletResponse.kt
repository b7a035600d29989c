/*
 * Holds a reply read by Gson that carries a redirect URL, a payment token and redirection data and
 * version, all nullable and defaulting to null.
 */
package com.`is`.android.billetique.nfc.dal.models.payment

import com.google.gson.annotations.SerializedName

data class WalletResponse(
    @SerializedName("redirectURL") val redirectURL: String? = null,
    @SerializedName("paymentToken") val paymentToken: String? = null,
    @SerializedName("redirectionData") val redirectionData: String? = null,
    @SerializedName("redirectionVersion") val redirectionVersion: String? = null
)
