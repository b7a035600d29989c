/*
 * Gson model holding bike-sharing stations, defaulting to an empty list.
 */
package app.transit4

import com.google.gson.annotations.SerializedName

data class BikeSharingStationsResponse(
    @SerializedName("bikeSharingStations")
    val bikeSharingStations: List<BikeSharingStationResponse> = emptyList()
)
