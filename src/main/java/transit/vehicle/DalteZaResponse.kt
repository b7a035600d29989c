/*
 * Gson model of one vehicle position, where the JSON keys lat and lon fill latitude and longitude,
 * and any absent key stays null.
 */
package transit.vehicle

import com.google.gson.annotations.SerializedName

data class DalteZaResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("bearing") val bearing: Int? = null,
    @SerializedName("direction") val direction: String? = null,
    @SerializedName("lat") val latitude: Double? = null,
    @SerializedName("lon") var longitude: Double? = null
)
