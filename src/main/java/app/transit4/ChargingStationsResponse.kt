/*
 * Gson model for a charging-stations response, holding the list read from the chargingStations
 * key.
 */
package app.transit4

import com.google.gson.annotations.SerializedName

data class ChargingStationsResponse(
    @SerializedName("chargingStations")
    val chargingStations: List<ChargingStationResponse> = listOf(),
)
