package app.route

import app.line3.TransportMode

/**
 * A transit line's route as the map draws it: the line, its mode, its colour and its encoded
 * polylines.
 */
data class RouteDescriptor(
    val lineId: String,
    val mode: TransportMode,
    val color: String,
    val shapes: List<String>,
)
