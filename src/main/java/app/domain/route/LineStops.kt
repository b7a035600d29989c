/*
 * Holds the stops of a line for each of its two directions, either of which may be absent.
 */
package app.domain.route

data class LineStops(
    val outwardDirection: RouteDirection.Outward?,
    val returnDirection: RouteDirection.Return?,
)
