/*
 * Latitude and longitude pair that Gson serializes into JSON fields of the same names.
 */
package app.position

import com.google.gson.annotations.SerializedName

data class UserPositionBodyRequest(
    @SerializedName("latitude") private val latitude: Double,
    @SerializedName("longitude") private val longitude: Double,
)
