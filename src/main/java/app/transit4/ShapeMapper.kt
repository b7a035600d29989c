/*
 * Converts transit response objects into the app's transport models. A disruption place is built
 * with the distance the caller supplies, and its shapes are converted one by one through
 * toMapShape, where any shape that throws is logged and dropped rather than failing the whole
 * place.
 */
package app.transit4

import app.action.createActions
import app.transport.MapShape
import app.transport.TransportPlace
import maps.LatLng2
import transit.DisruptionPlaceResponse
import logging.Logger2
import java.util.Locale

/**
 * Throws NullPointerException when id, title, lat or lon is null; the remaining fields pass
 * through unchanged.
 */
fun DisruptionPlaceResponse.toRideSharingAd(distance: Int): TransportPlace.DisruptionPlace =
    TransportPlace.DisruptionPlace(
        id = this.id!!,
        name = this.title!!,
        typeActions = this.actions.createActions(),
        distance = distance,
        latLng = LatLng2(latitude = this.lat!!, longitude = this.lon!!),
        recap = this.resume,
        startDate = this.startDate,
        infoUrl = this.infoUrl,
        shapes = this.shapes.mapNotNull {
            try {
                it.toMapShape()
            } catch (e: Exception) {
                // Shapes that cannot be mapped are logged and skipped
                Logger2.logError(WsShapeResponse::class.simpleName ?: "Unknown", it, Exception(e))
                // Returning null lets mapNotNull omit this shape, e.g. three input shapes where
                // one has type "rectangle" yield two MapShapes.
                null
            }
        }
    )

/**
 * Matching is case-insensitive through Locale.ROOT lowercasing, so "Polygon" and "POLYGON" both
 * map, while any other type throws IllegalStateException; geometries are forwarded to
 * pathsOrCircleWkT unparsed.
 */
fun WsShapeResponse.toMapShape(): MapShape =
    MapShape(
        type = when (this.type.lowercase(Locale.ROOT)) {
            // Currently we support only Polygon, Polyline and Circle. Add more types when implemented
            "polygon" -> MapShape.ShapeType.Polygon
            "polyline" -> MapShape.ShapeType.Polyline
            "circle" -> MapShape.ShapeType.Circle
            else -> throw IllegalStateException("Cannot parse a shape of type $type. Not implemented yet")
        },
        pathsOrCircleWkT = geometries,
        fillColor = fillColor,
        fillOpacity = fillOpacity,
        strokeColor = strokeColor,
        strokeOpacity = strokeOpacity,
        strokeWeight = strokeWeight,
        radius = radius
    )
