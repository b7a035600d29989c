/*
 * Holds four optional integer settings that Gson reads from a station search form response.
 */
package app.booking.response

import com.google.gson.annotations.SerializedName

/**
 * Each value stays null when its JSON key is absent.
 */
data class CarsharingStationSearchFormResponse(
    @SerializedName("startDate") val startDate: Int? = null,
    @SerializedName("endDate") val endDate: Int? = null,
    @SerializedName("step") val step: Int? = null,
    @SerializedName("delta") val delta: Int? = null
)
