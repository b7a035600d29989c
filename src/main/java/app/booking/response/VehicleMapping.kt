/*
 * Converts a parsed search hit into the domain Vehicle, flattening the nested location and price
 * and building its actions from fields of the same hit.
 */
package app.booking.response

import app.action.createActions
import app.vehicle.GearboxType
import app.vehicle.Vehicle
import maps.LatLng2

/**
 * Throws NullPointerException when id, provider, location, latitude or longitude is null, and
 * IllegalArgumentException when gearboxType names no GearboxType constant.
 */
fun SearchResponse.VehicleResponse.toVehicle(): Vehicle {
    return Vehicle(
        id = id!!,
        brandId = provider!!,
        category = category,
        location = location!!.run {
            // A missing stationId becomes one built from the vehicle id, so id 42 gives
            // UnknownStationForVehicle42, while parentId below gets the raw stationId, which may
            // be null.
            Vehicle.Location(
                label = label,
                stationId = stationId ?: ("UnknownStationForVehicle" + this@toVehicle.id),
                latLng = LatLng2(latitude = latitude!!, longitude = longitude!!)
            )
        },
        brand = make,
        model = model,
        pricingFormula = pricingFormula,
        typeActions = actions.filterNotNull().createActions(
            parentId = location.stationId,
            id = id, brandId = provider, engineType = engineType, quoteId = quoteId,
            vehicleName = "${make?:"N/A"} ${model?:"N/A"}", price = price?.amount,
        ),
        distance = distance,
        name = name,
        description = description,
        photo = photo,
        seats = seats,
        type = type,
        gearboxType = gearboxType?.let { GearboxType.valueOf(it) },
        price = price?.amount,
        currency = price?.currencyCode,
        childSeat = childSeat,
        utility = utility,
        profile = profile,
        engineType = engineType,
        quoteId = quoteId,
    )
}
