/*
 * Converts a bike park server response into the BikeParkDetail used by departures, building its
 * Place and actions first. A missing id, name, lat or lon throws NullPointerException through the
 * !! assertions, while a missing capacity or cargo capacity becomes -1.
 */
package app.transit4

import app.action.createActions
import app.action.model.Availability
import app.line3.TransportMode
import maps.LatLng2
import transit.schedule.DepartureResponse
import transit.schedule.Place

fun BikeParkResponse.toBikeParkDetail(): DepartureResponse.BikeParkDetail {
    val availabilityInfo = Availability(
        TransportMode.BIKEPARK.key,
        false,
    )
    // The place id prefers gisTypeId and falls back to id.
    val place = Place(name, city, latLng = LatLng2(lat!!, lon!!), id = gisTypeId ?: id!!)
    val actions = actions.createActions(id, brandId = operatorId, poi = place, taggingInfo = availabilityInfo)
    return DepartureResponse.BikeParkDetail(
        id = id!!,
        gisTypeId = gisTypeId,
        locationLatLng = LatLng2(lat!!, lon!!),
        distance = distance,
        name = name!!,
        operatorId = operatorId,
        actions = actions,
        description = description,
        capacity = capacity ?: -1,
        cargoCapacity = cargoCapacity ?: -1,
        information = information,
        services = services,
        partnerId = partnerId,
    )
}
