package app.transit

import app.action.ActionResponse
import n00.c_2

/**
 * id, name, lat and lon are nullable here, but toStopAreaDomain requires them. A non-null
 * reducedLines takes precedence over lines, even when it is empty.
 */
data class StopAreaResponse(
    @c_2("id") val id: String? = null,
    @c_2("gisTypeId") val gisTypeId: String? = null,
    @c_2("lat") val lat: Double? = null,
    @c_2("lon") val lon: Double? = null,
    @c_2("distance") val distance: Int? = null,
    @c_2("name") val name: String? = null,
    @c_2("city") val city: String? = null,
    @c_2("description") val description: String? = null,
    @c_2("postalCode") val postalCode: String? = null,
    @c_2("lines") val lines: List<LineResponse2> = emptyList(),
    @c_2("reducedLines") val reducedLines: List<LineResponse2>? = null,
    @c_2("modes") val modes: List<String> = emptyList(),
    @c_2("actions") val actions: List<ActionResponse> = emptyList(),
    @c_2("operatorId") val operatorId: String? = null,
    @c_2("stopPoints") val stopPoints: List<StopPointResponse> = emptyList(),
    @c_2("link") val link: PlaceLinkResponse? = null,
)
