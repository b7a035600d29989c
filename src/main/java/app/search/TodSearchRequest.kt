/*
 * Gson request body for a search between two locations. bookingId, city and postCode are the only
 * nullable values, and Gson's default settings leave null fields out of the output.
 */
package app.search

import java.util.Date
import com.google.gson.annotations.SerializedName

data class TodSearchRequest(
    @SerializedName("from") val from: Location,
    @SerializedName("to") val to: Location,
    @SerializedName("pickupDates") val pickupDates: List<Date>,
    @SerializedName("passengers") val passengers: Int,
    @SerializedName("isPrm") val isPrm: Boolean,
    @SerializedName("bookingId") val bookingId: String?
) {

    /**
     * Each end of the trip serialises as an object holding id, coordinates and a nested address
     * object.
     */
    data class Location(
        @SerializedName("id") val id: String,
        @SerializedName("latitude") val latitude: Double,
        @SerializedName("longitude") val longitude: Double,
        @SerializedName("address") val address: Address
    ) {

        data class Address(
            @SerializedName("label") val label: String,
            @SerializedName("city") val city: String?,
            @SerializedName("postCode") val postCode: String?
        )
    }
}
