package app.transit4

import app.action.createActions
import app.action.model.Availability
import maps.LatLng2
import transit.schedule.MapPoint.Park
import transit.schedule.Place

/**
 * Throws NullPointerException when id, lat, lon, name, city or capacity is null. Actions
 * get no operatorRef and are always marked unavailable.
 */
fun RideSharingParkResponse.toRideSharingPark() = Park(
    id = id!!,
    gisTypeId = gisTypeId,
    location = LatLng2(lat!!, lon!!),
    distance = distance,
    name = name!!,
    description = description,
    city = city!!,
    capacity = capacity!!,
    actions = actions.createActions(
        id = id,
        poi = Place(
            id = gisTypeId ?: id,
            name = name,
            latLng = LatLng2(lat!!, lon!!)
        ),
        taggingInfo = Availability(available = false)
    ),
    operatorId = operatorId
)
