/*
 * Gson-mapped itinerary layout; the JSON key flextimeDates fills the flextimeDate list.
 */
package app.journey.model

import com.google.gson.annotations.SerializedName

data class LayoutItineraryResponse(
    @SerializedName("flextimeDates")
    val flextimeDate: List<FlextimeDateResponse> = emptyList()
)
