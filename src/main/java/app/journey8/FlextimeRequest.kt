/*
 * Gson request body holding a start and an end point, each a latitude and longitude pair.
 */
package app.journey8

import com.google.gson.annotations.SerializedName

data class FlextimeRequest(
    @SerializedName("from")val from:FlextimeCoordinates,
    @SerializedName("to")val to:FlextimeCoordinates,
) {
    data class FlextimeCoordinates(
        @SerializedName("lat") val lat: Double,
        @SerializedName("lon") val lon: Double
    )
}
