/*
 * Request body for a trip between two locations, carrying provider, start date, quote and payment
 * source under @SerializedName keys; every field defaults to null.
 */
package app.booking3

import com.google.gson.annotations.SerializedName

data class BookTaxiRequest(
    @SerializedName("provider") val provider: String? = null,
    @SerializedName("startDate") val startDate: String? = null,
    @SerializedName("from") val from: Location? = null,
    @SerializedName("to") val to: Location? = null,
    @SerializedName("quoteId") val quoteId: String? = null,
    @SerializedName("sourceOfPayment") val sourceOfPayment: String? = null,
) {
    /**
     * One end of the trip, given by id, label and coordinates, each optional.
     */
    data class Location(
        @SerializedName("id") val id:String? = null,
        @SerializedName("label") val label: String? = null,
        @SerializedName("latitude") val latitude: Double? = null,
        @SerializedName("longitude") val longitude: Double? = null,
    )
}
