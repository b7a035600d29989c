/*
 * Gson-mapped shapes of a taxi search response: the search parameters plus a list of rides, each
 * with actions, price and fleet data. Every field is optional or defaults to an empty list.
 * Several property names differ from their JSON keys, such as searchParameter, vehicleClass and
 * paymentProfile.
 */
package taxi

import app.action.ActionResponse
import app.network.model.FleetInfoResponse
import com.google.gson.annotations.SerializedName

/**
 * searchParameters may be null, while toRideModel needs a non-null value, so callers must handle
 * its absence before mapping rides.
 */
data class TaxiSearchResponse(
    @SerializedName("messages") val messages: List<Any> = emptyList(), // unused for now
    @SerializedName("searchParameter") val searchParameters: SearchParametersResponse? = null,
    @SerializedName("taxiRides") val taxiRides: List<TaxiRideResponse> = emptyList()
) {
    /**
     * startDate stays a raw string, and the mapper parses it with the pattern noted beside it.
     */
    data class SearchParametersResponse(
        @SerializedName("from") val from: Location? = null,
        @SerializedName("radius") val radius: Int? = null,
        @SerializedName("startDate") val startDate: String? = null, // "yyyy-MM-dd'T'HH:mm:ss'Z'"
        @SerializedName("to") val to: Location? = null
    ) {
        /**
         * The mapper builds a map position only when both latitude and longitude are present.
         */
        data class Location(
            @SerializedName("id") val id: String? = null,
            @SerializedName("label") val label: String? = null,
            @SerializedName("latitude") val latitude: Double? = null,
            @SerializedName("longitude") val longitude: Double? = null
        )
    }

    /**
     * quoteId and provider are nullable here, but toRideModel and buildAction throw when they are
     * missing.
     */
    data class TaxiRideResponse(
        @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
        @SerializedName("arrivalDate") val arrivalDate: String? = null, // "yyyy-MM-dd'T'HH:mm:ss'Z'"
        @SerializedName("estimatedPrice") val estimatedPrice: PriceResponse? = null,
        @SerializedName("provider") val provider: String? = null,
        @SerializedName("fleetInfo") val fleetInfo: FleetInfoResponse? = null,
        @SerializedName("quoteId") val quoteId: String? = null,
        @SerializedName("shapes") val shapes: List<String> = emptyList(),
        @SerializedName("vehicleClass") val category: String? = null,
        @SerializedName("paymentProfile") val profile: String? = null,
        @SerializedName("sourceOfPayment") val sourceOfPayment: String? = null
    ) {
        /**
         * Both parts of the price are nullable and are forwarded unchanged to MoneyMapper.
         */
        data class PriceResponse(
            @SerializedName("amount") val amount: Int? = null,
            @SerializedName("currencyCode") val currencyCode: String? = null
        )
    }
}
