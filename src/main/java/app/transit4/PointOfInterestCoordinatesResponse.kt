/*
 * Gson model of a latitude and longitude pair, each null when absent.
 */
package app.transit4

import com.google.gson.annotations.SerializedName

data class PointOfInterestCoordinatesResponse(
    @SerializedName("lat")
    val lat: Double? = null,

    @SerializedName("lon")
    val lon: Double? = null
)
