/*
 * Serializable price payload whose amount and currency default to null when absent.
 */
package com.calberio.emy.core.network.prices

import kotlinx.serialization.Serializable

@Serializable
data class PriceResponse(
    val amount: Int? = null,
    val currency: String? = null,
) {
    companion object {}
}
