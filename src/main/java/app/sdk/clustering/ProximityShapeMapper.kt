/*
 * Maps a parsed shape entry to a RouteDescriptor; a null lineId, mode or color, or a mode name
 * with no matching TransportMode, throws.
 */
package app.sdk.clustering

import app.line3.TransportMode
import app.route.RouteDescriptor

fun ProximityV4ShapeResponse.ProximityShapeResponse.toShapeModel() = RouteDescriptor(
    lineId = this.lineId!!,
    mode = TransportMode.valueOf(this.mode!!),
    color = this.color!!,
    shapes = this.shapes,
)
