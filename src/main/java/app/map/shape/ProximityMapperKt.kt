package app.map.shape

import app.map.camera.PolylineDecoder
import app.layout2.Categories as ProximityCell
import app.layout2.Categories.Category
import app.layout2.Categories.LineItem.ProximityCell as ProximityCell2
import app.route.RouteDescriptor
import app.util.parseColorOrDefault
import maps.LatLng2
import maps.PolylineOptions
import maps.RoundCap
import proximity.clustering.ProximityClustering
import proximity.clustering.RenderType

/**
 * Returns the categories of the proximities that hold at least one line item
 * serving this route's mode.
 *
 * @param proximities the proximities to search
 * @return the matching categories, in the order of [proximities]
 */
fun RouteDescriptor.filterProximityKeys(
    proximities: List<ProximityCell>,
): List<Category> {
    // A category is listed once per matching proximity, so two matching proximities of one
    // category give it twice. A proximity with no ProximityCell2 items never matches.
    val visibleKeys = proximities
        .filter { section ->
            val items = section.lineItems
            val proximityItems = items
                .filterIsInstance<ProximityCell2>()
            proximityItems
                .filter { it.modes.containsKey(mode) }
                .isNotEmpty()
        }.map { it.category }
    return visibleKeys
}

/**
 * Builds the [MapShape] of this route: the decoded polylines, their drawing options
 * and the cluster display settings that apply to the route.
 *
 * @param proximities proximities used to find the categories referencing the route
 * @param config proximity clustering configuration, or null if not available
 */
fun RouteDescriptor.buildPolylineOverlay(
    proximities: List<ProximityCell>,
    config: ProximityClustering?,
): MapShape {
    val routeShapes = config?.shapes.orEmpty()
    // Every clustering shape whose modes contain this route's mode adds its displays, kept in
    // shape order.
    val routeClusterShape = routeShapes.filter { it.modes.contains(mode) }
    val clusters = routeClusterShape.flatMap { it.displays }

    // Only the first display is used. With no config or no matching shape it is null, so
    // min and max stay null and the width is 6.
    val clusterDisplay = clusters.firstOrNull()
    // Falls back to opaque black when the route colour can't be parsed
    val routeColor = color.parseColorOrDefault(-16777216)
    // FULL rendering draws the line at twice the default width, 12 against 6.
    val lineWidth = when (clusterDisplay?.renderType) {
        RenderType.FULL -> 12f
        else -> 6f
    }

    // There is one coordinate list per encoded polyline, in the same order as polylines. latLng
    // and mapPolyLineOptions therefore share indexes.
    val shapelatLng = shapes
        .map { encoded ->
            PolylineDecoder.decode(encoded)
                .map { latLng -> LatLng2(latLng.latitude, latLng.longitude) }
        }

    val mapShapes = shapelatLng
        .map { lineCoordinates ->
            PolylineOptions().apply {
                color(routeColor)
                width(lineWidth)
                jointType(2)
                startCap(RoundCap())
                endCap(RoundCap())
                addAll(lineCoordinates)
            }
        }
    val proximityKeys = filterProximityKeys(proximities)
    val shape = MapShape(
        lineId = lineId,
        mode = mode,
        color = routeColor,
        shapes = shapes,
        latLng = shapelatLng,
        categories = proximityKeys,
        polylinesOptions = mapShapes,
        min = clusterDisplay?.min,
        max = clusterDisplay?.max,
        width = lineWidth,
    )
    return shape
}
