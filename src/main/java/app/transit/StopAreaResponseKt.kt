/*
 * Converts a StopAreaResponse into the DepartureResponse.StopArea used for departures. Required
 * fields are forced non-null first. Modes are mapped with TransportMode.fromString, and lines go
 * through a local helper that logs and drops each failure. The actions receive a Place, an
 * Availability and a StopArea.Info, all built from the same id, name and coordinates, and the link
 * is left null when it is invalid.
 */
package app.transit

import app.action.createActions
import app.action.model.Availability
import app.line3.TransportMode
import logging.Logger2
import maps.LatLng2
import transit.schedule.DepartureResponse
import transit.schedule.Place

/**
 * Throws when id, name, lat or lon is null. A single bad line is logged and skipped instead.
 * stopPointIds is kept as given, not taken from the response.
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
            // mode is taken from the first entry of modes, so ["BUS","TRAM"] gives the mode for
            // "BUS", and an empty modes list gives null.
            TransportMode.fromString(it)
        },
        city = city,
        lines = buildList {
            // Both branches share this helper, so an empty but non-null reducedLines yields no
            // lines at all.
            fun addLine(line: LineResponse2) {
                try {
                    line.toLine()
                } catch (exception: Exception) {
                    // The caught exception is wrapped in a new Exception and logged together with
                    // the raw line and its class name.
                    Logger2.logMappingError(
                        LineResponse2::class.simpleName ?: "Unknown",
                        line,
                        Exception(exception),
                    )
                    null
                }?.let { add(it) }
            }
            // Reduced lines, when present, replace the full line list
            if (reducedLines != null) reducedLines.forEach(::addLine) else lines.forEach(::addLine)
        },
        actions = actions.createActions(
            parentId = id,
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
        link = link?.toPlaceLinkDomain(),
    )
}
