/*
 * Gson model holding the rideSharingStations list, empty when the field is absent.
 */
package app.transit4

import com.google.gson.annotations.SerializedName

data class RideSharingStationsResponse(
    @SerializedName("rideSharingStations")
    val rideSharingStations: List<RideSharingStationResponse> = emptyList()
)
