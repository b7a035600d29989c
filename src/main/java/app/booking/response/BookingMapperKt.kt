/*
 * Converts network booking responses into domain Booking objects, with toBooking as the entry
 * point. It maps nested locations and the vehicle through toPlace, toVehicle and displayableName,
 * then passes the places, vehicle name, price amount and ids to createActions. Coordinates are
 * wrapped so that a missing latitude or longitude yields null rather than an exception. Required
 * fields and status still fail with an exception.
 */
package app.booking.response

import app.action.createActions
import com.calberio.model.maas.data.booking.Booking
import app.network.model.toOperator
import app.util.nullIfBlank
import app.vehicle.GearboxType
import com.calberio.model.core.data.network.AppNetwork
import java.util.Date
import maps.LatLng2
import transit.schedule.Place

/**
 * Throws if id, mode or status is null, or if status is not an exact Booking.Status name. An
 * unknown tripStatus or collectedBy becomes null. A missing startDate falls back to the current
 * time, and fleetInfo's operator wins over brand. paymentSummary is null with no sources, and
 * throws if any source lacks sourceType or amount.
 */
fun BookingResponse.toBooking(brand: AppNetwork.Operator) =
    Booking(
        endDate = endDate,
        id = id!!,
        reference = reference,
        mode = mode!!,
        brand = fleetInfo?.toOperator() ?: brand,
        startDate = startDate ?: Date(),
        bookingRequestID = driver?.id,
        vehicle = vehicle?.toVehicle(),
        status = status?.let { Booking.Status.valueOf(it) }!!,
        tripStatus = tripStatus?.let { runCatching { Booking.TripStatus.valueOf(it) }.getOrNull() },
        actions = actions.createActions(
            parentId = zoneId,
            id = id,
            brandId = provider,
            poi = startLocation?.toPlace(),
            destinationPoi = endLocation?.toPlace(),
            askUserForSop = false,
            vehicleName = vehicle?.displayableName(),
            price = price?.amount,
        ),
        startLabel = startLocation?.label.nullIfBlank(),
        endLabel = endLocation?.label.nullIfBlank(),
        destination = runCatching {
            // Any null endLocation, latitude or longitude throws inside runCatching, so
            // destination becomes null instead of failing the whole mapping.
            LatLng2(
                endLocation!!.latitude!!,
                endLocation!!.longitude!!
            )
        }.getOrNull(),
        from = runCatching {
            // The same null-on-missing rule as destination, applied to the start location.
            LatLng2(
                startLocation!!.latitude!!,
                startLocation!!.longitude!!
            )
        }.getOrNull(),
        price = MoneyMapper.toMoney(price?.amount, price?.currencyCode),
        passengers = passengers,
        shapes = shapes,
        paymentProfile = profile,
        sourceOfPayment = sourceOfPayment,
        startStationId = startLocation?.stationName,
        collectedBy = payment?.collectedBy?.let { runCatching { Booking.CollectedBy.valueOf(it) }.getOrNull() },
        // Sums all payment sources; the first non-empty currency is kept
        paymentSummary = paymentSources
            .takeIf { it.isNotEmpty() }
            ?.fold(Booking.PaymentSummary(emptyList(), 0, "")) { acc, src ->
                acc.copy(
                    sourceTypes = acc.sourceTypes + src.type!!,
                    total = acc.total + src.amount!!,
                    currency = acc.currency.ifEmpty { null } ?: src.currency ?: ""
                )
            }
    )

/**
 * Returns null unless the label and both coordinates are present; the label then serves as both
 * the id and the name of the Place.
 */
internal fun BookingResponse.BookingLocationResponse.toPlace() = if (label == null || latitude == null || longitude == null) {
    null
} else {
    Place(
        id = label!!,
        name = label!!,
        latLng = LatLng2(latitude, longitude)
    )
}

/**
 * An unknown gearboxType string is not caught here: GearboxType.valueOf throws, and the exception
 * escapes through toBooking.
 */
internal fun BookingVehicleResponse.toVehicle() = Booking.Vehicle(
    category = category,
    engineType = engineType,
    brand = brand,
    photo = photo,
    id = id,
    name = name,
    model = model,
    description = description,
    plate = plate,
    location =
    location?.let {
        // A location missing either coordinate yields a null vehicle location.
        runCatching { LatLng2(it.latitude!!, it.longitude!!) }.getOrNull()
    },
    seats = seats,
    gearboxType = gearboxType?.let { GearboxType.valueOf(it) },
    childSeat = childSeat,
    utility = utility,
    type = type
)

/**
 * Picks the most specific name available. For example, brand "Fiat" with model "500" gives "Fiat
 * 500", and brand alone gives "Fiat". With neither, it falls back to name, which may be null.
 */
internal fun BookingVehicleResponse.displayableName(): String? {
    return when {
        model != null && brand != null -> "$brand $model"
        brand != null -> brand
        model != null -> model
        else -> name
    }
}
