package transit

import app.action.ActionResponse
import n00.c_2

/**
 * Only shapes and actions default to empty lists rather than null, so they can be iterated without
 * a null check.
 */
data class DisruptionPlaceResponse(
        @c_2("id") val id: String? = null,
        @c_2("title") val title: String? = null,
        @c_2("resume") val resume: String? = null,
        @c_2("startDate") val startDate: String? = null,
        @c_2("lat") val lat: Double? = null,
        @c_2("lon") val lon: Double? = null,
        @c_2("shapes") val shapes: List<ShapeResponse> = listOf(),
        @c_2("infoUrl") val infoUrl: String? = null,
        @c_2("actions") val actions: List<ActionResponse> = listOf()
) {
    /**
     * This is written out by hand, so new constructor properties must be added here to appear in
     * the output.
     */
    override fun toString(): String {
        return "DisruptionPlaceResponse(id=$id, title=$title, resume=$resume, startDate=$startDate, lat=$lat, lon=$lon, shapes=$shapes, infoUrl=$infoUrl, actions=$actions)"
    }
}
