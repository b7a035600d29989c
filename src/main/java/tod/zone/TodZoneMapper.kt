/*
 * Converts a zone into a TransportPlace.Tod by passing the other fields across by name, nulls
 * included, without changing any value.
 */
package tod.zone

import app.transport.TransportPlace

/**
 * Meeting and dropoff points are not copied.
 */
fun TodZone.toZoneModel(): TransportPlace.Tod {
    return TransportPlace.Tod(
        id = id,
        name = name,
        description = description,
        zoneColor = zoneColor,
        fillColor = fillColor,
        durationBeforeBooking = durationBeforeBooking,
        typeActions = typeActions,
        coordinates = coordinates,
        operatorId = operatorId
    )
}
