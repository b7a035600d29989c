/*
 * Gson model for one grouped map point, carrying its location, operator, capacity, actions, modes,
 * lines, stop-to-line associations and a link.
 */
package app.transit4

import app.action.ActionResponse
import app.transit.LineResponse2
import app.transit.PlaceLinkResponse
import com.google.gson.annotations.SerializedName

/**
 * Only actions falls back to an empty list. Modes, lines, stopPointLinesAssociations and link stay
 * null when absent, so callers must tell a missing value apart from an empty one.
 */
data class GroupedPointResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("gisTypeId") val gisTypeId: String? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lon") val lon: Double? = null,
    @SerializedName("distance") val distance: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("operatorId") val operatorId: String? = null,
    @SerializedName("capacity") val capacity: Int? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
    @SerializedName("modes") val modes: List<String>? = null,
    @SerializedName("lines") val lines: List<LineResponse2>? = null,
    @SerializedName("stopPointLinesAssociations") val stopPointLinesAssociations: Map<String, List<String>>? = null,
    @SerializedName("link") val link: PlaceLinkResponse? = null
)
