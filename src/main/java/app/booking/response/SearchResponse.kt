/*
 * Gson-mapped shape of a vehicle search reply: a list of messages and a list of vehicles, each
 * vehicle carrying its actions, a nested location and a nested price. Every constructor parameter
 * has a default, and every scalar or nested object is nullable, so absent keys leave null or empty
 * lists and later mapping must check them.
 */
package app.booking.response

import app.action.ActionResponse
import com.google.gson.annotations.SerializedName

/**
 * Messages are kept as untyped values, and vehicle entries may themselves be null, so callers must
 * skip null entries.
 */
data class SearchResponse(
    @SerializedName("messages")
    val messages: List<Any?> = listOf(),
    @SerializedName("vehicles")
    val vehicles: List<VehicleResponse?> = listOf(),
) {
    /**
     * One search hit, where the JSON key paymentProfile lands in the property profile and other
     * keys match their property names. Nothing here is validated, so id, provider and location may
     * be absent even though toVehicle requires them.
     */
    data class VehicleResponse(
        @SerializedName("actions")
        val actions: List<ActionResponse?> = listOf(),
        @SerializedName("category")
        val category: String? = null,
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("location")
        val location: LocationResponse? = null,
        @SerializedName("make")
        val make: String? = null,
        @SerializedName("model")
        val model: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("pricingFormula")
        val pricingFormula: String? = null,
        @SerializedName("provider")
        val provider: String? = null,
        @SerializedName("distance")
        val distance: Int? = null,
        @SerializedName("paymentProfile")
        val profile: String? = null,
        @SerializedName("price")
        val price: PriceResponse? = null,
        @SerializedName("engineType")
        val engineType: String? = null,
        @SerializedName("gearboxType")
        val gearboxType: String? = null,
        @SerializedName("brand")
        val brand: String? = null,
        @SerializedName("seats")
        val seats: Int? = null,
        @SerializedName("autonomy")
        val autonomy: Int? = null,
        @SerializedName("batteryLevel")
        val batteryLevel: Int? = null,
        @SerializedName("plate")
        val plate: String? = null,
        @SerializedName("childSeat")
        val childSeat: Boolean? = null,
        @SerializedName("utility")
        val utility: Boolean? = null,
        @SerializedName("color")
        val color: String? = null,
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("luggages")
        val luggages: Int? = null,
        @SerializedName("photo")
        val photo: String? = null,
        @SerializedName("quoteId")
        val quoteId: String? = null,
    ) {
        // Position of a vehicle, where coordinates are optional here but toVehicle throws if
        // either is null and replaces a missing stationId.
        data class LocationResponse(
            @SerializedName("label")
            val label: String? = null,
            @SerializedName("latitude")
            val latitude: Double? = null,
            @SerializedName("longitude")
            val longitude: Double? = null,
            @SerializedName("stationId")
            val stationId: String? = null
        )

        // Price as whole integers with a currency code, and vat is not carried into Vehicle by
        // toVehicle.
        data class PriceResponse(
            @SerializedName("amount")
            val amount: Int? = null,
            @SerializedName("currencyCode")
            val currencyCode: String? = null,
            @SerializedName("vat")
            val vat: Int? = null
        )
    }
}
