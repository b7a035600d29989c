package app.booking.response

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The car-sharing stations found for a place and a rental period, with the period the server
 * searched.
 */
data class CarsharingStationSearchResponse(
    @SerializedName("stations") val stations: List<StationResponse> = emptyList(),
    @SerializedName("searchParameters") val searchParameters: SearchParameters? = null,
) {
    data class SearchParameters(
        @SerializedName("startDate") val startDate: Date? = null,
        @SerializedName("endDate") val endDate: Date? = null,
    )

    /** A station: its place, the operator ([provider]) and the vehicles free in the period. */
    data class StationResponse(
        @SerializedName("id") val id: String? = null,
        @SerializedName("address") val address: String? = null,
        @SerializedName("latitude") val latitude: Double? = null,
        @SerializedName("longitude") val longitude: Double? = null,
        @SerializedName("provider") val provider: String? = null,
        @SerializedName("vehicles") val vehicles: List<SearchResponse.VehicleResponse> = emptyList(),
    )
}
