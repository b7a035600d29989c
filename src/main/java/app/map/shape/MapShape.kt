/*
 * Holds one line's map geometry and styling together with a zoom window, and answers whether the
 * line should be drawn at a given zoom.
 */
package app.map.shape

import maps.LatLng
import maps.PolylineOptions
import app.layout2.Categories
import app.line3.TransportMode

data class MapShape(
    val lineId: String,
    val mode: TransportMode,
    val color: Int,
    val shapes: List<String>,
    val latLng: List<List<LatLng>>,
    val categories: List<Categories.Category>,
    val polylinesOptions: List<PolylineOptions>,
    val min: Int?,
    val max: Int?,
    val width: Float,
) {
    /**
     * Both bounds are exclusive, and a missing bound hides the shape. For example, with min 10 and
     * max 15, zoom 10 gives false and zoom 12.5 gives true.
     */
    fun isVisibleAtZoom(zoom: Float): Boolean {
        return if (min != null && max != null) zoom > min && zoom < max else false
    }
}
