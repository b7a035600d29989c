/*
 * Schedules layout response whose tabs list defaults to empty rather than null, unlike the other
 * models.
 */
package com.calberio.emy.core.network.layout.model

import kotlinx.serialization.Serializable

@Serializable
data class SchedulesLayoutResponse(
    val tabs: List<TabResponse> = emptyList()
)
