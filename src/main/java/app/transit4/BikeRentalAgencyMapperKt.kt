/*
 * Converts a deserialized bike rental response into a BikeRentalPlace map item. Its actions are
 * built around a Place at the same coordinates and tagged as unavailable.
 */
package app.transit4

import app.action.createActions
import app.action.model.Availability
import maps.LatLng
import transit.schedule.MapItem.BikeRentalPlace
import transit.schedule.Place

/**
 * Throws NullPointerException when id, lat, lon, name or address is null. When gisTypeId is null,
 * the Place id falls back to id.
 */
internal fun BikeRentalAgencyResponse.toBikeRentalAgency() = BikeRentalPlace(
    id!!, gisTypeId, LatLng(lat!!, lon!!), distance, name!!,
    operatorId, actions.createActions(
        parentId = id,
        null,
        brandId = operatorId,
        poi = Place(
            name = name,
            latLng = LatLng(lat, lon),
            id = gisTypeId ?: id
        ),
        taggingInfo = Availability(available = false)
    ), description,
    // -1 when the capacity is unknown
    address!!, capacity ?: -1
)
