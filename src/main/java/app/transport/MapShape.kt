package app.transport

/**
 * A shape drawn on the map for a place, as the server describes it: its kind, its paths (or, for a
 * circle, its centre) as WKT text, and its colours, opacities and stroke weight kept as strings.
 */
data class MapShape(
    val type: ShapeType,
    val pathsOrCircleWkT: List<String>,
    val fillColor: String?,
    val fillOpacity: String?,
    val strokeColor: String?,
    val strokeOpacity: String?,
    val strokeWeight: String?,
    val radius: Double?,
) {
    enum class ShapeType {
        Polygon,
        Polyline,
        Circle,
    }
}
