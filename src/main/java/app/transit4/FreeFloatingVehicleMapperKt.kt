/*
 * Turns one deserialized free-floating vehicle response into a Vehicle map point. Absent optional
 * fields get defaults, and the vehicle's actions are built around a Place taken from the same
 * response.
 */
package app.transit4

import app.action.createActions
import app.action.model.Availability
import app.line3.TransportMode
import app.util.nullIfBlank
import maps.LatLng2
import transit.schedule.MapPoint.Vehicle
import transit.schedule.Place

/**
 * Throws NullPointerException if id, lat, lon or type is null, and valueOf throws when type is not
 * exactly a TransportMode constant name. The Place falls back from gisTypeId to id, and from name
 * to address to id. For example, with a null name and address "Main St", the Place is named "Main
 * St" while the Vehicle's name is "". Actions are tagged available, with the raw type string as
 * the mode.
 */
fun FreeFloatingVehicleResponse.toVehicleModel() = Vehicle(
    id = id!!,
    location = LatLng2(lat!!, lon!!),
    name = name ?: "",
    type = TransportMode.valueOf(type!!),
    plateNumber = plateNumber.nullIfBlank(),
    autonomyMeters = autonomy,
    batteryPercentage = batteryLevel,
    description = description,
    address = address.nullIfBlank(),
    city = city,
    isReserved = isReserved ?: false,
    isDisabled = isDisabled ?: false,
    isLocked = isLocked ?: false,
    fare = fare,
    actions = actions.createActions(
        brandId = operatorId,
        id = id,
        poi = Place(
            id = gisTypeId ?: id,
            name = name ?: address ?: id,
            city = city,
            shortName = address,
            latLng = LatLng2(lat!!, lon!!)
        ),
        taggingInfo = Availability(mode = type, available = true)
    ),
    gisTypeId = gisTypeId,
    operatorId = operatorId,
    distance = distance,
)
