/*
 * Converts a schedules web-service response into a DirectionSchedules summary of departures and
 * line messages. toSummary makes two passes over the response's stop areas. mergeJourneys builds
 * departures and toMessages builds direction and destination messages, and each area contributes
 * only the parts enabled by the kind tags in its types list. Every raw time record goes through
 * toJourney, and each per-element mapping runs inside safeMapNotNull, so a record missing a
 * required field is logged and dropped without failing the whole response. nextRefresh is floored
 * at 20, so 5 becomes 20 while 45 passes through.
 */
package app.transit4

import app.line3.CrowdSourcingReport
import app.line3.Direction
import app.line3.LineInfo
import app.util.parseDate
import app.util.parseServerDate
import logging.Logger2
import transit.schedule.Departure
import transit.schedule.DepartureKind
import transit.schedule.DirectionSchedules
import transit.WsSchedulesTimeResponse
import java.util.Date

/**
 * These tags are matched against each stop area's types, and the LINE tag alone enables route,
 * segment, line, direction and destination mapping.
 */
private const val KIND_LINE = "LINE"
private const val KIND_TIMESBOARD = "TIMESBOARD"
private const val KIND_DIRECT = "DIRECT"

/**
 * nextRefresh stays null when the response has none.
 */
fun WsSchedulesResponse.toSummary(): DirectionSchedules =
    DirectionSchedules(
        schedules = toJourneys(),
        informations = toMessages(),
        nextRefresh = nextRefresh?.let { it.coerceAtLeast(20) },
    )

private fun WsSchedulesResponse.toJourneys(): List<Departure> =
    stopAreas.orEmpty().mergeJourneys()

/**
 * Direction messages come before destination messages within each area, and areas not tagged LINE
 * contribute nothing.
 */
private fun WsSchedulesResponse.toMessages(): List<LineInfo> =
    stopAreas.orEmpty()
        .flatMap { area ->
            val kinds = area.types.orEmpty()
            emptyList<LineInfo>() +
                (if (kinds.contains(KIND_LINE)) area.toDirectionMessages() else emptyList()) +
                (if (kinds.contains(KIND_LINE)) area.toDestinationMessages() else emptyList())
        }

/**
 * Duplicates are filtered per stop area only. For example, two departures with id "AB" are
 * duplicates only when their epoch milliseconds are equal.
 */
fun List<WsSchedulesStopArea>.mergeJourneys(): List<Departure> =
    flatMap { area ->
        val rawKinds = area.types.orEmpty()
        // The add order decides which copy survives, because distinctBy keeps the first
        // occurrence. A route time therefore wins over an identical segment or line time, and
        // timesboard and direct entries come last.
        val journeys: List<Departure> = buildList {
            addAll(if (KIND_LINE in rawKinds) area.toRouteJourneys() else emptyList())
            addAll(if (KIND_LINE in rawKinds) area.toSegmentJourneys() else emptyList())
            addAll(if (KIND_LINE in rawKinds) area.toLineJourneys() else emptyList())
            addAll(if (KIND_TIMESBOARD in rawKinds) area.toTimesboardJourneys() else emptyList())
            addAll(if (KIND_DIRECT in rawKinds) area.toDirectJourneys() else emptyList())
        }
        // Duplicates are detected by departure time together with the journey id.
        journeys
            .distinctBy { it.expectedDepartureTime.time to it.vehicleJourneyId.orEmpty() }
    }

/**
 * These are times listed directly on each line, and no direction is passed to toJourney.
 */
private fun WsSchedulesStopArea.toRouteJourneys(): List<Departure> =
    lines
        .orEmpty()
        .flatMap { it.times }
        .safeMapNotNull { it.toJourney() }

private fun WsSchedulesStopArea.toLineJourneys(): List<Departure> =
    lines
        .orEmpty()
        .flatMap { it.displays }
        .flatMap { it.times }
        .safeMapNotNull { it.toJourney() }

/**
 * Times are mapped one by one, so a bad time drops only itself. A direction with null times maps
 * to null and is dropped, and the per-direction lists are then flattened. The direction's code is
 * forwarded to toJourney.
 */
private fun WsSchedulesStopArea.toSegmentJourneys(): List<Departure> =
    lines
        .orEmpty()
        .flatMap { it.directions }
        .safeMapNotNull { direction ->
            direction.times?.safeMapNotNull { rawTime ->
                rawTime.copy(
                    // A blank destination falls back to the direction's display.
                    destinationDisplay = rawTime.destinationDisplay?.takeUnless { it.isBlank() }
                        ?: direction.direction?.display,
                ).toJourney(direction.direction?.direction)
            }
        }
        .flatten()

/**
 * Departures without a time object are skipped, and the same rule applies to directs below.
 */
private fun WsSchedulesStopArea.toTimesboardJourneys(): List<Departure> =
    departures.orEmpty().safeMapNotNull { rawDeparture ->
        rawDeparture.time?.toJourney()
    }

private fun WsSchedulesStopArea.toDirectJourneys(): List<Departure> =
    directs.orEmpty().safeMapNotNull { rawDeparture ->
        rawDeparture.time?.toJourney()
    }

/**
 * A direction missing its display or code throws on !!, and a code matching no DirectionType name
 * makes valueOf throw. In both cases safeMapNotNull logs the entry and skips it.
 */
private fun WsSchedulesStopArea.toDirectionMessages(): List<LineInfo> =
    lines
        .orEmpty()
        .flatMap { line -> line.directions }
        .safeMapNotNull { direction ->
            LineInfo(
                kind = LineInfo.Kind.DIRECTION,
                message = direction.direction?.display!!,
                direction = Direction.DirectionType.valueOf(direction.direction?.direction!!),
                crowdSourcingReport = direction.crowdsourcingReport?.let {
                    CrowdSourcingReport(it.congestionRating, it.realTime, it.crowdsourced)
                },
            )
        }

private fun WsSchedulesStopArea.toDestinationMessages(): List<LineInfo> =
    lines
        .orEmpty()
        .flatMap { it.displays }
        .safeMapNotNull { destination ->
            LineInfo(
                kind = LineInfo.Kind.DESTINATION,
                message = destination.display!!,
                crowdSourcingReport = destination.crowdsourcingReport?.let {
                    CrowdSourcingReport(it.congestionRating, it.realTime, it.crowdsourced)
                },
            )
        }

// Maps each element, logging and skipping the ones whose mapping throws.
private inline fun <reified T : Any, R : Any> Iterable<T>.safeMapNotNull(transform: (T) -> R?): List<R> =
    mapNotNull { element ->
        try {
            // Both a thrown exception and a null result drop the element, so the output can be
            // shorter than the input.
            transform(element)
        } catch (e: Exception) {
            // The function is inline so that reified T can supply the element type's simple name
            // as the log tag.
            Logger2.logError(T::class.simpleName ?: "Unknown", element, Exception(e))
            null
        }
    }

/**
 * This throws when departureDateTime, departureWait, destinationId, destinationDisplay or realTime
 * is null, since each one is asserted with !!. Callers outside safeMapNotNull must handle that
 * exception.
 */
fun WsSchedulesTimeResponse.toJourney(direction: String? = null): Departure =
    run {
        val startTime: Date? = businessDate?.let { it.parseDate("yyyyMMdd") }
        // Boarding and alighting are case-insensitive yes flags: "YES" gives true, while null or
        // any other value gives false.
        val hasBoarding = boarding?.lowercase() == "yes"
        val hasAlighting: Boolean = alighting?.lowercase() == "yes"
        val expectedTime: Date = departureDateTime!!.parseServerDate()
        val theoreticalDepartureTime = theoricalDepartureDateTime?.parseServerDate()
        val reliability = departureWait!!
        // The expected quay name takes precedence, and platformLane is used only when it is null.
        val platform = expectedQuayName ?: platformLane
        val updateTime: Date? = majIso8601?.let { it.parseDate("yyyy-MM-dd'T'HH:mm:ssZ") }

        val vehicleFeature = Departure.VehicleFeature.fromCode(vehicleFeature)

        Departure(
            expectedOriginStartDate = startTime,
            vehicleJourneyId = vehicleJourneyId,
            vehicleJourneyName = vehicleJourneyName,
            destinationId = destinationId!!,
            destinationDisplay = destinationDisplay!!,
            direction = direction,
            originStopAreaId = stopAreaId,
            destinationStopAreaId = toStopAreaId,
            expectedDepartureStopPointId = stopPointId,
            expectedDepartureStopPointName = stopPointName,
            expectedDepartureStopPointLatitude = stopPointLat,
            expectedDepartureStopPointLongitude = stopPointlon,
            expectedDepartureTime = expectedTime,
            theoreticalDepartureTime = theoreticalDepartureTime,
            reliability = reliability,
            precision = precision,
            hasBoarding = hasBoarding,
            hasAlighting = hasAlighting,
            realTime = DepartureKind.fromCode(realTime!!),
            isMaj = maj,
            updateTime = updateTime,
            updateType = departureDet,
            info = info,
            platform = platform,
            vehicleFeature = vehicleFeature,
        )
    }
