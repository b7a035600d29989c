/*
 * Decoded realtime bus reply: optional vehicle journeys split into outward and return lists of
 * positioned entries.
 */
package com.calberio.emy.core.network.proximity.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BusRealtimeResponse(
    val vehicleJourneys: VehicleJourneysResponse? = null
) {

    @Serializable
    data class VehicleJourneysResponse(
        val outward: List<DirectionResponse> = emptyList(),
        @SerialName("return")
        val inward: List<DirectionResponse> = emptyList()
    ) {

        /**
         * Only lat and lon lack defaults, so an entry missing either fails decoding.
         */
        @Serializable
        data class DirectionResponse(
            val bear: Int? = null,
            val id: String? = null,
            val lat: Double,
            val lon: Double,
            val realTimeStatus: String? = null
        )
    }
}
