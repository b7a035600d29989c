/*
 * Converts a park-and-ride server response into a ParkAndRideDetail, building its Place and
 * actions first. A missing id, name, lat or lon throws through the !! assertions.
 */
package app.transit4

import app.action.createActions
import app.action.model.Availability
import app.line3.TransportMode
import maps.LatLng2
import transit.schedule.DepartureResponse
import transit.schedule.Place

fun ParkAndRideResponse.toParkAndRideDetail(): DepartureResponse.ParkAndRideDetail {
    val availabilityInfo = Availability(
        TransportMode.PARKANDRIDE.key,
        false,
    )
    val place = Place(name, city, latLng = LatLng2(lat!!, lon!!), id = gisTypeId ?: id!!)
    // The id!! here smart-casts id to non-null, so the constructor below takes it directly; lat
    // and lon are already non-null after the Place line.
    val actions = actions.createActions(id!!, brandId = operatorId, poi = place, taggingInfo = availabilityInfo)
    // Missing capacities become -1 and missing counts 0; availableParks is true only when
    // availability is 1, so availability 2 with 5 parks gives false and a count of 5.
    return DepartureResponse.ParkAndRideDetail(
        id = id,
        gisTypeId = gisTypeId,
        locationLatLng = LatLng2(lat, lon),
        distance = distance,
        name = name!!,
        operatorId = operatorId,
        actions = actions,
        description = description,
        address = address,
        priceInfo = priceInfo,
        status = status,
        capacity = capacity ?: -1,
        capacityPRM = capacityPRM ?: -1,
        twoWheelsCapacity = twoWheelsCapacity ?: -1,
        electricalCarCapacity = electricalCarCapacity ?: -1,
        carpoolingCapacity = carpoolingCapacity ?: -1,
        availableParks = availability == 1,
        availableParksCount = availableParks ?: 0,
        availableParksPRMCount = availableParksPRM ?: 0,
    )
}
