/*
 * Serializable request body pairing a distance and an integer count with a period whose two string
 * bounds map to snake_case keys.
 */
package com.calberio.emy.core.network.expense.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BikeAllowanceRequest(
    val distance: Double,
    @SerialName("start_period")
    val startPeriod: String,
    @SerialName("end_period")
    val endPeriod: String,
    val count: Int
)
