/*
 * Request body carrying a trip type and a summary code, serialized under the JSON key
 * journeySummaryCode.
 */
package com.calberio.emy.core.network.journey.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JourneyDetailedRequest(
    val tripType: Int,
    @SerialName("journeySummaryCode") val summaryCode: String,
)
