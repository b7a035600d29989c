package com.calberio.webservice.route.data

import com.google.gson.annotations.SerializedName

/**
 * The flextime answer for a departure now: the minutes the suggested departure saves and the
 * suggested departure time (ISO 8601). Gson leaves an absent key null.
 */
data class FlextimeResponse(
    @SerializedName("savedEstimateMins") val savedEstimateMins: Int? = null,
    @SerializedName("suggestedTime") val suggestedTime: String? = null,
)
