/*
 * Request body for booking a vehicle, sent as JSON under the @SerializedName keys; every field is
 * optional and defaults to null.
 */
package app.booking3

import com.google.gson.annotations.SerializedName

/**
 * Two properties differ from their JSON keys: sopId is sent as sourceOfPayment and
 * paymentMeansFallbackId as soldeNixId.
 */
data class BookRequest(
    @SerializedName("endDate") var endDate: String? = null,
    @SerializedName("provider") var provider: String? = null,
    @SerializedName("startDate") var startDate: String? = null,
    @SerializedName("startLocation") var startLocation: StartLocation? = null,
    @SerializedName("vehicleId") var vehicleId: String? = null,
    @SerializedName("sourceOfPayment") val sopId: String? = null,
    @SerializedName("soldeNixId") val paymentMeansFallbackId: Int? = null,
    @SerializedName("engineType") val engineType: String? = null,
    @SerializedName("quoteId") val quoteId: String? = null,
) {
    data class StartLocation(
        @SerializedName("stationId") val stationId: String? = null,
    )
}
