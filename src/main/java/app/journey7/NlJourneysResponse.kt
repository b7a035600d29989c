package app.journey7

import com.google.gson.annotations.SerializedName

/**
 * Top-level response that pairs the journeys with the ceilings matched to them by begin day.
 */
data class NlJourneysResponse(
    @SerializedName("ceilings") val ceilings: List<OutstandingsCeilingResponse> = emptyList(),
    @SerializedName("journeys") val journeys: List<NlJourneyResponse> = emptyList(),
)
