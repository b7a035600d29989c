package com.app.idfm.maas.data.enterprise.support.response

import com.google.gson.annotations.SerializedName

/**
 * This class allows deserializing a receipts response
 */
data class ReceiptsResponse(
    @SerializedName("subscriptionURL") val subscriptionUrl: String? = null,
    @SerializedName("callbackURL") val callbackUrl: String? = null
)
