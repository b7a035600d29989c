package app.transit

import n00.c_2

/**
 * Every field has a default, so a no-argument instance is valid; only lat, lon and lines are
 * public.
 */
data class StopPlaceResponse(
    @field:c_2("id")
    private val id: String? = null,
    @field:c_2("lat")
    val lat: Double? = null,
    @field:c_2("lon")
    val lon: Double? = null,
    @field:c_2("distance")
    private val distance: Int? = null,
    @field:c_2("name")
    private val name: String? = null,
    @field:c_2("modes")
    private val modes: List<String> = emptyList(),
    @field:c_2("lines")
    val lines: List<LineResponse2> = emptyList()
)
