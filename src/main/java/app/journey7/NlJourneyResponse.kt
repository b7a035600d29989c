/*
 * Holds one journey as Gson deserializes it, with every scalar kept as a nullable string so that
 * all parsing and validation happen later in toJourneyModel.
 */
package app.journey7

import com.google.gson.annotations.SerializedName

/**
 * travels is declared with an empty-list default. Before conversion, the journeys mapper passes a
 * copy with sorted travels rather than changing this field.
 */
data class NlJourneyResponse(
    @SerializedName("beginDate") val beginDate: String? = null,
    @SerializedName("cardId") val cardId: String? = null,
    @SerializedName("discountReason") val discountReason: String? = null,
    @SerializedName("endDate") val endDate: String? = null,
    @SerializedName("journeyAmount") val journeyAmount: String? = null,
    @SerializedName("journeyTaxReason") val journeyTaxReason: String? = null,
    @SerializedName("journeyType") val journeyType: String? = null,
    @SerializedName("journeyVersion") val journeyVersion: String? = null,
    @SerializedName("journeyCompletionType") val journeyCompletionType: String? = null,
    @SerializedName("pricingMode") val pricingMode: String? = null,
    @SerializedName("journeyZoneMin") val journeyZoneMin: String? = null,
    @SerializedName("journeyZoneMax") val journeyZoneMax: String? = null,
    @SerializedName("reference") val reference: String? = null,
    @SerializedName("travels") var travels: List<TravelResponse> = emptyList(),
)
