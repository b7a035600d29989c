/*
 * Holds one map shape as Gson reads it from the response, before toMapShape turns it into a
 * MapShape.
 */
package app.transit4

import com.google.gson.annotations.SerializedName

/**
 * Opacities and stroke weight arrive as strings and are forwarded as they are; radius is the only
 * numeric styling field.
 */
data class WsShapeResponse(
    @SerializedName("type")
    val type: String = "",
    @SerializedName("geometries")
    val geometries: List<String> = emptyList(),
    @SerializedName("fillColor")
    val fillColor: String? = null,
    @SerializedName("fillOpacity")
    val fillOpacity: String? = null,
    @SerializedName("radius")
    val radius: Double? = null,
    @SerializedName("strokeColor")
    val strokeColor: String? = null,
    @SerializedName("strokeOpacity")
    val strokeOpacity: String? = null,
    @SerializedName("strokeWeight")
    val strokeWeight: String? = null,
)
