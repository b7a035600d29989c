/*
 * Converts ride-sharing station and grouped point API responses into the app's departure models.
 * Required fields (id, lat, lon, name) are unwrapped with !!, so a missing one makes the whole
 * conversion throw. A failing line or mode is only logged and dropped from its list. Actions get a
 * Place for the station whose id prefers gisTypeId over id.
 */
package app.transit4

import app.action.createActions
import app.transit.LineResponse2
import app.transit.toLine
import logging.Logger2
import maps.LatLng2
import app.action.model.Availability
import transit.schedule.DepartureResponse
import transit.schedule.Place
import app.line3.TransportMode
import app.transit.toPlaceLinkDomain

/**
 * Convertit une station RideSharing retournée par l'API en station utilisable par l'application
 *
 * @return [DepartureResponse.RideSharingStation] : la station RideSharing correspondante
 */
fun RideSharingStationResponse.toRideSharingStation(): DepartureResponse.RideSharingStation {
    // id is passed as both parentId and id, and the tagging info uses the ride-sharing station
    // mode code, marked unavailable.
    return DepartureResponse.RideSharingStation(
        id = id!!,
        gisTypeId = gisTypeId,
        location = LatLng2(lat!!, lon!!),
        distance = distance,
        name = name!!,
        city = address?.nameWithCity,
        operatorId = operatorId,
        description = description,
        // Les lignes en erreur sont journalisées puis ignorées
        lines = lines.mapNotNull {
            try {
                // toLine is called without a stop point id, unlike in the grouped point mapping
                // below.
                it.toLine()
            } catch (e: Exception) {
                // simpleName can be null, hence the "Unknown" fallback; the raw line that failed
                // is logged with the wrapped exception.
                Logger2.logMappingError(LineResponse2::class.simpleName ?: "Unknown", it, Exception(e))
                null
            }
        },
        actions = actions.createActions(
            parentId = id,
            id = id,
            poi = Place(
                name = name,
                latLng = LatLng2(lat, lon),
                id = gisTypeId ?: id
            ),
            taggingInfo = Availability(
                mode = TransportMode.RIDESHARINGSTATION.code,
                available = false
            )
        )
    )
}

/**
 * Unlike ride-sharing stations, modes and lines may be null here and then become empty lists.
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
                // A null from fromValue becomes a NullPointerException, so an unknown mode is
                // dropped through the catch.
                TransportMode.fromValue(mode)!!
            } catch (e: Exception) {
                Logger2.logMappingError(String::class.simpleName ?: "Unknown", mode, Exception(e))
                null
            }
        } ?: emptyList(),
        lines = lines?.mapNotNull { line ->
            try {
                // The station id is the first stop point whose associated lines contain this line.
                line.toLine(stopPointId = stopPointLinesAssociations?.filterValues {
                    // With associations {"SP1": ["L1"], "SP2": ["L3", "L4"]} and lineId "L3", only
                    // SP2 passes the filter, so stopPointId is "SP2"; with no match or no map it
                    // is null.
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
