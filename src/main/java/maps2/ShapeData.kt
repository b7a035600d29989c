package maps2

import com.calberio.emy.core.model.geo.LatLng

/**
 * One line of the guidance journey drawn on the map; the camera frames the points of its outline.
 */
data class ShapeData(
    val shape: Shape,
) {
    data class Shape(
        val border: List<LatLng>,
    )
}
