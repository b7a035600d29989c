/*
 * Gson model of one transport mode's emission entry. Every property is nullable and defaults to
 * null, so any key missing from the JSON stays null.
 */
package app.emissions2

import com.google.gson.annotations.SerializedName

data class ModeEmissionDataResponse (
    @SerializedName("mode")
    val mode: String? = null,
    @SerializedName(value = "distance")
    val distance: Float? = null,
    @SerializedName(value = "distancePercentage")
    val distancePercentage: Float? = null,
    @SerializedName(value = "co2")
    val co2: Int? = null,
    @SerializedName(value = "co2Percentage")
    val co2Percentage: Float? = null
)
