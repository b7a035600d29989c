package com.calberio.emy.core.network.journey.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A payload missing arrivalDate, duration, id, startDate or tripType fails to decode, as these
 * have no default. The JSON keys "tripType" and "isSummaryAvailable" map to stepType and
 * canShowSummary.
 */
@Serializable
data class JourneyResponse(
    @SerialName("arrivalDate")
    val arrivalDate: String,
    @SerialName("environmental")
    val environmental: EnvironmentalResponse? = null,
    @SerialName("duration")
    val duration: Long,
    @SerialName("id")
    val id: String,
    @SerialName("paths")
    val paths: List<PathResponse> = emptyList(),
    @SerialName("pricing")
    val pricing: PricingResponse? = null,
    @SerialName("startDate")
    val startDate: String,
    @SerialName("tripDetailedRequired")
    val tripDetailedRequired: Boolean = false,
    @SerialName("isSummaryAvailable")
    val canShowSummary: Boolean = false,
    @SerialName("fareAvailability")
    val fareAvailability: Boolean = false,
    @SerialName("criterion")
    val criterion: String? = null,
    @SerialName("journeySummaryCode")
    val journeySummaryCode: String? = null,
    @SerialName("tripType")
    val stepType: Int,
    @SerialName("actions")
    val actions: List<ActionResponse>? = null,
    @SerialName("totalWalkingTime")
    val totalWalkingTime: Long? = null
) {
    /**
     * Every field defaults to null, so an empty action object still decodes.
     */
    @Serializable
    data class ActionResponse(
        val type: String? = null,
        val context: List<String>? = null,
        val details: Details? = null
    )
}
