package geometry

import app.feed.items.Shape
import maps.LatLng2

/** The points that place a shape on the map: a polygon's or a line's points, a circle's centre. */
val Shape.coordinatesOf: List<LatLng2>
    get() = when (this) {
        is Shape.Polygon -> points
        is Shape.Line -> points
        is Shape.Circle -> listOf(center)
    }
