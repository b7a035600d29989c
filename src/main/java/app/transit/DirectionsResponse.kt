/*
 * Gson wrapper around a list of route directions, defaulting to an empty list.
 */
package app.transit

import com.google.gson.annotations.SerializedName

data class DirectionsResponse(
    @SerializedName("directions") val directions: List<DirectionResponse> = emptyList()
)
