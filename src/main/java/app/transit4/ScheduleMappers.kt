/*
 * Converts charging-station responses into departure Stop models: a station becomes a stop, each
 * EVSE a line, and each connector a direction. Required fields are force-unwrapped, so a missing
 * station id, coordinate or name throws out of toStopArea itself. A failing nested EVSE or
 * connector only drops that entry after logging. Enum fields are matched by exact constant name
 * through valueOf.
 */
package app.transit4

import app.action.createActions
import app.action.model.Availability
import logging.Logger2
import app.transit4.ChargingStationResponse.EvseResponse
import app.transit4.ChargingStationResponse.EvseResponse.ConnectorReponse as ConnectorResponse
import app.util.nullIfBlank
import maps.LatLng2
import transit.schedule.DepartureResponse
import transit.schedule.Place

// Entries that fail to map are logged and skipped.
fun ChargingStationResponse.toStopArea(): DepartureResponse.Stop {
    // A null id, lat or lon makes the !! throw a NullPointerException, which this function does
    // not catch.
    val id: String = this.id!!
    val gisTypeId: String? = this.gisTypeId
    val latLng: LatLng2 = LatLng2(this.lat!!, this.lon!!)
    // An absent real-time flag reads as closed, and an absent availability reads as -1.
    return DepartureResponse.Stop(
        id = id,
        gisTypeId = gisTypeId,
        latLng = latLng,
        distance = this.distance,
        name = this.name.nullIfBlank()!!,
        city = this.city,
        actions = this.actions.createActions(
            parentId = id,
            stopArea = DepartureResponse.StopArea.Info(id, latLng, this.city.orEmpty()),
            poi = Place(
                name = this.name!!,
                city = this.city,
                latLng = LatLng2(this.lat, this.lon),
                id = this.gisTypeId ?: id,
            ),
            taggingInfo = Availability(available = false)
        ),
        openingHours = this.description,
        lines = this.evses.mapNotNull { evse ->
            try {
                // A null EVSE id throws from here; status, capability and connector problems are
                // handled inside toLine itself.
                evse.toLine()
            } catch (e: Exception) {
                Logger2.logParsingError(
                    EvseResponse::class.simpleName ?: "Unknown",
                    evse,
                    Exception(e)
                )
                // Returning null lets mapNotNull drop this EVSE while the stop keeps its other
                // lines.
                null
            }
        },
        open = this.realTime ?: false,
        capacity = this.capacity,
        availability = this.availability ?: -1
    )
}

/**
 * valueOf is case-sensitive, so a standard or powerType string that doesn't exactly match a
 * constant throws IllegalArgumentException, as does any null field; toLine catches this and drops
 * the connector.
 */
fun ConnectorResponse.toDirection(): DepartureResponse.Stop.Line.Direction {
    return DepartureResponse.Stop.Line.Direction(
        id = this.id!!,
        standard = this.standard!!.let { DepartureResponse.Stop.Line.Direction.Standard.valueOf(it) },
        power = this.power!!,
        powerType = this.powerType!!.let { DepartureResponse.Stop.Line.Direction.PowerType.valueOf(it) }
    )
}

/**
 * The EVSE status string becomes the line's type.
 */
fun EvseResponse.toLine(): DepartureResponse.Stop.Line {
    return DepartureResponse.Stop.Line(
        id = this.id!!,
        type = this.status?.let {
            // A null or unrecognized status falls back to UNKNOWN without logging, unlike bad
            // capabilities and connectors.
            runCatching {
                DepartureResponse.Stop.Line.Mode.valueOf(it)
            }.getOrNull()
        } ?: DepartureResponse.Stop.Line.Mode.UNKNOWN,
        capabilities = this.capabilities.mapNotNull { capability ->
            try {
                DepartureResponse.Stop.Line.Kind.valueOf(capability)
            } catch (e: Exception) {
                // An unknown capability string is logged under the String type name and left out
                // of the list.
                Logger2.logParsingError(
                    String::class.simpleName ?: "Unknown",
                    capability,
                    Exception(e)
                )
                null
            }
        },
        directions = this.connectors.mapNotNull { connector ->
            try {
                connector.toDirection()
            } catch (e: Exception) {
                Logger2.logParsingError(
                    ConnectorResponse::class.simpleName ?: "Unknown",
                    connector,
                    Exception(e)
                )
                // Skipping failed connectors can leave a line with an empty directions list.
                null
            }
        }
    )
}
