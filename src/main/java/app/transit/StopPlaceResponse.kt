/*
 * Gson-mapped stop place in which only lat, lon and lines are public; every parameter has a
 * default, so missing JSON keys leave null or an empty list.
 */
package app.transit

import com.google.gson.annotations.SerializedName

data class StopPlaceResponse(
    @field:SerializedName("id")
    private val id: String? = null,
    @field:SerializedName("lat")
    val lat: Double? = null,
    @field:SerializedName("lon")
    val lon: Double? = null,
    @field:SerializedName("distance")
    private val distance: Int? = null,
    @field:SerializedName("name")
    private val name: String? = null,
    @field:SerializedName("modes")
    private val modes: List<String> = emptyList(),
    @field:SerializedName("lines")
    val lines: List<LineResponse2> = emptyList()
)
