/*
 * Gson body for a cancel request, carrying the ceb and the external order id.
 */
package app.payment.dto

import com.google.gson.annotations.SerializedName

data class CancelPayLoad(
    @SerializedName("ceb") private val ceb: String,
    @SerializedName("extOrderId") private val extOrderId: String
)
