/*
 * Serializable booking result; both fields default to null when missing from the input.
 */
package com.calberio.emy.core.network.tod.model

import kotlinx.serialization.Serializable

@Serializable
data class BookResponse(
    val bookingId: String? = null,
    val message: String? = null
)
