/*
 * Serializable pair of origin and destination ids; either may be absent and stay null.
 */
package com.calberio.emy.core.network.mticket.catalog.product.option.models

import kotlinx.serialization.Serializable

@Serializable
data class OdOption(
    val originId: String? = null,

    val destinationId: String? = null,
)
