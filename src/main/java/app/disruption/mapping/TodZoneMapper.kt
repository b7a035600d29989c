/*
 * Builds a TodZone from a TransportPlace.Tod. It formats the booking lead time with the given
 * Resources and turns each coordinate list into a polygon in the zone's colors. The actions arrive
 * already sorted into a Triple and are spread into their slots. distance is fixed at 0 and
 * fetchedMoreInfo at false.
 */
package app.disruption.mapping

import android.content.res.Resources
import app.action.Action
import app.layout2.Categories.Category
import app.feed.items.Shape
import app.transport.TransportPlace
import app.resources4.ColorIds
import duration.formatDuration
import app.util.parseColorOrDefault
import com.calberio.model.core.data.network.AppNetwork.Operator
import logging.Logger2 as Logger

fun TransportPlace.Tod.toTodZone(
    res: Resources,
    brand: Operator?,
    actions: Triple<Action?, List<Action>, Action?>,
    categories: List<Category>
): TodZone {
    val id = this.id
    val name = this.name
    val description = this.description
    val durationBeforeBooking =
        durationBeforeBooking?.let { formatDuration(it, res) }
    val strokeColor = zoneColor.parseColorOrDefault(ColorIds.todZone)
    val fillColor = this.fillColor.parseColorOrDefault(ColorIds.todZone)
    // Builds one polygon per coordinate list, and a polygon that throws is logged under the List
    // class name and skipped. Reading the anchor point below has no such guard, so an empty
    // coordinates list or empty first list throws out of the function.
    val shapes = coordinates.mapNotNull {
        try {
            Shape.Polygon(
                points = it,
                strokeColor = zoneColor.parseColorOrDefault(ColorIds.todZone),
                fillColor = this.fillColor.parseColorOrDefault(ColorIds.todZone),
            )
        } catch (e: Exception) {
            Logger.error(
                List::class.simpleName ?: "Unknown",
                it,
                Exception(e)
            )
            null
        }
    }
    // The zone is anchored at the first point of its first polygon
    val latLng = coordinates.first().first()
    // The Triple is read as primary action, secondary list, then info action.
    val primaryAction = actions.first
    val secondaryActions = actions.second
    val infoAction = actions.third
    return TodZone(
        id = id,
        name = name,
        description = description,
        durationBeforeBooking = durationBeforeBooking,
        strokeColor = strokeColor,
        fillColor = fillColor,
        primaryAction = primaryAction,
        secondaryActions = secondaryActions,
        infoAction = infoAction,
        categories = categories,
        brand = brand,
        shapes = shapes,
        latLng = latLng,
        fetchedMoreInfo = false,
        distance = 0
    )
}
