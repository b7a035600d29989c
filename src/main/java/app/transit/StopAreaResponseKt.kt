package app.transit

import app.action.createActions
import app.line3.TransportMode
import app.action.model.Availability
import logging.Logger2
import maps.LatLng2
import transit.schedule.DepartureResponse
import transit.schedule.Place
import kotlinx.collections.immutable.toImmutableList

/**
 * Throws when id, name, lat or lon is null. A single bad line or stop point is logged and skipped
 * instead. stopPointIds goes to stopPoints as given, not taken from the response.
 */
fun StopAreaResponse.toStopAreaDomain(stopPointIds: List<String> = emptyList()): DepartureResponse.StopArea {
    return DepartureResponse.StopArea(
        id = id!!,
        gisTypeId = gisTypeId,
        latLng = LatLng2(
            latitude = lat!!,
            longitude = lon!!,
        ),
        distance = distance,
        name = name!!,
        description = description,
        operatorId = operatorId,
        transportModes = modes.map { TransportMode.fromString(it) },
        mode = modes.firstOrNull()?.let {
            // The first listed mode is the preferred one. It is null when modes is empty.
            TransportMode.fromString(it)
        },
        city = city,
        lines = buildList {
            fun addLine(line: LineResponse2) {
                try {
                    line.toLine()
                } catch (exception: Exception) {
                    // A line that fails to convert is logged and dropped rather than failing the
                    // whole stop area.
                    Logger2.error(
                        value = line,
                        tag = LineResponse2::class.simpleName ?: "Unknown",
                        e = Exception(exception),
                    )
                    null
                }?.let { add(it) }
            }
            // Reduced lines, when present, replace the full line list
            if (reducedLines != null) reducedLines.forEach(::addLine) else lines.forEach(::addLine)
        },
        actions = actions.createActions(
            id,
            null,
            brandId = operatorId,
            poi = Place(
                name = name,
                city = city,
                latLng = LatLng2(
                    latitude = lat,
                    longitude = lon,
                ),
                id = gisTypeId ?: id,
            ),
            taggingInfo = Availability(
                mode = modes.firstOrNull()?.let { TransportMode.fromString(it) }.toString(),
                available = false,
            ),
            stopArea = DepartureResponse.StopArea.Info(
                id = id,
                latLng = LatLng2(
                    latitude = lat,
                    longitude = lon,
                ),
                name = name,
            ),
        ),
        stopPointIds = stopPointIds,
        stopPointActions = stopPoints.mapNotNull { stopPoint ->
            try {
                stopPoint.toStopPointDomain()
            } catch (exception: Exception) {
                // A stop point that fails to convert is handled the same way: logged, then
                // left out of the list passed to toImmutableList.
                Logger2.error(
                    value = stopPoint,
                    tag = StopPointResponse::class.simpleName ?: "Unknown",
                    e = Exception(exception),
                )
                null
            }
        }.toImmutableList(),
        link = link?.toPlaceLinkDomain(),
    )
}
