package app.booking.response

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The car-sharing stations found for a place and a rental period, with the period the server
 * searched. Its station entries are read by the car-sharing mapper, which names only the type so far.
 */
data class CarsharingStationSearchResponse(
    @SerializedName("stations") val stations: List<StationResponse> = emptyList(),
    @SerializedName("searchParameters") val searchParameters: SearchParameters? = null,
) {
    data class SearchParameters(
        @SerializedName("startDate") val startDate: Date? = null,
        @SerializedName("endDate") val endDate: Date? = null,
    )

    class StationResponse
}
