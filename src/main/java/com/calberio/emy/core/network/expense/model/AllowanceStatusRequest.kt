/*
 * Serializable request body with one flag, sent under the snake_case JSON key
 * bike_allowances_active.
 */
package com.calberio.emy.core.network.expense.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AllowanceStatusRequest(
    @SerialName("bike_allowances_active")
    val bikeAllowancesActive: Boolean
)
