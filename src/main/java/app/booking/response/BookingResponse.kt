/*
 * Describes the JSON shape of a booking as Gson reads it, with nested types for locations, payment
 * details and price. Each scalar and object field is nullable with a null default, while the list
 * fields default to empty lists. A payload that leaves a key out therefore still yields a value
 * for that property.
 */
package app.booking.response

import app.action.ActionResponse
import app.network.model.FleetInfoResponse
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Property names match their JSON keys except profile, which is read from the paymentProfile key;
 * startDate and endDate are parsed by whatever Date handling the Gson instance is configured with.
 */
data class BookingResponse(

    @SerializedName("endDate")
    val endDate: Date? = null,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("reference")
    val reference: String? = null,

    @SerializedName("mode")
    val mode: String? = null,

    @SerializedName("provider")
    val provider: String? = null,

    @SerializedName("fleetInfo")
    val fleetInfo: FleetInfoResponse? = null,

    @SerializedName("status")
    val status: String? = null,

    @SerializedName("tripStatus")
    val tripStatus: String? = null,

    @SerializedName("startDate")
    val startDate: Date? = null,

    @SerializedName("driver")
    val driver: BookingDriverResponse? = null,

    @SerializedName("vehicle")
    val vehicle: BookingVehicleResponse? = null,

    @SerializedName("actions")
    val actions: List<ActionResponse> = emptyList(),

    @SerializedName("shapes")
    val shapes: List<String> = emptyList(),

    @SerializedName("price")
    val price: PriceResponse? = null,

    @SerializedName("startLocation")
    val startLocation: BookingLocationResponse? = null,

    @SerializedName("endLocation")
    val endLocation: BookingLocationResponse? = null,

    @SerializedName("payment")
    val payment: Payment? = null,

    @SerializedName("paymentProfile")
    val profile: String? = null,

    @SerializedName("sourceOfPayment")
    val sourceOfPayment: String? = null,

    @SerializedName("paymentSources")
    val paymentSources: List<PaymentSource> = emptyList(),

    @SerializedName("passengers")
    val passengers: Int? = null,

    @SerializedName("zoneId")
    val zoneId: String? = null
) {

    // One end of the trip; latitude and longitude stay null when the payload omits them, so a
    // caller must check both before using a position.
    data class BookingLocationResponse(
        @SerializedName("label")
        val label: String? = null,

        @SerializedName("latitude")
        val latitude: Double? = null,

        @SerializedName("longitude")
        val longitude: Double? = null,

        @SerializedName("stationName")
        val stationName: String? = null
    )

    // Records only who collects payment for the booking.
    data class Payment(
        @SerializedName("collectedBy")
        val collectedBy: String? = null
    )

    // One entry of paymentSources, pairing an Int amount with its currency and a source type.
    data class PaymentSource(
        @SerializedName("type")
        val type: String? = null,

        @SerializedName("amount")
        val amount: Int? = null,

        @SerializedName("currency")
        val currency: String? = null
    )

    // Overall booking price: amount is an Int and its currency comes separately in currencyCode.
    data class PriceResponse(
        @SerializedName("amount")
        val amount: Int? = null,

        @SerializedName("currencyCode")
        val currencyCode: String? = null
    )
}
