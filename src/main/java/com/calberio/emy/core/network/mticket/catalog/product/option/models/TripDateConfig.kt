/*
 * Serializable holder for an optional list of string values; a missing field decodes to null.
 */
package com.calberio.emy.core.network.mticket.catalog.product.option.models

import kotlinx.serialization.Serializable

@Serializable
data class TripDateConfig(
    var values: List<String>? = null,
)
