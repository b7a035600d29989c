/*
 * Holds min, max and initial counts for a product; each may be null.
 */
package com.calberio.emy.core.network.mticket.catalog.product

import kotlinx.serialization.Serializable

@Serializable
data class Quantity(
    val min: Int? = null,
    val max: Int? = null,
    val initial: Int? = null,
)
