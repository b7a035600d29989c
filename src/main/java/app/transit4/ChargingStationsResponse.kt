package app.transit4

import n00.c_2

/**
 * Unlike the points-of-interest list, this one is non-null and defaults to empty.
 */
data class ChargingStationsResponse(
    @c_2("chargingStations")
    val chargingStations: List<ChargingStationResponse> = listOf(),
)
