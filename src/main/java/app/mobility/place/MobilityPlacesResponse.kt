/*
 * Gson wrapper for the place list; a missing list defaults to empty.
 */
package app.mobility.place

import com.google.gson.annotations.SerializedName

data class MobilityPlacesResponse(
    @SerializedName("version") val version: String? = null,
    @SerializedName("mobilityPlaces") val mobilityPlaces: List<MobilityPlaceResponse> = emptyList()
)
