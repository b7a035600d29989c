package taxi

import app.action.ActionResponse
import app.network.model.FleetInfoResponse
import n00.c_2

/**
 * Every field has a default, so each class can be built with no arguments, and absent lists come
 * out empty rather than null.
 */
internal data class TaxiSearchResponse(
    @c_2("messages") val messages: List<Any> = emptyList(), // unused for now
    @c_2("searchParameter") val searchParameters: SearchParametersResponse? = null,
    @c_2("taxiRides") val taxiRides: List<TaxiRideResponse> = emptyList()
) {
    /**
     * from and to may lack coordinates. The mapper then leaves the ride's start or end LatLng
     * null.
     */
    internal data class SearchParametersResponse(
        @c_2("from") val from: Location? = null,
        @c_2("radius") val radius: Int? = null,
        @c_2("startDate") val startDate: String? = null, // "yyyy-MM-dd'T'HH:mm:ss'Z'"
        @c_2("to") val to: Location? = null
    ) {
        internal data class Location(
            @c_2("id") val id: String? = null,
            @c_2("label") val label: String? = null,
            @c_2("latitude") val latitude: Double? = null,
            @c_2("longitude") val longitude: Double? = null
        )
    }

    /**
     * quoteId is required: toRideModel throws when it is null. vehicleClass fills category and
     * paymentProfile fills profile.
     */
    internal data class TaxiRideResponse(
        @c_2("actions") val actions: List<ActionResponse> = emptyList(),
        @c_2("arrivalDate") val arrivalDate: String? = null, // "yyyy-MM-dd'T'HH:mm:ss'Z'"
        @c_2("estimatedPrice") val estimatedPrice: PriceResponse? = null,
        @c_2("provider") val provider: String? = null,
        @c_2("fleetInfo") val fleetInfo: FleetInfoResponse? = null,
        @c_2("quoteId") val quoteId: String? = null,
        @c_2("shapes") val shapes: List<String> = emptyList(),
        @c_2("vehicleClass") val category: String? = null,
        @c_2("paymentProfile") val profile: String? = null,
        @c_2("sourceOfPayment") val sourceOfPayment: String? = null
    ) {
        internal data class PriceResponse(
            @c_2("amount") val amount: Int? = null,
            @c_2("currencyCode") val currencyCode: String? = null
        )
    }
}
