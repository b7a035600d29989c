/*
 * Converts one car-sharing station response into a map item holding the station, its vehicles and
 * two action lists. Station-level required fields are forced with non-null assertions, so a
 * station missing id, name, lat or lon throws to the caller. Each vehicle is converted separately,
 * so one bad vehicle is dropped without losing the station.
 */
package app.transit4

import app.action.createActions
import app.action.model.Availability
import app.line3.TransportMode
import logging.Logger2
import app.util.nullIfBlank
import maps.LatLng2
import transit.schedule.DepartureResponse
import transit.schedule.Place

/**
 * The station count comes from availableVehicles, or else the raw vehicle list size. With
 * availableVehicles null, three raw vehicles and one of them blank-id gives a count of 3 but only
 * 2 mapped vehicles. Missing capacity or availableSpots becomes -1, and missing seats becomes 0.
 */
fun CarSharingStationResponse.toMapStation() = DepartureResponse.CarSharingItem(
    id = id!!,
    gisId = gisTypeId, // TODO: always equal to id? or remove ?
    latLon = LatLng2(lat!!, lon!!),
    distance = distance,
    name = name!!,
    description = description,
    operatorId = operatorId,
    address = address.nullIfBlank(),
    fare = fare,
    availableVehiclesCount = availableVehicles ?: vehicles.size,
    stationActions = actions.createActions(
        parentId = id,
        externalId = externalId,
        brandId = operatorId,
        poi = Place(
            name = name!!,
            city = city,
            address = address,
            latLng = LatLng2(lat!!, lon!!),
            id = gisTypeId ?: id
        ),
        taggingInfo = Availability(mode = TransportMode.CARSHARINGSTATION.value, false)
    ),
    vehicles = vehicles.mapNotNull {
        // Everything inside the try can throw, including blank or null id or name (nullIfBlank
        // then !!) and the nested station-field assertions. mapNotNull drops the vehicle when the
        // catch returns null.
        try {
            // Vehicle actions use the station id as parent and a Place with no address or id.
            DepartureResponse.CarSharingItem.Vehicle(
                id = it.id.nullIfBlank()!!,
                name = it.name.nullIfBlank()!!,
                category = it.category.nullIfBlank(),
                model = it.model.nullIfBlank(),
                brand = it.brand.nullIfBlank(),
                seats = it.seats ?: 0,
                actions = it.actions.createActions(
                    parentId = this.id!!, // TODO: always equal to id? or remove ?
                    id = it.id,
                    brandId = operatorId,
                    poi = Place(
                        name = name!!,
                        city = city,
                        latLng = LatLng2(lat!!, lon!!)
                    )
                ),
                distance = it.distance,
                range = it.autonomy,
                battery = it.batteryLevel,
                info = it.info,
                plate = it.plate,
                engineType = it.engineType,
                quoteId = it.quoteId,
                price = it.price?.amount,
                priceCurrency = it.price?.currencyCode
            )
        } catch (e: Exception) {
            // an invalid vehicle is logged and skipped
            Logger2.error(
                CarSharingStationResponse.VehicleResponse::class.simpleName ?: "Unknown",
                it,
                Exception(e)
            )
            // Returning null here is what removes the failed vehicle from the mapped list.
            null
        }
    },
    actions = vehicleActions.createActions(
        parentId = id,
        brandId = operatorId,
        poi = Place(
            name = name!!,
            city = city,
            latLng = LatLng2(lat!!, lon!!),
            id = gisTypeId ?: id
        ),
        taggingInfo = Availability(mode = TransportMode.CARSHARINGSTATION.value, false)
    ),
    carLimit = capacity ?: -1,
    carAvailableCount = availableSpots ?: -1,
)
