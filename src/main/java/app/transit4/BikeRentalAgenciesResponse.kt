/*
 * Gson wrapper for the bikeRentalAgencies array, empty when the key is absent.
 */
package app.transit4

import com.google.gson.annotations.SerializedName

data class BikeRentalAgenciesResponse(
    @SerializedName("bikeRentalAgencies")
    val bikeRentalAgencies: List<BikeRentalAgencyResponse> = emptyList(),
)
