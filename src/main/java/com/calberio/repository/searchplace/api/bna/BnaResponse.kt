package com.calberio.repository.searchplace.api.bna

import androidx.annotation.Keep
import geocode.Feature
import json.JsonField

/**
 * Every field defaults to null, so a response that lacks a key still parses.
 */
@Keep
data class BnaResponse(
    @JsonField("features")
    val features: List<Feature>? = null,
    @JsonField("version")
    val version: String? = null,
)
