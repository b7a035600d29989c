package app.transit4

import n00.c_2

/**
 * Every field has a default, so missing keys never fail construction; colours, opacities and
 * weights stay strings.
 */
data class WsShapeResponse(
    @c_2("type")
    val type: String = "",
    @c_2("geometries")
    val geometries: List<String> = emptyList(),
    @c_2("fillColor")
    val fillColor: String? = null,
    @c_2("fillOpacity")
    val fillOpacity: String? = null,
    @c_2("radius")
    val radius: Double? = null,
    @c_2("strokeColor")
    val strokeColor: String? = null,
    @c_2("strokeOpacity")
    val strokeOpacity: String? = null,
    @c_2("strokeWeight")
    val strokeWeight: String? = null,
)
