/*
 * Gson wrapper for the bikeParks array; an absent key yields an empty list.
 */
package app.transit4

import com.google.gson.annotations.SerializedName

data class BikeParksResponse(
    @SerializedName("bikeParks")
    val bikeParks: List<BikeParkResponse> = emptyList(),
)
