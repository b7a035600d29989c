package app.transit4

import app.action.createActions
import app.action.model.Availability
import maps.LatLng2
import transit.schedule.MapPoint.Park
import transit.schedule.Place

/**
 * Throws NullPointerException when parkId, lat, lon, parkName, city or capacity is null. Actions
 * get no operatorRef and are always marked unavailable.
 */
fun RideSharingParkResponse.toRideSharingPark() = Park(
    id = parkId!!,
    gisTypeId = gisTypeId,
    location = LatLng2(lat!!, lon!!),
    distance = distance,
    name = parkName!!,
    description = description,
    city = city!!,
    capacity = capacity!!,
    actions = actions.createActions(
        id = parkId,
        poi = Place(
            id = gisTypeId ?: parkId,
            name = parkName,
            latLng = LatLng2(lat!!, lon!!)
        ),
        taggingInfo = Availability(available = false)
    ),
    operatorId = operatorId
)
