/*
 * Holds decoded real-time schedules: JSON key "containsRealTime" sets hasRealtime, and absent
 * lines default to empty.
 */
package com.calberio.emy.core.network.proximity.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StopAreaRealtimeSchedulesResponse(
    @SerialName("containsRealTime")
    val hasRealtime: Boolean,
    val lines: List<StopAreaSchedulesResponse.LineResponse> = emptyList()
)
