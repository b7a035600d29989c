/*
 * Kotlinx-serializable snapshot of a bike-sharing station's live availability, mapping the JSON
 * key "containsRealTime" onto hasRealtime. Missing keys decode to false and null counts.
 */
package com.calberio.emy.core.network.journey.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BikeSharingStationRealtimeResponse(@SerialName("containsRealTime") val hasRealtime: Boolean = false, val availableVehicles: Int? = null, val availableStands: Int? = null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BikeSharingStationRealtimeResponse) return false

        if (hasRealtime != other.hasRealtime) return false
        if (availableVehicles != other.availableVehicles) return false
        if (availableStands != other.availableStands) return false

        return true
    }

    override fun hashCode(): Int {
        var result = hasRealtime.hashCode()
        // A null count hashes as 0, the same as a real 0, but equals still tells them apart; for
        // true, 3 vehicles and null stands the result is (1231*31+3)*31+0 = 1183084.
        result = 31 * result + (availableVehicles ?: 0)
        result = 31 * result + (availableStands ?: 0)
        return result
    }

    override fun toString(): String {
        return "BikeSharingStationRealtimeResponse(hasRealtime=$hasRealtime, availableVehicles=$availableVehicles, availableStands=$availableStands)"
    }
}
