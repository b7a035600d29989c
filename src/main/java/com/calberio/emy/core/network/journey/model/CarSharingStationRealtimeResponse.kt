/*
 * Decodes a car-sharing station's realtime counts; absent keys fall back to false or null instead
 * of failing.
 */
package com.calberio.emy.core.network.journey.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CarSharingStationRealtimeResponse(
    @SerialName("containsRealTime") val hasRealtime: Boolean = false,
    val availableVehicles: Int? = null,
    val availableStands: Int? = null
)
