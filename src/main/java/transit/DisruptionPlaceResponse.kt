/*
 * Holds one disruption affecting a place, as parsed by Gson from a JSON object whose keys the
 * @SerializedName annotations name. Every constructor parameter has a default, so Kotlin also
 * generates a no-argument constructor, and keys absent from the JSON keep these defaults.
 */
package transit

import app.action.ActionResponse
import app.transit4.WsShapeResponse
import com.google.gson.annotations.SerializedName

data class DisruptionPlaceResponse(
        @SerializedName("id") val id: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("resume") val resume: String? = null,
        @SerializedName("startDate") val startDate: String? = null,
        @SerializedName("lat") val lat: Double? = null,
        @SerializedName("lon") val lon: Double? = null,
        @SerializedName("shapes") val shapes: List<WsShapeResponse> = listOf(),
        @SerializedName("infoUrl") val infoUrl: String? = null,
        @SerializedName("actions") val actions: List<ActionResponse> = listOf()
) {
    /**
     * Prints every property by its Kotlin name, with the nested shape and action lists rendered
     * through their own toString.
     */
    override fun toString(): String {
        return "DisruptionPlaceResponse(id=$id, title=$title, resume=$resume, startDate=$startDate, lat=$lat, lon=$lon, shapes=$shapes, infoUrl=$infoUrl, actions=$actions)"
    }
}
