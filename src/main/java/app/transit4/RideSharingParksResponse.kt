/*
 * Gson wrapper whose rideSharingParks list stays empty when the key is absent.
 */
package app.transit4

import com.google.gson.annotations.SerializedName

data class RideSharingParksResponse(
    @SerializedName("rideSharingParks") val rideSharingParks: List<RideSharingParkResponse> = emptyList(),
)
