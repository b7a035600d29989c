package com.solraren.android.core.features.config.model

import hj1.f_2

/**
 * Kept as a stateless object so every caller shares one configuration lambda.
 */
object JsonConfigOptions : (f_2) -> Unit {

    // Turns on the two builder flags used when parsing the config JSON
    override fun invoke(jsonBuilder: f_2) {
        with(jsonBuilder) {
            d(true)
            c(true)
        }
    }
}
