package app.transit4

import app.action.createActions
import app.action.model.Availability
import app.line3.TransportMode
import logging.Logger2
import app.transit.LineResponse2
import app.transit.toLine
import app.transit.toPlaceLinkDomain
import maps.LatLng2
import transit.schedule.DepartureResponse
import transit.schedule.Place

/**
 * id, lat, lon and name are required: a null in any throws and fails the whole station. A bad mode
 * or line entry only drops that entry.
 */
fun GroupedPointResponse.toStation(): DepartureResponse.Station {
    return DepartureResponse.Station(
        id = id!!,
        gisTypeId = gisTypeId,
        coordinate = LatLng2(lat!!, lon!!),
        distance = distance,
        name = name!!,
        actions = actions.createActions(
            parentId = id,
            brandId = operatorId,
            poi = Place(
                name = name,
                latLng = LatLng2(lat!!, lon!!),
                id = gisTypeId ?: id
            ),
            taggingInfo = Availability(available = false)
        ),
        description = description,
        operatorId = operatorId,
        modes = modes?.mapNotNull { mode ->
            try {
                // The !! turns an unknown mode into an exception, so it is logged and dropped like
                // other failures.
                TransportMode.fromValue(mode)!!
            } catch (e: Exception) {
                Logger2.logMappingError(String::class.simpleName ?: "Unknown", mode, Exception(e))
                null
            }
        } ?: emptyList(),
        lines = lines?.mapNotNull { line ->
            try {
                // The station id is the first stop point whose associated lines contain this line.
                line.toLine(stationId = stopPointLinesAssociations?.filterValues {
                    // If no stop point lists this line, stationId is null.
                    it.contains(line.lineId)
                }?.keys?.firstOrNull())
            } catch (e: Exception) {
                Logger2.logMappingError(
                    LineResponse2::class.simpleName ?: "Unknown",
                    line,
                    Exception(e)
                )
                null
            }
        } ?: emptyList(),
        link = link?.toPlaceLinkDomain()
    )
}
