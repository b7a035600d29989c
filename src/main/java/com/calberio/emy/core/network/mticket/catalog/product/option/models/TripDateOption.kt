/*
 * Serializable model with one optional date kept as raw string text, null when absent.
 */
package com.calberio.emy.core.network.mticket.catalog.product.option.models

import kotlinx.serialization.Serializable

@Serializable
internal data class TripDateOption(
    val date: String? = null,
)
