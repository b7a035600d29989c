package com.solraren.android.core.features.config.model

import kotlinx.serialization.json.JsonBuilder

/**
 * Kept as a stateless object so every caller shares one configuration lambda.
 */
object JsonConfigOptions : (JsonBuilder) -> Unit {

    // Turns on the two builder flags used when parsing the config JSON
    override fun invoke(jsonBuilder: JsonBuilder) {
        with(jsonBuilder) {
            isLenient = true
            ignoreUnknownKeys = true
        }
    }
}
