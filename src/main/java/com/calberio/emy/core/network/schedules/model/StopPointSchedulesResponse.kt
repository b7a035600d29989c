/*
 * Top-level schedules payload for a stop point, pairing the stop with its lines and schedules.
 */
package com.calberio.emy.core.network.schedules.model

import kotlinx.serialization.Serializable

/**
 * Absent lists decode as empty rather than null.
 */
@Serializable
data class StopPointSchedulesResponse(
    val stopPoint: StopPointResponse? = null,
    val lines: List<StopPointSchedulesLineResponse> = emptyList(),
    val schedules: List<ScheduleResponse> = emptyList(),
)
