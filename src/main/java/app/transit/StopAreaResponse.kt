/*
 * Holds a stop area as deserialized from JSON: identity, coordinates, naming, served lines and
 * modes, actions, stop points and an optional link. List fields default to empty and the rest to
 * null, so toStopAreaDomain decides which nulls are fatal.
 */
package app.transit

import app.action.ActionResponse
import com.google.gson.annotations.SerializedName

/**
 * Among the lists, only reducedLines is nullable, and any non-null value, even an empty one, takes
 * the place of lines when mapped.
 */
data class StopAreaResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("gisTypeId") val gisTypeId: String? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lon") val lon: Double? = null,
    @SerializedName("distance") val distance: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("postalCode") val postalCode: String? = null,
    @SerializedName("lines") val lines: List<LineResponse2> = emptyList(),
    @SerializedName("reducedLines") val reducedLines: List<LineResponse2>? = null,
    @SerializedName("modes") val modes: List<String> = emptyList(),
    @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
    @SerializedName("operatorId") val operatorId: String? = null,
    @SerializedName("stopPoints") val stopPoints: List<StopPointResponse> = emptyList(),
    @SerializedName("link") val link: PlaceLinkResponse? = null,
)
