package app.transit4

import app.action.ActionResponse
import app.transit.LineResponse2
import app.transit.PlaceLinkResponse
import n00.c_2

/**
 * All fields are optional. A missing actions key gives an empty list, but modes, lines,
 * stopPointLinesAssociations and link stay null when absent, so readers must null-check them.
 */
data class GroupedPointResponse(
    @c_2("id") val id: String? = null,
    @c_2("gisTypeId") val gisTypeId: String? = null,
    @c_2("lat") val lat: Double? = null,
    @c_2("lon") val lon: Double? = null,
    @c_2("distance") val distance: Int? = null,
    @c_2("name") val name: String? = null,
    @c_2("operatorId") val operatorId: String? = null,
    @c_2("capacity") val capacity: Int? = null,
    @c_2("address") val address: String? = null,
    @c_2("description") val description: String? = null,
    @c_2("actions") val actions: List<ActionResponse> = emptyList(),
    @c_2("modes") val modes: List<String>? = null,
    @c_2("lines") val lines: List<LineResponse2>? = null,
    @c_2("stopPointLinesAssociations") val stopPointLinesAssociations: Map<String, List<String>>? = null,
    @c_2("link") val link: PlaceLinkResponse? = null
)
