/*
 * Gson wallet reply; in toWalletRequest a null paymentToken picks the Sips wallet, otherwise the
 * Payline wallet.
 */
package app.payment.dto

import com.google.gson.annotations.SerializedName

data class WalletResponse(
    @SerializedName("redirectURL") val redirectURL: String? = null,
    @SerializedName("paymentToken") val paymentToken: String? = null,
    @SerializedName("redirectionData") val redirectionData: String? = null,
    @SerializedName("redirectionVersion") val redirectionVersion: String? = null
)
