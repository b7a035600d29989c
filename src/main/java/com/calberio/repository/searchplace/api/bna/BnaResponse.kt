/*
 * Gson model of the search endpoint's reply: an optional feature list and version string.
 */
package com.calberio.repository.searchplace.api.bna

import androidx.annotation.Keep
import geocode.Feature
import com.google.gson.annotations.SerializedName

@Keep
data class BnaResponse(
    @SerializedName("features")
    val features: List<Feature>? = null,
    @SerializedName("version")
    val version: String? = null,
)
