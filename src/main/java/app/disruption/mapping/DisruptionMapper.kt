/*
 * Converts a TransportPlace.DisruptionPlace into the DisruptionPlace map item, with a helper that
 * parses one WKT string into points. Each incoming MapShape becomes zero or more Shape values. A
 * circle yields one, and a polyline or polygon yields one per WKT path. A shape that throws while
 * being built is logged and left out. The receiver's typed actions are split into primary,
 * secondary and info slots, and the other fields are copied across or set to fixed defaults.
 */
package app.disruption.mapping

import androidx.core.graphics.ColorUtils
import app.action.Action
import app.layout2.Categories.Category
import app.feed.items.Shape
import app.map.camera.CameraPoints
import app.transport.MapShape
import app.transport.TransportPlace
import app.resources4.ColorIds
import app.util.parseColorOrDefault
import logging.Logger2 as Logger
import maps.LatLng

fun TransportPlace.DisruptionPlace.toDisruptionPlace(categories: List<Category>): DisruptionPlace {
    val id = this.id
    val title = this.name
    val description = this.recap
    val distance = this.distance
    val latLng = this.latLng
    val duration = this.startDate

    // The catch block returns null, which mapNotNull drops, and flatten then merges the per-shape
    // lists. A MapShape with three paths adds three entries, and a failed one adds none.
    val parsedShapes: List<Shape> = this.shapes.mapNotNull { shape ->
        try {
            val fillColor = shape.fillColor.parseColorOrDefault(ColorIds.disruptionShape)
            val contourColor = shape.strokeColor.parseColorOrDefault(ColorIds.disruptionShape)
            // Opacity is a 0..1 fraction, applied as the alpha component of the contour color
            val opacity = shape.fillOpacity?.toDoubleOrNull() ?: 0.5
            // With no fillOpacity, or one that is not a number such as "abc", opacity is 0.5, so
            // the alpha becomes (255 * 0.5).toInt() = 127.
            val contourFillColor = ColorUtils.setAlphaComponent(contourColor, (255 * opacity).toInt())

            when (shape.type) {
                // The centre is the first point of the first WKT geometry. No geometry, no point
                // in it, or a null radius throws, and the shape is dropped. The outline uses the shape's fillColor, and the fill uses its
                // strokeColor with the opacity applied.
                MapShape.ShapeType.Circle -> listOf(
                    Shape.Circle(
                        center = parseShapes(shape.pathsOrCircleWkT.first()).first(),
                        radius = shape.radius!!,
                        strokeColor = fillColor,
                        fillColor = contourFillColor
                    )
                )

                MapShape.ShapeType.Polyline, MapShape.ShapeType.Polygon ->
                    shape.pathsOrCircleWkT.map {
                        parseShapes(it)
                    }.map { path ->
                        when (shape.type) {
                            // The outer branch handles both types together, so the type is checked
                            // again for each path to choose a Line, which takes no fill, or a
                            // Polygon.
                            MapShape.ShapeType.Polyline -> Shape.Line(
                                points = path,
                                strokeColor = fillColor
                            )

                            else -> Shape.Polygon(
                                points = path,
                                strokeColor = fillColor,
                                fillColor = contourFillColor
                            )
                        }
                    }
            }
        } catch (e: Exception) {
            // The log is tagged with the MapShape class name and includes the failing shape.
            Logger.error(MapShape::class.simpleName ?: "Unknown", shape, Exception(e))
            null
        }
    }.flatten()

    // find keeps only the first PRIMARY and the first TERTIARY action, while filter keeps every
    // SECONDARY action in its original order.
    val primaryAction = typeActions.find { it.type == Action.ActionType.PRIMARY }
    val secondaryActions = typeActions.filter { it.type == Action.ActionType.SECONDARY }
    val infoAction = typeActions.find { it.type == Action.ActionType.TERTIARY }

    // The item-level fillColor and strokeColor are 0 and brand is null, so drawing colors exist
    // only on the parsed shapes.
    return DisruptionPlace(
        id = id,
        title = title,
        description = description,
        duration = duration,
        shapes = parsedShapes,
        fillColor = 0,
        strokeColor = 0,
        distance = distance,
        infoAction = infoAction,
        fetchedMoreInfo = false,
        primaryAction = primaryAction,
        secondaryActions = secondaryActions,
        latLng = latLng,
        categories = categories,
        brand = null
    )
}

/**
 * Returns the points that CameraPoints.parse gives for one WKT string. If that list is empty, the
 * Circle branch's first() throws.
 */
fun parseShapes(shapes: String): List<LatLng> {
    return CameraPoints.parse(shapes).map { it }
}
