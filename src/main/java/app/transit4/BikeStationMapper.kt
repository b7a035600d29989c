package app.transit4

import app.action.createActions
import app.action.model.Availability
import app.line3.TransportMode
import app.util.nullIfBlank
import maps.LatLng
import transit.schedule.Place
import transit.schedule.PointOfInterest.BikeSharingStation

/**
 * Throws on a missing lat, lon, id or name, or on a dock missing dockId, dockName or
 * status. Missing counts become -1 and a missing status becomes OFFLINE.
 */
fun BikeSharingStationResponse.toBikeSharingStation(): BikeSharingStation {
    // The !! here lets the later LatLng(lat, lon) calls use lat and lon as non-null. stopId
    // prefers gisTypeId over id.
    val stationDest = Place(
        name = name, latLng = LatLng(lat!!, lon!!), id = gisTypeId ?: id!!
    )
    return BikeSharingStation(
        networkName = id!!,
        stationId = gisTypeId,
        latLng = LatLng(lat, lon),
        distance = distance,
        name = name!!,
        operatorId = operatorId,
        actions = actions.createActions(
            parentId = id,
            brandId = operatorId,
            poi = stationDest,
            taggingInfo = Availability(
                mode = TransportMode.BIKESHARINGSTATION.code, available = false, operatorId = operatorId
            )
        ),
        description = description,
        total = bikes ?: -1,
        available = stands ?: -1,
        capacity = capacity ?: -1,
        eBikes = eBikes ?: -1,
        mechanicalBikes = mechanicalBikes ?: -1,
        status = status ?: "OFFLINE",
        fare = fare,
        bikes = docks.map { dock ->
            val bikeSharingLocation = Place(
                name = name, latLng = LatLng(lat, lon)
            )
            // valueOf throws IllegalArgumentException when dock.status names no BikeType constant.
            BikeSharingStation.Bike(
                dockId = dock.dockId!!, dockName = dock.dockName!!, vehicleId = dock.bikeId.nullIfBlank(), vehicleName = dock.bikeName.nullIfBlank(), charging = dock.charging, secured = dock.secured, batteryPercentage = dock.battery?.percentage, bikeType = BikeSharingStation.Bike.BikeType.valueOf(
                    dock.status!!
                ), actions = dock.actions.createActions(
                    parentId = this.id, id = dock.bikeId, brandId = operatorId, poi = bikeSharingLocation
                )
            )
        })
}
