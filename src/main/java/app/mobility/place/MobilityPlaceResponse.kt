/*
 * Gson model for one place entry in the JSON response. Every property is nullable with a default,
 * so the data class has a no-arg constructor, and keys missing from the JSON keep their defaults.
 */
package app.mobility.place

import com.google.gson.annotations.SerializedName

data class MobilityPlaceResponse(
    @SerializedName("mobilityPlaceId") val mobilityPlaceId: String? = null,
    @SerializedName("mobilityPlaceLabel") val mobilityPlaceLabel: String? = null,
    @SerializedName("mobilityPlaceParentIds") val mobilityPlaceParentIds: List<String>? = null,
    @SerializedName("hierarchicalTypePlace") val hierarchicalTypePlace: Int? = null,
    @SerializedName("transportMode") val transportMode: Int? = null,
    @SerializedName("zones") val zones: List<Any>? = emptyList(),
    @SerializedName("lines") val lines: List<Any>? = emptyList()
)
