/*
 * Decoded terminus of a schedule; name is null when absent.
 */
package com.calberio.emy.core.network.schedules.model

import kotlinx.serialization.Serializable

@Serializable
data class ScheduleTerminusResponse(
    val name: String? = null
)
