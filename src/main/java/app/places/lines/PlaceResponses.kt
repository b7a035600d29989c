/*
 * Gson response wrapper holding an optional id and places, empty by default.
 */
package app.places.lines

import com.google.gson.annotations.SerializedName

data class PlaceResponses(
    @SerializedName("id") val id: String? = null,

    @SerializedName("places")
    val places: List<PlaceResponse> = emptyList(),
)
