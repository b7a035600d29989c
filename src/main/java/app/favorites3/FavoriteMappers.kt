/*
 * Converts stored favorite items into the line, stop and schedule-item models that the favorites
 * screen uses. The single-item mappers return null when a required field such as the line, its id
 * or its mode is missing, rather than throwing. The list mapper runs them for each favorite and
 * attaches the highest-priority disruption for the favorite's line. It drops any favorite whose
 * line or mode cannot be built and logs it.
 */
package app.favorites3

import app.disruption2.DisruptionIcons
import app.favorites.model.FavoriteItem
import app.line3.Direction
import app.line3.Line
import app.line3.TransportMode
import app.stops.Stop
import com.`is`.android.domain.disruptions.BoardLineDisruption
import logging.Logger2 as Logger
import maps.LatLng2

/**
 * A null line or mode makes the `!!` throw, and runCatching turns that into a null result.
 */
fun FavoriteItem<*>.toTransportMode(): TransportMode? =
    runCatching { line!!.mode!! }.getOrNull()

/**
 * The line id and mode are required, so a null in either makes the whole result null; other
 * missing strings become empty strings instead.
 */
fun FavoriteItem<*>.toLine(): Line? = runCatching {
    val line = line!!
    // Only the favorite's own direction is listed; no direction gives an empty list.
    val directions = direction?.let {
        // A direction type that is null or not recognised by fromName falls back to OUTWARD.
        listOf(Direction(display = it.name.orEmpty(), direction = Direction.DirectionType.fromName(it.type?.name) ?: Direction.DirectionType.OUTWARD))
    } ?: emptyList()
    Line(
        operatorId = line.operatorId.orEmpty(),
        id = line.id!!,
        sName = line.shortName.orEmpty(),
        lName = line.longName,
        imageTimestamp = line.imageTimestamp,
        imageName = line.imageName,
        mode = line.mode!!,
        color = line.color.orEmpty(),
        textColor = line.textColor,
        scheduleSearchModes = listOfNotNull(line.scheduleSearchMode),
        scheduleSearchMode = line.scheduleSearchMode,
        favoriteModes = line.favoriteModes.orEmpty(),
        codes = emptyList(),
        hasTwitter = line.hasTwitter,
        hasDalteZa = false,
        directions = directions,
        mobilityFacility = null,
    )
}.getOrNull()

fun FavoriteItem<*>.toStopArea(): Stop.StopArea? {
    // The order of preference is the favorite's stop area, then its stop point's area.
    val stopData = stopArea ?: stopPoint?.stopArea
    // Because of the preference above, a stop point that has its own area can still get the
    // favorite's area here.
    return stopData?.let { Stop.StopArea(id = it.id, name = it.name.orEmpty(), city = it.city, latLng = LatLng2(it.lat, it.lon)) }
}

/**
 * The nested stopArea comes from toStopArea, so it is the favorite's stop area when one is set,
 * not necessarily this point's own area.
 */
fun FavoriteItem<*>.toStopPoint(): Stop.StopPoint? =
    stopPoint?.let { stopPointModel ->
        Stop.StopPoint(
            id = stopPointModel.id,
            name = stopPointModel.name.orEmpty(),
            city = stopPointModel.city,
            latLng = LatLng2(stopPointModel.lat, stopPointModel.lon),
            code = null,
            reference = null,
            stopArea = toStopArea(),
            parentStopPoint = null,
        )
    }

fun List<FavoriteItem<*>>.toFavoriteItems(disruptions: Map<String, List<BoardLineDisruption>>): List<FavoriteScheduleItem> =
    mapNotNull { favoriteItem ->
        try {
            // Keeps the disruption with the highest priority for the favorite's line
            val disruption = disruptions.getOrDefault(favoriteItem.line?.id, emptyList())
                .takeIf { it.isNotEmpty() }
                ?.maxBy { DisruptionIcons.priority(it) }
            val stopArea = favoriteItem.toStopArea()
            // A null line or mode becomes an exception here, which the catch below turns into
            // dropping this favorite.
            val line = favoriteItem.toLine()!!
            val mode = favoriteItem.toTransportMode()!!
            FavoriteScheduleItem(
                id = favoriteItem.id ?: favoriteItem.favoriteId,
                stopPoint = favoriteItem.toStopPoint(),
                stopArea = stopArea,
                toStopAreaId = favoriteItem.toStopArea?.id,
                toStopAreaName = favoriteItem.toStopArea?.name,
                mode = mode,
                line = line,
                favScheduleLegacy = favoriteItem,
                disruption = disruption
            )
        } catch (e: Exception) {
            // The failed favorite and its cause are logged, and returning null removes it from the
            // mapped list.
            Logger.error(FavoriteItem::class.simpleName ?: "Unknown", favoriteItem, Exception(e))
            null
        }
    }
