/*
 * Turns a PointOfSaleResponse into a DepartureResponse.StationInfo, building its actions from a
 * Place made of the same name, address and coordinates.
 */
package app.transit4

import app.action.createActions
import app.action.model.Availability
import maps.LatLng
import transit.schedule.DepartureResponse
import transit.schedule.Place

/**
 * Throws a NullPointerException when id, lat, lon or name is null. The Place type falls back to id
 * when gisTypeId is null, and availability is tagged false. A null hours gives an empty list. The
 * ids under sav fill availableServices, and those under ventes fill unavailableServices.
 */
fun PointOfSaleResponse.toStationInfo() = DepartureResponse.StationInfo(
    id = id!!,
    gisTypeId = gisTypeId,
    latLng = LatLng(lat!!, lon!!),
    distance = distance,
    name = name!!,
    actions = actions.createActions(
        id = id,
        brandId = operatorId,
        poi = Place(
            name = name!!,
            address = address,
            latLng = LatLng(lat!!, lon!!),
            type = gisTypeId ?: id
        ),
        taggingInfo = Availability(available = false)
    ),
    description = description,
    operatorId = operatorId,
    info = info,
    address = address,
    hours = hours ?: emptyList(),
    availableServices = services?.sav?.map { it.id } ?: emptyList(),
    unavailableServices = services?.ventes?.map { it.id } ?: emptyList()
)
