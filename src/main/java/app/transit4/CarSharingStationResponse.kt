package app.transit4

import app.action.ActionResponse
import com.google.gson.annotations.SerializedName

/**
 * A car-sharing station with its vehicles, as the car-sharing stations call returns it. Scalar
 * fields default to null and lists to empty, so any key may be absent.
 */
data class CarSharingStationResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("gisTypeId") val gisTypeId: String? = null,
    @SerializedName("externalId") val externalId: String? = null,
    @SerializedName("operatorId") val operatorId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lon") val lon: Double? = null,
    @SerializedName("distance") val distance: Int? = null,
    @SerializedName("fare") val fare: String? = null,
    @SerializedName("capacity") val capacity: Int? = null,
    @SerializedName("availableSpots") val availableSpots: Int? = null,
    @SerializedName("availableVehicles") val availableVehicles: Int? = null,
    @SerializedName("vehicles") val vehicles: List<VehicleResponse> = emptyList(),
    @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
    @SerializedName("vehicleActions") val vehicleActions: List<ActionResponse> = emptyList(),
) {
    /** One car of the station. */
    data class VehicleResponse(
        @SerializedName("id") val id: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("category") val category: String? = null,
        @SerializedName("model") val model: String? = null,
        @SerializedName("brand") val brand: String? = null,
        @SerializedName("seats") val seats: Int? = null,
        @SerializedName("distance") val distance: Int? = null,
        @SerializedName("autonomy") val autonomy: Int? = null,
        @SerializedName("batteryLevel") val batteryLevel: Int? = null,
        @SerializedName("info") val info: String? = null,
        @SerializedName("plate") val plate: String? = null,
        @SerializedName("engineType") val engineType: String? = null,
        @SerializedName("quoteId") val quoteId: String? = null,
        @SerializedName("price") val price: PriceResponse? = null,
        @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
    )

    /** A price in the smallest unit of the currency that [currencyCode] names. */
    data class PriceResponse(
        @SerializedName("amount") val amount: Int? = null,
        @SerializedName("currencyCode") val currencyCode: String? = null,
    )
}
