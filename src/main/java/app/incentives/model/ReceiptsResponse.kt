/*
 * Gson model for receipts that reads the subscriptionURL and callbackURL keys into two optional
 * strings.
 */
package app.incentives.model

import com.google.gson.annotations.SerializedName

data class ReceiptsResponse(
    @SerializedName("subscriptionURL")
    val subscriptionUrl: String? = null,
    @SerializedName("callbackURL")
    val callbackUrl: String? = null
)
