/*
 * Serializable, throwable error payload with optional error text and numeric status.
 */
package com.calberio.emy.core.model.expense

import kotlinx.serialization.Serializable

@Serializable
data class BikeAllowanceError(
    val error: String? = null,
    val status: Int? = null
) : Throwable()
