/*
 * Converts the app.extra journey request into the app.journey8 JourneyRequest. toResponse drives
 * the conversion and calls one small extension mapper for each nested part. Points of interest are
 * flattened into id, latitude, longitude and name. The chosen date-time becomes either a departure
 * string or an arrival string, never both, and empty lists become null. A via, evicted line or
 * evicted stop that throws while mapping is logged and dropped, so one bad item does not fail the
 * whole request.
 */
package app.journey8

import app.extra.JourneyRequest as ExtraJourneyRequest
import logging.Logger2
import app.util.formatWithPatternOrNull
import java.util.Date

fun ExtraJourneyRequest.Bike.toBike(): JourneyRequest.Bike = JourneyRequest.Bike(speed)

fun ExtraJourneyRequest.Car.toCar(): JourneyRequest.Car = JourneyRequest.Car(avoidTolls)

/**
 * Positional arguments; id, name, mode must keep the constructor's order.
 */
fun ExtraJourneyRequest.EvictLine.toRecord(): JourneyRequest.EvictLine = JourneyRequest.EvictLine(
    id, name, mode
)

fun ExtraJourneyRequest.EvictStop.toEvictStop(): JourneyRequest.EvictStop = JourneyRequest.EvictStop(id)

/**
 * inseeCode and subCategoryId are always null here; only the point's id, coordinates and name are
 * carried over.
 */
fun ExtraJourneyRequest.From.toDetail(): JourneyRequest.From = JourneyRequest.From(
    id = poi.id,
    lat = poi.latLng.latitude,
    lon = poi.latLng.longitude,
    inseeCode = null,
    name = poi.name,
    subCategoryId = null,
)

/**
 * Now stamps the current time and Departure uses its own date, and both fill departure only;
 * Arrival fills arrival only; any other case leaves both null. The pattern includes milliseconds
 * and a numeric zone offset such as +0100.
 */
fun toResponse(journeyRequest: ExtraJourneyRequest): app.journey8.JourneyRequest {
    //DateTime cases
    var departure = when (val time = journeyRequest.dateTime) {
        is ExtraJourneyRequest.DateTime.Now -> Date().formatWithPatternOrNull("yyyy-MM-dd'T'HH:mm:ss.SSSZ")

        is ExtraJourneyRequest.DateTime.Departure -> time.date.formatWithPatternOrNull("yyyy-MM-dd'T'HH:mm:ss.SSSZ")

        else -> null
    }
    // The safe cast yields null for every non-Arrival case, so arrival and departure are never
    // both set.
    val arrival = (journeyRequest.dateTime as? ExtraJourneyRequest.DateTime.Arrival)?.let {
        it.date.formatWithPatternOrNull("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    }

    // takeIf turns an empty list into null, so an empty viaList, excludedOperators or summaryCodes
    // is sent the same as an absent one.
    return app.journey8.JourneyRequest(
        accessible = journeyRequest.accessible,
        bike = journeyRequest.bike?.toBike(),
        criterion = journeyRequest.criterion,
        debug = null,
        from = journeyRequest.from?.toDetail(),
        departureDateTime = departure,
        arrivalDateTime = arrival,
        excludedModes = journeyRequest.excludedModes?.takeIf { it.isNotEmpty() },
        excludedOperators = journeyRequest.excludedOperators.takeIf { it.isNotEmpty() },
        to = journeyRequest.to?.toDestination(),
        via = journeyRequest.viaList.takeIf { it.isNotEmpty() }?.mapNotNull { item ->
            try {
                // A throwing item is dropped by mapNotNull, so three vias with one failing give a
                // list of two.
                item.toVia()
            } catch (e: Exception) {
                // The cause is wrapped in a new Exception before logging, and "Unknown" stands in
                // if the class has no simple name.
                Logger2.logMappingError(ExtraJourneyRequest.Via::class.simpleName ?: "Unknown", item, Exception(e))
                null
            }
        },
        walk = journeyRequest.walk?.toTag(),
        car = journeyRequest.car?.toCar(),
        park = journeyRequest.park?.toKpiResponse(),
        useScholarLines = journeyRequest.useScholarLines,
        shape = journeyRequest.shape,
        evictLines = journeyRequest.evictLines?.mapNotNull { item ->
            try {
                item.toRecord()
            } catch (e: Exception) {
                Logger2.logMappingError(ExtraJourneyRequest.EvictLine::class.simpleName ?: "Unknown", item, Exception(e))
                null
            }
        },
        evictStops = journeyRequest.evictStops?.mapNotNull { item ->
            try {
                item.toEvictStop()
            } catch (e: Exception) {
                Logger2.logMappingError(ExtraJourneyRequest.EvictStop::class.simpleName ?: "Unknown", item, Exception(e))
                null
            }
        },
        avoidDisruptions = journeyRequest.avoidDisruption,
        summaryCodes = journeyRequest.summaryCodes.takeIf { it.isNotEmpty() },
        estimatedResults = journeyRequest.estimatedResults,
        sort = journeyRequest.sort
    )
}

/**
 * park is null when no parkPoiId is given.
 */
fun ExtraJourneyRequest.ParkParameters.toKpiResponse() = JourneyRequest.ParkParameters(
    leaveCarAtPark = leaveCarAtPark,
    park = parkPoiId?.let { JourneyRequest.ParkParameters.Park(it) }
)

fun ExtraJourneyRequest.To.toDestination() = JourneyRequest.To(
    id = poi.id,
    lat = poi.latLng.latitude,
    lon = poi.latLng.longitude,
    inseeCode = null,
    name = poi.name,
    subCategoryId = null,
)

/**
 * Only the via's id, coordinates and duration are carried, with the duration becoming minDuration;
 * its name is not.
 */
fun ExtraJourneyRequest.Via.toVia() = JourneyRequest.Via(
    id = poi.id,
    lat = poi.latLng.latitude,
    lon = poi.latLng.longitude,
    minDuration = duration
)

fun ExtraJourneyRequest.Walk.toTag() = JourneyRequest.Walk(speed = speed, walkMore = walkMore, maxDistance = maxDistance)
