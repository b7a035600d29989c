/*
 * Models one direction of a route as either outward or return, each carrying a name, shape strings
 * and an ordered list of stops. Callers tell the two directions apart by their subtype, since both
 * have the same fields.
 */
package app.domain.route

import maps.LatLng2

sealed class RouteDirection {

    abstract val name: String
    abstract val shapes: List<String>
    abstract val stops: List<Stop>

    data class Outward(
        override val name: String,
        override val shapes: List<String>,
        override val stops: List<Stop>,
    ) : RouteDirection()

    data class Return(
        override val name: String,
        override val shapes: List<String>,
        override val stops: List<Stop>,
    ) : RouteDirection()

    /**
     * A single stop, identified by id, with a display name and map position.
     */
    data class Stop(
        val id: String,
        val name: String,
        val position: LatLng2,
    )
}
