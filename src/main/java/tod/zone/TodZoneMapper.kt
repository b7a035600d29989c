package tod.zone

import app.transport.TransportPlace

/**
 * operatorId is passed on as comercValue. Meeting and dropoff points are not copied.
 */
fun TodZone.toZoneModel(): TransportPlace.TransportOnDemandZone {
    return TransportPlace.TransportOnDemandZone(
        id = id,
        name = name,
        description = description,
        zoneColor = zoneColor,
        fillColor = fillColor,
        durationBeforeBooking = durationBeforeBooking,
        typeActions = typeActions,
        coordinates = coordinates,
        comercValue = operatorId
    )
}
