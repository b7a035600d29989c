/*
 * Holds one decoded schedule entry: line, terminus, direction, upcoming stops and disruption
 * indication.
 */
package com.calberio.emy.core.network.schedules.model

import com.calberio.emy.core.network.disruptions.models.DisruptionIndicationResponse
import kotlinx.serialization.Serializable

/**
 * Defaults let absent keys decode as null or an empty stop list.
 */
@Serializable
data class ScheduleResponse(
    val lineId: String? = null,
    val terminus: ScheduleTerminusResponse? = null,
    val direction: String? = null,
    val nextStops: List<ScheduleNextStopResponse> = emptyList(),
    val disruptions: DisruptionIndicationResponse? = null
)
