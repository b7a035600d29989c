/*
 * Converts journey-search results into JourneyItem display models. A container becomes a
 * RouteModel whose legs are its journeys, and each journey's sections become a list of RouteStep
 * entries. Data flows from toTripModel through mapJourneys and toJourneyModel to toStepList, which
 * hands each remaining section to buildTransferSection; the create*Model helpers build the
 * operator-backed steps. toStepList filters and rewrites sections in a fixed order before any step
 * is built. Any journey, step, waypoint or information item whose conversion throws is logged and
 * left out, so the rest of the result is still returned.
 */
package app.journey4

import app.color.ColorValue
import app.extra.JourneyError
import app.extra.External
import app.extra.Information
import app.extra.JourneyGroup
import app.extra.JourneyOptions
import app.extra.JourneyOptions.Section
import app.extra.JourneysContainer
import app.journey4.JourneyItem.RouteModel.RouteLeg.RouteStep
import app.line3.Selector
import app.line3.TransportMode
import app.line3.TransportMode2
import app.marker.getModeLabelRes
import app.marker.resolveModeColor
import app.resources4.ColorIds
import logging.Logger2 as Logger
import com.calberio.model.core.data.network.AppNetwork
import kotlin.time.Duration.Companion.minutes

/**
 * Legs come from mapJourneys, so they already exclude single-scooter journeys and any journey
 * whose conversion threw.
 */
internal fun JourneysContainer.toTripModel(): JourneyItem.RouteModel {
    return JourneyItem.RouteModel(
        id = id,
        startAt = nextStartDate,
        returnAt = previousArrivalDate,
        legs = mapJourneys(),
        externals = external.map { it.toLineModel() },
    )
}

internal fun JourneysContainer.mapJourneys(): List<JourneyItem.RouteModel.RouteLeg> {
    // toMutableList makes a new list, so the removal below does not touch the container's own
    // journeys.
    val journeysList = journeys.toMutableList()

    // Journeys made of a single scooter section are not shown
    journeysList.removeAll { journey ->
        journey.sections.size == 1 && journey.sections.firstOrNull { section ->
            (section.selector as? Selector.ModeSelector)?.mode == TransportMode.SCOOTER
        } != null
    }

    // Positions are 1-based and totals count the journeys kept after the scooter filter. For
    // example, with 4 journeys of which one is a lone scooter section, legs get positions 1 to 3
    // with total 3. If the second one throws, the result holds positions 1 and 3, and both still
    // carry total 3.
    return journeysList.mapIndexedNotNull { index, journey ->
        try {
            journey.toJourneyModel(index + 1, journeysList.size)
        } catch (e: Exception) {
            Logger.logException(e)
            null
        }
    }
}

/**
 * index and totalCount are stored unchanged as sectionPosition and sectionSize. isConcurrence is
 * true only for the exact type string "BLOCKED". totalFare is taken from getTotalDuration, which
 * returns a price or a sum of fare amounts.
 */
internal fun JourneyOptions.toJourneyModel(index: Int, totalCount: Int): JourneyItem.RouteModel.RouteLeg {

    return JourneyItem.RouteModel.RouteLeg(
        id = id,
        departure = departure,
        arrival = arrival,
        transfersCount = changes,
        walkDuration = walkingTime,
        waitingTime = waitingTime,
        duration = duration,
        bookingUrl = bookingUrl,
        steps = toStepList(),
        alternative = alternative,
        totalFare = getTotalDuration(),
        preference = JourneyItem.RouteModel.RouteLeg.Preference.parse(value = type),
        sectionPosition = index,
        sectionSize = totalCount,
        isConcurrence = type == "BLOCKED",
        name = name,
    )
}
/**
 * One-to-one copy of the five display fields.
 */
internal fun External.toLineModel() = JourneyItem.External(
    title = title,
    text = text,
    actions = actions,
    icon = icon,
    headline = headline,
)

internal fun JourneyOptions.toStepList(): List<RouteStep> {
    val sectionsList = sections.toMutableList()
    // The first bike-sharing section is dropped only when there are two or more. List.remove takes
    // out the first equal element, so with two station sections only the later one remains.
    val bikeSharingSize = sections.count { section ->
        section.selector.matches(TransportMode.BIKESHARINGSTATION)
    }
    if (bikeSharingSize > 1) {
        sectionsList.remove(sections.first { section -> section.selector.matches(TransportMode.BIKESHARINGSTATION) })
    }
    // Parking sections are removed before either branch, so they never become steps.
    sectionsList.removeAll {
        it.isBikeParking()
    }
    // Walk-only journeys are mapped as plain segments
    val shouldMapLegs = sectionsList.all { it.selector.matches(TransportMode.WALK) }
    return if (shouldMapLegs) {
        // In walk-only journeys every section becomes a plain Segment typed by the journey's own
        // type. Unlike the Segment built in buildTransferSection, no duration is passed here.
        sectionsList.mapNotNull { section ->
            try {
                JourneyItem.RouteModel.RouteLeg.RouteStep.Segment(
                    selector = section.selector,
                    distance = section.distance,
                    type = JourneyItem.RouteModel.RouteLeg.Preference.parse(value = type),
                    positiveElevation = section.positiveElevation,
                    stats = section.stats?.toDistances(),
                    startName = section.getStartLabel(),
                    endName = section.getEndLabel(),
                )
            } catch (e: Exception) {
                Logger.logError(Section::class.simpleName ?: "Unknown", section, Exception(e))
                null
            }
        }
    } else {
        // When excludedModes is non-empty, sectionsList keeps only two kinds of section: walks of
        // at least five minutes, and sections whose mode is listed in excludedModes. Removal
        // matches by equality against `sections`, whose elements are the same ones held in
        // sectionsList.
        if (excludedModes.isNotEmpty()) {
            sectionsList.removeAll(
                sections.filter { section ->
                    val sectionMode = (section.selector as? Selector.ModeSelector)?.mode

                    if (sectionMode == TransportMode.WALK) {
                        // duration is compared as milliseconds against 300000. A 240000 ms walk is
                        // removed; a 300000 ms walk stays.
                        section.duration.toLong() < 5.minutes.inWholeMilliseconds
                    } else {
                        // POI and step sections give a null mode, which is not among the listed
                        // modes, so they are removed as well.
                        sectionMode !in excludedModes
                    }
                },
            )
        }

        // The index is the position in sectionsList, which estimateDistance uses to find
        // neighbours. At this point both lists have the same order and length.
        val stepSections = sectionsList.mapIndexed { index, section ->
            when (val selector = section.selector) {
                is Selector.ModeSelector -> {
                    when (selector.mode) {
                        TransportMode.BIKE, TransportMode.BIKESHARINGSTATION, TransportMode.RIDESHARINGSTATION, TransportMode.CARSHARINGSTATION, TransportMode.CARRENTALCHECKIN, TransportMode.FREEFLOATINGVEHICLECHECKIN -> {
                            // Each vehicle, station and check-in section gets a distance, plus
                            // elevation and time totals taken from every section of the journey,
                            // not only its own.
                            val distance = section.estimateDistance(sectionsList, index)

                            // The sum covers all of sectionsList. For example, elevations of 10,
                            // null and 25 give 35. A section whose getter throws is logged and
                            // left out of the sum.
                            val sectionPositiveElevation = sectionsList.mapNotNull {
                                try {
                                    it.positiveElevation
                                } catch (e: Exception) {
                                    Logger.logError(Section::class.simpleName ?: "Unknown", it, Exception(e))
                                    null
                                }
                            }.sum()

                            // Sections without stats count as 0 here, while throwing ones are
                            // skipped.
                            val sectionElevation = sectionsList.mapNotNull {
                                try {
                                    it.stats?.elevation ?: 0
                                } catch (e: Exception) {
                                    Logger.logError(Section::class.simpleName ?: "Unknown", it, Exception(e))
                                    null
                                }
                            }.sum()

                            // The walking, bike and car times are journey-wide sums, so each such
                            // section carries the same totals in its new Stats.
                            val walkingTime = sectionsList.sumOf {
                                it.stats?.walking ?: 0
                            }

                            val bikeTime = sectionsList.sumOf {
                                it.stats?.bike ?: 0
                            }

                            val carTime = sectionsList.sumOf {
                                it.stats?.car ?: 0
                            }

                            // copy keeps every other field. The result may no longer equal its
                            // source element in `sections`.
                            section.copy(
                                distance = distance,
                                positiveElevation = sectionPositiveElevation,
                                stats = Section.Stats(
                                    walking = walkingTime,
                                    bike = bikeTime,
                                    car = carTime,
                                    elevation = sectionElevation,
                                ),
                            )
                        }

                        else -> {
                            section
                        }
                    }
                }

                is Selector.PoiSelector -> {
                    when (selector.poi) {
                        // Kick-scooter stations only get an estimated distance; their other fields
                        // are unchanged.
                        TransportMode2.KICKSCOOTERSTATION -> {
                            section.copy(
                                distance = section.estimateDistance(sectionsList, index),
                            )
                        }
                    }
                }

                else -> section
            }
        }.toMutableList()

        // This is counted on stepSections, after the excludedModes filter, so a check-in that was
        // filtered out does not cause the CAR removal.
        val carRentalCheckInSize = stepSections.count { it.selector.matches(TransportMode.CARRENTALCHECKIN) }
        if (carRentalCheckInSize >= 1) {
            // The first CAR section, when the journey has one, is removed. Removal goes by
            // equality, and CAR sections are never copied above, so the element from `sections`
            // still matches.
            sections.firstOrNull { it.selector.matches(TransportMode.CAR) }?.let { stepSections.remove(it) }
        }

        // These helper sections are dropped only after distances were estimated, because
        // estimateDistance may read a BIKE or TALNOTOR neighbour that is removed here.
        stepSections.removeAll(
            stepSections.filter { section ->
                when (val selector = section.selector) {
                    is Selector.ModeSelector -> listOf(
                        TransportMode.WAITING,
                        TransportMode.VIASTEP,
                        TransportMode.SCOOTER,
                        TransportMode.BIKE,
                        TransportMode.TALNOTOR,
                        TransportMode.CARCHECKIN,
                        TransportMode.CARSTREETPARK,
                        TransportMode.RIDESHARINGCHECKIN,
                        TransportMode.RIDESHARINGCHECKOUT,
                        TransportMode.FREEFLOATINGVEHICLECHECKOUT,
                        TransportMode.FREEFLOATINGCAR,
                    ).contains(selector.mode)

                    is Selector.PoiSelector,
                    is Selector.StepSelector,
                    -> false
                }
            },
        )

        // Steps whose build returns null or throws are dropped, so the list can be shorter than
        // stepSections.
        stepSections.mapIndexedNotNull { index, section ->
            try {
                buildTransferSection(this, stepSections.getOrNull(index), section)
            } catch (e: Exception) {
                Logger.logException(e)
                null
            }
        }
    }
}

// Own distance first, then the previous vehicle section's, then the next one's
private fun Section.estimateDistance(sectionsList: List<Section>, index: Int): Double {
    // For example, with its own distance 0.0, a walking previous section and a next BIKE section
    // of 1200.0, the result is 1200.0. At index 0, getOrNull(-1) gives null and the lookup moves
    // on to the next section.
    return distance.takeIf { it != 0.0 }
        ?: sectionsList.getOrNull(index - 1)?.filterVehiclePath()?.distance
        ?: sectionsList.getOrNull(index + 1)?.filterVehiclePath()?.distance
        ?: 0.0
}

/**
 * This matches only ModeSelector sections with either parking mode.
 */
private fun Section.isBikeParking(): Boolean =
    (selector as? Selector.ModeSelector)?.mode == TransportMode.BIKEPARK ||
        (selector as? Selector.ModeSelector)?.mode == TransportMode.SECUREBIKEPARK

/**
 * Returns the section itself when it is one of the five vehicle modes and its distance is not
 * zero, and null otherwise. Because of this, estimateDistance skips walking and zero-distance
 * neighbours.
 */
private fun Section.filterVehiclePath() = let { section ->
    listOf(
        TransportMode.BIKE,
        TransportMode.PBIKE,
        TransportMode.E_BIKE,
        TransportMode.CAR,
        TransportMode.TALNOTOR,
    ).firstOrNull { section.selector.matches(it) }?.let {
        section
    }
}?.takeIf { section -> section.distance != 0.0 }


/**
 * Joins the non-null name and city with ", ". For example, name "A" and city "B" give "A, B", and
 * a null city gives just "A".
 */
private fun Section.getEndLabel(): String = listOf(to.name, to.city).filterNotNull().joinToString(", ")
private fun Section.getStartLabel(): String = listOf(from.name, from.city).filterNotNull().joinToString(", ")

/**
 * Mode sections in this set get an operator lookup in buildTransferSection.
 */
private val sharedModes = TransportMode.sharedModes

/**
 * POI sections get an operator lookup only for the stations in this list.
 */
private val stationModes = listOf(
    TransportMode2.KICKSCOOTERSTATION,
)

/**
 * An operator-backed step is built from oldPath when its selector is a shared mode or station and
 * the operator has a logo; path supplies the start and end labels. If no such step is made, path
 * itself becomes a taxi Path, a TransportLine or a plain Segment. A shared mode with a logo that
 * is not handled below makes the function return null, and the caller then drops the step.
 */
internal fun buildTransferSection(journeyInfo: JourneyOptions, oldPath: Section?, path: Section): RouteStep? {
    oldPath?.selector?.let { selector ->
        val shouldGetOperator = when (selector) {
            is Selector.ModeSelector -> selector.mode in sharedModes
            is Selector.PoiSelector -> selector.poi in stationModes
            is Selector.StepSelector -> false
        }

        // Each mode reads its operator from its own sub-object of oldPath. A missing sub-object
        // gives a null operator.
        val operatorInfo = if (shouldGetOperator) {
            when (selector) {
                is Selector.ModeSelector -> {
                    when (selector.mode) {
                        TransportMode.BIKESHARINGSTATION,
                        -> oldPath.bike?.operator

                        TransportMode.CARRENTALCHECKIN,
                        -> oldPath.car?.operator

                        TransportMode.FREEFLOATINGVEHICLECHECKIN,
                        -> oldPath.freeFloatingVehicle?.operator

                        // Check-in and check-out both read the ride sub-object.
                        TransportMode.RIDESHARINGCHECKIN,
                        TransportMode.RIDESHARINGCHECKOUT,
                        -> oldPath.ride?.operator

                        TransportMode.RIDESHARING,
                        -> oldPath.rideSharing?.operator

                        TransportMode.VTC,
                        -> oldPath.vtc?.operator

                        TransportMode.PRIVATETAXI,
                        -> oldPath.taxi?.operator

                        else -> null
                    }
                }

                is Selector.PoiSelector -> {
                    when (selector.poi) {
                        TransportMode2.KICKSCOOTERSTATION -> oldPath.scooter?.operator
                        else -> null
                    }
                }

                is Selector.StepSelector,
                -> null
            }
        } else {
            null
        }

        run sectionType@{
            // With no operator or no logo, execution leaves the labelled run block and falls
            // through to the generic mapping below, instead of returning.
            if (operatorInfo?.logoUrl == null) {
                return@sectionType
            }
            // Reaching here means operatorInfo and its logoUrl are non-null, which createLegModel
            // and createVTCLegModel depend on.
            when (selector) {
                is Selector.ModeSelector -> {
                    when ((selector).mode) {
                        TransportMode.BIKESHARINGSTATION,
                        TransportMode.CARRENTALCHECKIN,
                        TransportMode.FREEFLOATINGVEHICLECHECKIN,
                        -> {
                            return createLegModel(
                                operator = operatorInfo,
                                mode = selector.mode,
                                cost = journeyInfo.price,
                                distance = oldPath.distance,
                                positiveElevation = oldPath.positiveElevation,
                                distances = oldPath.stats?.toDistances(),
                                startName = path.getStartLabel(),
                                endName = path.getEndLabel(),
                            )
                        }

                        TransportMode.PRIVATETAXI -> {
                            // Not null here, because operatorInfo was read through oldPath.taxi,
                            // and that lookup was non-null.
                            val taxi = oldPath.taxi!!
                            return createLegModel(
                                operator = operatorInfo,
                                mode = selector.mode,
                                cost = journeyInfo.price,
                                distance = oldPath.distance,
                                waitingTime = taxi.waitingTime,
                                distances = oldPath.stats?.toDistances(),
                                startName = path.getStartLabel(),
                                endName = path.getEndLabel(),
                            )
                        }

                        TransportMode.RIDESHARING,
                        -> {
                            // Elevation is passed as null for ride sharing.
                            return createRideSharingModel(
                                operator = operatorInfo,
                                cost = journeyInfo.price,
                                distance = oldPath.distance,
                                positiveElevation = null,
                                startName = path.getStartLabel(),
                                endName = path.getEndLabel(),
                            )
                        }

                        TransportMode.RIDESHARINGCHECKIN,
                        TransportMode.RIDESHARINGCHECKOUT,
                        -> {
                            // Non-null for the same reason as the taxi above. The step takes its
                            // mode and label from the ride, and its distance from path rather than
                            // oldPath.
                            val ride = oldPath.ride!!
                            return createLegModel(
                                operator = operatorInfo,
                                mode = ride.mode,
                                cost = journeyInfo.price,
                                distance = path.distance,
                                typeName = ride.mode.getModeLabelRes(),
                                positiveElevation = null,
                                startName = path.getStartLabel(),
                                endName = path.getEndLabel(),
                            )
                        }

                        TransportMode.VTC,
                        -> {
                            // Non-null because operatorInfo came from oldPath.vtc.
                            val vtc = oldPath.vtc!!
                            return createVTCLegModel(
                                operator = operatorInfo,
                                cost = journeyInfo.price,
                                serviceName = vtc.serviceName,
                                nbSeats = vtc.seats,
                                waitingTime = vtc.waitingTime,
                                distance = oldPath.distance,
                                startName = path.getStartLabel(),
                                endName = path.getEndLabel(),
                            )
                        }

                        else -> return null
                    }
                }

                is Selector.PoiSelector -> {
                    when (selector.poi) {
                        TransportMode2.KICKSCOOTERSTATION -> {
                            // Kick-scooter stations are shown with the TALNOTOR mode and no
                            // elevation or stats.
                            return createLegModel(
                                operator = operatorInfo,
                                mode = TransportMode.TALNOTOR,
                                cost = journeyInfo.price,
                                distance = oldPath.distance,
                                startName = path.getStartLabel(),
                                endName = path.getEndLabel(),
                            )
                        }
                    }
                }

                is Selector.StepSelector,
                -> return null
            }
        }
    }

    val origin = path.origin
    val line = origin?.line
    val shape = path.route
    // A PRIVATETAXI section reaches this point only when no operator step was returned above. It
    // becomes a Path only if it has a route.
    return if (path.selector.matches(TransportMode.PRIVATETAXI) && shape != null) {
        RouteStep.Path(
            duration = shape.duration,
            elevation = shape.elevation,
            points = shape.points.mapNotNull { point ->
                try {
                    // Each route point becomes a waypoint. A point that throws is logged and
                    // skipped.
                    RouteStep.Path.Waypoint(
                        index = point.index,
                        point = RouteStep.Path.Point(
                            lat = point.place.latitude,
                            lng = point.place.longitude,
                            elevation = point.place.elevation,
                            duration = point.place.timeStamp,
                        ),
                        distance = point.distance,
                    )
                } catch (e: Exception) {
                    Logger.logError(Section.Route.Point::class.simpleName ?: "Unknown", point, Exception(e))
                    null
                }
            },
            startName = path.getStartLabel(),
            endName = path.getEndLabel(),
        )
    } else {
        TransportMode.publicTransportModes().run {
            // POI and step selectors pass a null mode, which fails this check. A public-transport
            // section with no origin line also falls through to Segment.
            if (contains((path.selector as? Selector.ModeSelector)?.mode) && line != null) {
                RouteStep.TransportLine(
                    lineId = line.lineId,
                    shortName = line.shortName,
                    mode = line.mode,
                    textColor = line.textColor ?: "FFFFFF",
                    imageTimestamp = line.imageTimestamp,
                    imageName = line.imageName,
                    color = line.color,
                    stops = path.stops,
                    boardingStop = path.from.label,
                    boardingCityName = path.from.cityName,
                    alightingStop = path.to.label,
                    alightingCityName = path.to.cityName,
                    origin = origin,
                    departure = path.departure,
                    direction = path.from.name,
                    startName = path.getStartLabel(),
                    endName = path.getEndLabel(),
                )
            } else {
                // This Segment includes the section's duration and the type parsed from the
                // journey's type.
                RouteStep.Segment(
                    selector = path.selector,
                    distance = path.distance,
                    type = JourneyItem.RouteModel.RouteLeg.Preference.parse(value = journeyInfo.type),
                    duration = path.duration,
                    positiveElevation = path.positiveElevation,
                    startName = path.getStartLabel(),
                    endName = path.getEndLabel(),
                    stats = path.stats?.toDistances(),
                )
            }
        }
    }
}

/**
 * Copies the four stat fields unchanged.
 */
internal fun Section.Stats.toDistances(): RouteStep.Distances {
    return RouteStep.Distances(
        elevation = elevation,
        walking = walking,
        bike = bike,
        car = car,
    )
}

/**
 * If any section has fareInfo, the journey price is returned. Otherwise, if the journey itself has
 * fareInfo, the fare amounts are summed, so fares of 150 and 230 give 380. With neither, the
 * result is null.
 */
private fun JourneyOptions.getTotalDuration(): Int? {
    val hasServices = sections.isNotEmpty() && sections.any {
        it.fareInfo != null
    }

    return if (hasServices) {
        price
    } else {
        fareInfo?.let {
            fares.sumOf { fare ->
                fare.amount
            }
        }
    }
}

@JvmName("toFareList")
internal fun Information.toFareList(): List<JourneyItem.Information> = items.mapNotNull {
    try {
        JourneyItem.Information(
            description = it.description,
            title = it.title,
            type = it.type,
        )
    } catch (e: Exception) {
        Logger.logError(Information.InformationItem::class.simpleName ?: "Unknown", it, Exception(e))
        null
    }
}

/**
 * The error's type becomes the section error's level; the other fields are copied by name.
 */
@JvmName("toCostInfo")
fun JourneyError.toCostInfo() = JourneyItem.RouteModel.SectionError(
    level = type,
    code = code,
    message = message,
    action = action,
)

/**
 * Callers pass only operators whose logoUrl is non-null, which the !! below requires. The color
 * comes from the operator's primary color, then the mode's resolved color, then the default mode
 * color.
 */
private fun createLegModel(
    operator: AppNetwork.Operator,
    mode: TransportMode,
    cost: Int?,
    distance: Double,
    waitingTime: Int? = null,
    typeName: Int? = null,
    positiveElevation: Int? = null,
    distances: RouteStep.Distances? = null,
    startName: String?,
    endName: String?,
): RouteStep.Operated.Shared {
    return RouteStep.Operated.Shared(
        name = operator.name ?: "",
        color = operator.primaryColor?.let(::ColorValue) ?: ColorValue(resolveModeColor(mode) ?: ColorIds.defaultModeColor),
        image = operator.logoUrl!!,
        mode = mode,
        cost = cost,
        distance = distance,
        waitingTime = waitingTime,
        elevation = positiveElevation,
        typeName = typeName,
        distances = distances,
        startName = startName,
        endName = endName,
    )
}

/**
 * The operator may be null here. Name and image then fall back to empty strings, and the color
 * falls back to the ride-sharing mode color or the default.
 */
private fun createRideSharingModel(
    operator: AppNetwork.Operator?,
    cost: Int?,
    distance: Double,
    positiveElevation: Int?,
    startName: String?,
    endName: String?,
): RouteStep.Operated.Shared {
    return RouteStep.Operated.Shared(
        name = operator?.name ?: "",
        color = operator?.primaryColor?.let(::ColorValue) ?: ColorValue(resolveModeColor(TransportMode.RIDESHARING) ?: ColorIds.defaultModeColor),
        image = operator?.logoUrl ?: "",
        mode = TransportMode.RIDESHARING,
        cost = cost,
        distance = distance,
        waitingTime = null,
        elevation = positiveElevation,
        typeName = null,
        startName = startName,
        endName = endName,
    )
}

/**
 * Like createLegModel, this needs a non-null logoUrl. Mode and color fallback are fixed to VTC.
 */
private fun createVTCLegModel(
    operator: AppNetwork.Operator,
    cost: Int?,
    serviceName: String,
    nbSeats: Int,
    waitingTime: Int,
    distance: Double,
    startName: String?,
    endName: String?,
): RouteStep.Operated.Vtc {
    return RouteStep.Operated.Vtc(
        name = operator.name ?: "",
        color = operator.primaryColor?.let(::ColorValue) ?: ColorValue(resolveModeColor(TransportMode.VTC) ?: ColorIds.defaultModeColor),
        image = operator.logoUrl!!,
        mode = TransportMode.VTC,
        cost = cost,
        distance = distance,
        waitingTime = waitingTime,
        serviceName = serviceName,
        nbSeats = nbSeats,
        startName = startName,
        endName = endName,
    )
}

/**
 * The group's name becomes the section title.
 */
@JvmName("toRegionModel")
fun JourneyGroup.toRegionModel(): JourneyItem.Section = JourneyItem.Section(
    title = group,
)
