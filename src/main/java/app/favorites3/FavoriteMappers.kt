package app.favorites3

import com.`is`.android.domain.disruptions.Disruption
import maps.LatLng
import kotlinx.collections.immutable.persistentListOf
import transit.schedule.Poi
import app.favorites.model.FavoriteItem
import logging.Logger2 as Logger
import app.disruption2.priority
import app.line3.Direction
import app.line3.Line
import app.line3.TransportMode

/**
 * The !! turns an unknown mode name into an exception, which runCatching maps to null.
 */
fun FavoriteItem<*>.toTransportMode(): TransportMode? =
    runCatching { TransportMode.fromName(line.mode.name)!! }.getOrNull()

/**
 * Any failure here, such as a null line id or an unknown mode, makes the whole result null.
 */
fun FavoriteItem<*>.toLine(): Line? = runCatching {
    val id = line.id!!
    val code = line.color
    val networkId = line.networkId.orEmpty()
    val transportMode = TransportMode.fromName(line.mode.name)!!
    val directions = line.favoriteModes
    val operatorId = line.operatorId
    // This holds just the single operatorId.
    val operatorIds = listOf(line.operatorId)
    val type = line.type
    val typeName = line.typeName.orEmpty()
    val tags = line.tags
    val name = line.name
    val backgroundColor = line.backgroundColor
    val current = direction

    // Only the favorite's own direction is listed. An unrecognised type name falls back to
    // OUTWARD, and no direction gives an empty list.
    val disruptedDirections = current?.let {
        listOf(
            Direction(
                id = it.id.orEmpty(),
                type = Direction.DirectionType.fromName(it.type.name) ?: Direction.DirectionType.OUTWARD,
            )
        )
    } ?: emptyList()

    // isFavorite and hasRealTime are always false here, whatever the favorite holds.
    Line(
        urn = networkId,
        id = id,
        typeName = typeName,
        type = type,
        name = name,
        backgroundColor = backgroundColor,
        mode = transportMode,
        code = code,
        tags = tags,
        operatorIds = operatorIds,
        operatorId = operatorId,
        directions = directions,
        directionDetails = emptyList(),
        isFavorite = false,
        favoriteId = null,
        hasRealTime = false,
        disruptions = disruptedDirections,
        lastUpdate = null
    )

}.getOrNull()

fun FavoriteItem<*>.toStopArea(): Poi.StopArea? {
    // The order of preference is primary area, then the stop point's area, then secondary, then
    // stopArea.
    val stopData = primaryStopArea
        ?: stopPoint?.stopArea
        ?: secondaryStopArea
        ?: stopArea

    return stopData?.let { stopAreaModel ->
        val stopUrn = stopAreaModel.id
        val coordinates = LatLng(stopAreaModel.latitude, stopAreaModel.longitude)
        val name = stopAreaModel.name
        // Unrecognised mode names are dropped.
        val modes = stopAreaModel.modes.mapNotNull {
            TransportMode.fromName(it)
        }
        // mainMode looks only at the first raw name, even when later names would map.
        val mode = TransportMode.fromName(stopAreaModel.modes.firstOrNull())
        Poi.StopArea(
            id = stopUrn,
            code = null,
            coordinate = coordinates,
            address = null,
            name = name,
            city = null,
            distance = null,
            modes = modes,
            mainMode = mode,
            network = null,
            stopPoints = emptyList(),
            disruptions = emptyList(),
            lineIds = persistentListOf()
        )
    }
}

/**
 * Returns null when the favorite has no stop point.
 */
fun FavoriteItem<*>.toStopPoint(): Poi.StopPoint? =
    stopPoint?.let { stopPointModel ->
        Poi.StopPoint(
            id = stopPointModel.id,
            code = null,
            coordinate = LatLng(stopPointModel.latitude, stopPointModel.longitude),
            address = null,
            name = stopPointModel.name,
            tags = emptyList(),
            city = null,
            distance = null,
            mainMode = TransportMode.fromName(stopPointModel.modes.firstOrNull()),
            stopAreaId = stopPointModel.stopAreaId,
            network = null,
            modes = emptyList(),
            stopAreaName = null,
            lines = stopPointModel.lines,
            direction = stopPointModel.direction,
            platform = null,
            accessibility = null,
            urn = stopPointModel.urn,
            disruptions = emptyList()
        )
    }

/**
 * A favorite whose line or mode cannot be mapped is logged and left out of the result.
 */
fun List<FavoriteItem<*>>.toFavoriteItems(disruptions: Map<String, List<Disruption>>): List<FavoriteScheduleItem> =
    mapNotNull { favoriteItem ->
        try {
            // Keeps the disruption with the highest priority for the favorite's line
            val disruption = disruptions.getOrDefault(favoriteItem.line.id, emptyList())
                .takeIf { it.isNotEmpty() }
                ?.maxBy { it.priority() }
            val stopArea = favoriteItem.toStopArea()
            val line = favoriteItem.toLine()!!
            val mode = favoriteItem.toTransportMode()!!
            FavoriteScheduleItem(
                id = favoriteItem.id,
                stopPoint = favoriteItem.toStopPoint(),
                stopArea = stopArea,
                stopAreaId = favoriteItem.stopArea?.id,
                stopAreaName = favoriteItem.stopArea?.name,
                mode = mode,
                line = line,
                favorite = favoriteItem,
                disruptions = disruption
            )
        } catch (e: Exception) {
            // Falls back to "Unknown" as the tag when the class has no simple name.
            Logger.error(FavoriteItem::class.simpleName ?: "Unknown", favoriteItem, Exception(e))
            null
        }
    }
