/*
 * Module-internal request body holding only a summary code, serialized under the JSON key
 * journeySummaryCode.
 */
package com.calberio.emy.core.network.journey.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class JourneyFaresRequest(
    @SerialName("journeySummaryCode") val summaryCode: String,
)
