/*
 * Holds decoded park-and-ride realtime data.
 */
package com.calberio.emy.core.network.journey.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Key containsRealTime fills hasRealtime; absent fields become false and null.
 */
@Serializable
data class ParkAndRideRealtimeResponse(
    @SerialName("containsRealTime")
    val hasRealtime: Boolean = false,
    val availableSpaces: Int? = null,
)
