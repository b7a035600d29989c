package app.transit4

import com.google.gson.annotations.SerializedName

// DTO
data class CarSharingStationsResponse(
    @SerializedName("carSharingStations") val carSharingStations: List<CarSharingStationResponse> = emptyList(),
)
