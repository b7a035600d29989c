package app.line3

/**
 * A link to one disruption from a line's recap or a disruption group, held by its id.
 */
data class RouteStop(val stopPointId: String) {
    val id: String get() = stopPointId
}
