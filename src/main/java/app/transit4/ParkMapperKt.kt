/*
 * Converts a deserialized park response into a ParkPlace map item. Its actions are tagged with the
 * PARK transport mode and marked unavailable.
 */
package app.transit4

import app.action.createActions
import app.action.model.Availability
import app.line3.TransportMode
import maps.LatLng
import transit.schedule.MapItem.ParkPlace
import transit.schedule.Place

/**
 * id, lat, lon and name must be non-null or this throws. Capacities default to -1 and free spaces
 * to 0. availability is true only when it equals 1, so null or 2 gives false.
 */
internal fun ParkResponse.toPark() = ParkPlace(
    id!!, gisTypeId, LatLng(lat!!, lon!!), distance, name!!,
    operatorId, actions.createActions(
        parentId = id,
        null,
        brandId = operatorId,
        poi = Place(
            name = name, city = city, latLng = LatLng(lat, lon),
            id = gisTypeId ?: id
        ),
        taggingInfo = Availability(mode = TransportMode.PARK.value, available = false)
    ), description,
    address, priceInfo, capacity ?: -1, capacityPRM ?: -1,
    availability == 1, availableParks ?: 0, availableParksPRM ?: 0
)
