/*
 * Turns the legs of a JourneyInfo into a list of JourneyStep values for display. buildSections
 * first prunes the legs: a duplicate bike-sharing station, bike-park and waiting legs, legs
 * outside a non-empty modeList, short walks, a CAR leg when a car-rental check-in exists, and a
 * fixed set of hidden modes. It also fills in a missing distance on station-type legs from a
 * neighbouring bike or car leg. Each remaining leg then goes through buildSection, which prefers
 * an operator-branded leg when brands holds an operator with a logo, and otherwise builds a taxi,
 * line or generic transport step. buildPath is the copy-with-overrides helper used for that
 * distance fill.
 */
package app.journey.paths

import app.action.ActionResponse
import airport.FlightInfo
import journey.RouteLeg
import app.bikes.BikeInfo
import app.bikes.OperatorHolder
import app.booking.TodBookingInfo
import app.carrental.CarRental
import app.carrental.CarRentalStation
import app.color.ColorValue
import app.disruption2.Alert
import app.extra.Elevation
import app.fare.Indication
import app.fare.Journey
import app.fare.Notes
import app.fare.PathInformation
import app.fare.RouteSection
import app.fare.ValueHolder
import app.freefloating.FreeFloatingInfo
import app.hailing.model.RideHailingInfo
import app.journey5.JourneyFareInformation
import app.journey.JourneyInfo
import app.talnotor.TalnoTorStation
import app.line3.Selector
import app.line3.TransportMode
import map.model.MapFile
import app.map.model.RoadInfos
import map.model.Via
import app.marker.resolveModeColor
import app.resources4.ColorIds
import app.ridesharing.RideSharingPark
import app.scooter.ScooterInformation
import app.taxi.TaxiRides
import app.timetable.VehicleJourney
import app.transit.model.BikeSharingStation
import app.transit.model.ExitDirectionStep
import app.transit.model.SecureBikeParkingStop
import app.transport.ui.JourneyStep
import app.dorvenex.DorveNex
import walkpath.WalkPathObstacleResponse
import com.calberio.instantbase.model.locations.parks.Park
import com.calberio.instantbase.model.locations.parks.ParkAndRide
import com.calberio.instantbase.model.stop.StopPoint
import com.calberio.model.core.data.network.AppNetwork.Operator

/**
 * Chooses one step for a leg, in this priority order: a branded operator leg from oldPath, then a
 * taxi list, then a line step, then a generic transport step. buildSections passes the element at
 * the same index as both oldPath and path, so the two normally name the same leg. Only the
 * free-floating check-in branch reads its distance from path rather than oldPath.
 */
private fun buildSection(
    journeyInfo: JourneyInfo,
    oldPath: Journey?,
    path: Journey,
    brands: Map<String, Operator>?,
): JourneyStep? {
    // Mode strings are matched exactly and case-sensitively; a mode that matches none of the
    // listed strings skips the branded lookup entirely.
    val oldMode = oldPath?.mode
    if (oldPath != null && oldMode != null) {
        // Only operators with a logo count, which keeps the logoUrl!! in buildOperatorInfo and
        // buildDorveNex from throwing; without one the step falls through to the taxi, line or
        // generic builders.
        val operator = when (oldMode) {
            "PRIVATETAXI" -> brands?.get(oldPath.rideHailingInformation?.operatorId)
            "VTC" -> brands?.get(oldPath.vtcInformation?.operatorId)
            "PARK" -> brands?.get(oldPath.park?.operatorId)
            "CARRENTALCHECKIN" -> brands?.get(oldPath.carRentalStation?.operatorId)
            "FREEFLOATINGVEHICLECHECKIN" -> brands?.get(oldPath.freeFloatingVehicleInformation?.operatorId)
            "BIKESHARINGSTATION" -> brands?.get(oldPath.bikeSharingStation?.operatorId)
            "RIDESHARING" -> brands?.get(journeyInfo.ridesharingOperator)
            else -> null
        }?.takeIf { it.logoUrl != null }

        if (operator != null) {
            // Each mode that can yield an operator above has its own branch here, so the step is
            // returned at once and nothing below runs. The grouped branch needs TransportMode
            // constants named exactly PARK, CARRENTALCHECKIN and BIKESHARINGSTATION, since valueOf
            // throws IllegalArgumentException for an unknown name.
            return when (oldMode) {
                "PRIVATETAXI" -> buildOperatorInfo(
                    operator = operator,
                    mode = TransportMode.PRIVATETAXI,
                    distance = oldPath.distance.toDouble(),
                    waitingTime = oldPath.rideHailingInformation?.waitingTime
                )
                "PARK",
                "CARRENTALCHECKIN",
                "BIKESHARINGSTATION",
                -> buildOperatorInfo(
                    operator = operator,
                    mode = TransportMode.valueOf(oldMode),
                    distance = oldPath.distance.toDouble()
                )
                "VTC" -> {
                    // Missing VTC details become 0 seats and 0 waiting time, because buildDorveNex
                    // takes non-null Ints; serviceName may stay null.
                    buildDorveNex(
                        operator = operator,
                        serviceName = oldPath.vtcInformation?.serviceName,
                        nbSeats = oldPath.vtcInformation?.nbSeats ?: 0,
                        waitingTime = oldPath.vtcInformation?.waitingTime ?: 0,
                        distance = oldPath.distance.toDouble(),
                    )
                }
                "FREEFLOATINGVEHICLECHECKIN" -> buildOperatorInfo(
                    operator = operator,
                    mode = TransportMode.FREEFLOATINGVEHICLECHECKIN,
                    distance = path.distance.toDouble()
                )
                "RIDESHARING" -> buildRideSharingInfo(operator, oldPath.distance.toDouble())
                else -> null
            }
        }
    }
    // Only the line-step branch below uses the line. A leg without a vehicle journey or line falls
    // through to the generic step.
    val info = path.vehicleJourney?.line
    val taxiRides = path.taxiRides

    // A PRIVATETAXI leg reaches this point only when no logo-bearing operator was found for it. It
    // becomes a TaxiStep only if taxiRides is present; otherwise it is handled like any other
    // mode.
    return if (path.mode == TransportMode.PRIVATETAXI.name && taxiRides != null) {
        JourneyStep.TaxiStep(
            taxiRides.maxTime,
            taxiRides.minTime,
            taxiRides.rides.map {
                // Each ride keeps its car and wait durations and the driver's association, city,
                // name and phone number, and the rides stay in their input order.
                JourneyStep.TaxiStep.TaxiRide(
                    it.carDuration,
                    JourneyStep.TaxiStep.TaxiDriver(it.driver.association, it.driver.city, it.driver.name, it.driver.phoneNumber),
                    it.waitDuration
                )
            }
        )

    } else {
        // fromName returns null for an unknown mode string. The !! in both branches below then
        // throws NullPointerException, so every leg that reaches here must carry a mode that
        // TransportMode knows.
        val mode = TransportMode.fromName(path.mode)
        // A shared mode with a line gets that line's badge. A missing id or short name becomes an
        // empty string, a missing color becomes 000000, a missing text color becomes FFFFFF, and
        // each alert is converted through toDisruption. Without a line, even a shared mode gets
        // the generic step.
        if (mode in TransportMode.sharedModes && info != null) {
            JourneyStep.LineStep(
                id = info.id ?: "",
                name = info.shortName ?: "",
                color = info.color ?: "000000",
                accentColor = info.textColor ?: "FFFFFF",
                imageTimestamp = info.imageTimestamp,
                imageName = info.imageName,
                type = mode!!,
                path.disruptions?.map { it.toDisruption() }
            )
        } else {

            // The duration is narrowed with toInt, which keeps only the low 32 bits for values
            // beyond the Int range.
            JourneyStep.TransportStep(Selector.ModeSelector(mode!!), path.distance.toDouble(), path.duration.toInt())
        }

    }

}

/**
 * Returns a new Journey whose fields come from the named arguments, each defaulting to the
 * receiver's own value, so a caller overrides only what it names, as buildSections does with
 * distance. For the nine numeric fields from waitTime through parkingSpots, an explicit null falls
 * back to the receiver's value; for every other field, an explicit null is stored as null. shapes,
 * vtcInformation and rideHailingInformation default from rawShapes and the two Alias properties.
 * The receiver itself is not modified.
 */
fun Journey.buildPath(
    start: StopPoint? = this.start,
    end: StopPoint? = this.end,
    mode: String? = this.mode,
    startdatetime: String? = this.startDateTime,
    startDateTimeIso8601: String? = this.startDateTimeIso8601,
    shape: String? = this.shape,
    shapes: Array<String>? = this.rawShapes,
    extendedShape: RouteSection? = this.extendedShape,
    arrivaldatetime: String? = this.arrivalDateTime,
    arrivalDateTimeIso8601: String? = this.arrivalDateTimeIso8601,
    routeprojection: String? = this.routeProjection,
    origin: String? = this.origin,
    waittime: Long? = this.waitTime,
    pathtime: Long? = this.pathTime,
    pathlength: Long? = this.pathLength,
    durationTraffic: Long? = this.durationTraffic,
    duration: Long? = this.duration,
    distance: Long? = this.distance,
    cost: Int? = this.cost,
    park: Park<*>? = this.park,
    pathtimeTraffic: Long? = this.pathTimeTraffic,
    parkingSpots: Long? = this.parkingSpots,
    infosStart: BikeInfo? = this.infosStart,
    infosEnd: BikeInfo? = this.infosEnd,
    bikesharingstation: BikeSharingStation? = this.bikeSharingStation,
    talnoTorStation: TalnoTorStation? = this.talnoTorStation,
    bikeSharing: OperatorHolder? = this.bikeSharing,
    elevation: Elevation? = this.elevation,
    vehiclejourney: VehicleJourney? = this.vehicleJourney,
    parkandride: ParkAndRide? = this.parkAndRide,
    rideSharingPark: RideSharingPark? = this.rideSharingPark,
    flightpath: FlightInfo? = this.flightPath,
    roadinfos: RoadInfos? = this.roadInfos,
    disruptions: List<Alert>? = this.disruptions,
    indications: List<Indication>? = this.indications,
    stoppoints: List<StopPoint>? = this.stopPoints,
    arrivalBikePark: RouteLeg? = this.arrivalBikePark,
    bikePark: RouteLeg? = this.bikePark,
    taxiRides: TaxiRides? = this.taxiRides,
    vtcInformation: DorveNex? = this.vtcInformationAlias,
    rideHailingInformation: RideHailingInfo? = this.rideHailingInformationAlias,
    scooterInformation: ScooterInformation? = this.scooterInformation,
    carRental: CarRental? = this.carRental,
    carRentalStation: CarRentalStation? = this.carRentalStation,
    secureBikePark: SecureBikeParkingStop? = this.secureBikePark,
    score: ValueHolder? = this.score,
    exitPoint: ExitDirectionStep? = this.exit,
    freeFloatingVehicleInformation: FreeFloatingInfo? = this.freeFloatingVehicleInformation,
    freeFloatingVehicleInformationCheckIn: FreeFloatingInfo? = this.freeFloatingVehicleInformationCheckIn,
    freeFloatingVehicleInformationCheckOut: FreeFloatingInfo? = this.freeFloatingVehicleInformationCheckOut,
    actions: List<ActionResponse>? = this.actions,
    operatorId: String? = this.operatorId,
    outward: Boolean = this.isOutward,
    booking: TodBookingInfo? = this.booking,
    notes: List<Notes>? = this.notes,
    pathInfo: PathInformation? = this.pathInfo,
    fareInformation: JourneyFareInformation? = this.fareInformation,
    via: Via? = this.via,
    mapFile: MapFile? = this.mapFile,
    walkPathObstacles: List<WalkPathObstacleResponse>? = this.walkPathObstacles,
    type: String? = this.type
) =
    Journey().apply {
        // Any Journey property not assigned below keeps whatever Journey() gives it, not the
        // receiver's value.
        this.start = start
        this.end = end
        this.mode = mode
        this.startDateTime = startdatetime
        this.startDateTimeIso8601 = startDateTimeIso8601
        this.shape = shape
        this.shapes = shapes
        this.extendedShape = extendedShape
        this.arrivalDateTime = arrivaldatetime
        this.arrivalDateTimeIso8601 = arrivalDateTimeIso8601
        this.routeProjection = routeprojection
        this.origin = origin
        this.waitTime = waittime ?: this@buildPath.waitTime
        this.pathTime = pathtime ?: this@buildPath.pathTime
        this.pathLength = pathlength ?: this@buildPath.pathLength
        this.durationTraffic = durationTraffic ?: this@buildPath.durationTraffic
        this.duration = duration ?: this@buildPath.duration
        this.distance = distance ?: this@buildPath.distance
        this.cost = cost ?: this@buildPath.cost
        this.pathTimeTraffic = pathtimeTraffic ?: this@buildPath.pathTimeTraffic
        this.parkingSpots = parkingSpots ?: this@buildPath.parkingSpots
        this.infosStart = infosStart
        this.infosEnd = infosEnd
        this.bikeSharingStation = bikesharingstation
        this.talnoTorStation = talnoTorStation
        this.bikeSharing = bikeSharing
        this.elevation = elevation
        this.vehicleJourney = vehiclejourney
        this.park = park
        this.parkAndRide = parkandride
        this.rideSharingPark = rideSharingPark
        this.flightPath = flightpath
        this.roadInfos = roadinfos
        this.disruptions = disruptions
        this.indications = indications
        this.stopPoints = stoppoints
        this.arrivalBikePark = arrivalBikePark
        this.bikePark = bikePark
        this.taxiRides = taxiRides
        this.vtcInformation = vtcInformation
        this.rideHailingInformation = rideHailingInformation
        this.scooterInformation = scooterInformation
        this.carRental = carRental
        this.carRentalStation = carRentalStation
        this.secureBikePark = secureBikePark
        this.score = score
        this.exit = exitPoint
        this.freeFloatingVehicleInformation = freeFloatingVehicleInformation
        this.freeFloatingVehicleInformationCheckIn = freeFloatingVehicleInformationCheckIn
        this.freeFloatingVehicleInformationCheckOut = freeFloatingVehicleInformationCheckOut
        this.actions = actions
        this.operatorId = operatorId
        this.isOutward = outward
        this.booking = booking
        this.notes = notes
        this.pathInfo = pathInfo
        this.fareInformation = fareInformation
        this.via = via
        this.mapFile = mapFile
        this.walkPathObstacles = walkPathObstacles
        this.type = type
    }

/**
 * Returns one entry per leg that survives the filtering, in leg order. The work is done on paths,
 * a working copy that holds the same Journey references, while some removals look legs up in the
 * original this.paths. Station legs are replaced by buildPath copies before the later steps run.
 */
fun JourneyInfo.buildSections(
    brands: Map<String, Operator>?,
): List<JourneyStep?> {
    val paths = this.paths.toMutableList()

    // Returns the leg at index only if its mode parses to BIKE, PBIKE, E_BIKE, CAR or TALNOTOR and
    // its distance is not zero. An out-of-range index, including -1, or a mode that fails to parse
    // gives null.
    fun List<Journey>.getSharedMobilityPath(index: Int) =
        getOrNull(index)?.takeIf { Selector.FACTORY.parse(it.mode)?.matches(TransportMode.BIKE) == true || Selector.FACTORY.parse(it.mode)?.matches(TransportMode.PBIKE) == true || Selector.FACTORY.parse(it.mode)?.matches(TransportMode.E_BIKE) == true || Selector.FACTORY.parse(it.mode)?.matches(TransportMode.CAR) == true || Selector.FACTORY.parse(it.mode)?.matches(TransportMode.TALNOTOR) == true }
            ?.takeIf { it.distance != 0L }

    // With more than one BIKESHARINGSTATION leg, only the first is dropped; for example, three
    // such legs leave two.
    if (paths.count { it.mode == TransportMode.BIKESHARINGSTATION.name } > 1) {
        val index = this.paths.indexOfFirst { it.mode == TransportMode.BIKESHARINGSTATION.name }
        paths.remove(this.paths[index])
    }

    // Bike-park and waiting legs never become steps.
    paths.removeAll { isBikeParkPath(it) }
    paths.removeAll { isWaitingPath(it) }

    // With a non-empty modeList, every leg whose mode is not in modeList is removed, and walk legs
    // are kept or removed by duration instead. For example, with modeList [BUS] and legs WALK 120,
    // BUS, WALK 400, TRAM, only BUS and WALK 400 remain. A null or empty modeList skips this
    // filter.
    modeList?.takeIf { it.isNotEmpty() }?.let {
        paths.removeAll(
            it.run {
                this@buildSections.paths.filter {
                    val mode = TransportMode.fromName(it.mode)
                    // Walks shorter than 300 are dropped even when WALK is in modeList, and longer
                    // walks stay even when it is not.
                    if (mode == TransportMode.WALK) it.duration < 300L else !contains(mode)
                }
            }
        )
    }


    //Si Que des Walk, on affiche la distance
    if (paths.isEmpty() || paths.all { it.mode == TransportMode.WALK.name }) return paths.map {
        // Each remaining walk keeps only its distance. An empty list gives an empty result, and
        // none of the later filters or operator lookups run.
        JourneyStep.TransportStep(
            Selector.ModeSelector(TransportMode.WALK),
            it.distance.toDouble()
        )
    }
    // Only the five station or check-in modes below are rebuilt; every other leg passes through as
    // the same object. Indexes are positions in the filtered list, so neighbours are looked up
    // after the removals above.
    return paths.mapIndexed { index, path ->
        when (TransportMode.fromName(path.mode)) {
            TransportMode.BIKESHARINGSTATION,
            TransportMode.RIDESHARINGSTATION,
            TransportMode.CARSHARINGSTATION,
            TransportMode.CARRENTALCHECKIN,
            TransportMode.FREEFLOATINGVEHICLECHECKIN,
            -> path.buildPath(
                distance = run {
                    // A station leg with no positive distance borrows one: first from the leg
                    // before it, then from the leg after it, provided that leg is a qualifying
                    // bike or car leg; otherwise it gets 0. For example, WALK, BIKESHARINGSTATION
                    // 0, BIKE 1800 gives the station 1800, because the WALK before it does not
                    // qualify.
                    path.distance
                        .takeIf { it > 0 }
                        ?: paths.getSharedMobilityPath(index - 1)?.distance
                        ?: paths.getSharedMobilityPath(index + 1)?.distance
                        ?: 0L
                }
            )
            else -> path
        }
    }.toMutableList()
        .apply { if (filter { it.mode == TransportMode.CARRENTALCHECKIN.name }.count() >= 1) this@buildSections.paths.firstOrNull { it.mode == TransportMode.CAR.name }?.let { remove(it) } }
        .apply {
            // mapNotNull keeps exactly the paths whose mode is in this list, and removeAll then
            // drops them, so the list names the modes to hide. Before this, a car-rental check-in
            // removes the first CAR leg of the unfiltered paths, when such a leg exists.
            removeAll(this.mapNotNull {
                it
                    .apply {
                        if (TransportMode.fromName(mode) !in listOf(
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
                                TransportMode.FREEFLOATINGCAR
                            )
                        ) return@mapNotNull null
                    }
            })
        }
        .run {
            // getOrNull(index) reads this same list at the same position, so buildSection receives
            // the leg as both oldPath and path. The result has one entry per leg left after the
            // removals.
            mapIndexed { index, path ->
                buildSection(
                    this@buildSections,
                    getOrNull(index),
                    path,
                    brands
                )
            }
        }
}

/**
 * Matches only the exact mode strings BIKEPARK and SECUREBIKEPARK; buildSections removes both
 * kinds.
 */
fun isBikeParkPath(path: Journey) = path.mode == "BIKEPARK" || path.mode == "SECUREBIKEPARK"

fun isWaitingPath(path: Journey) = path.mode == "WAITING"

/**
 * True when every modeList entry is in TransportMode.sharedModes. A null JourneyInfo, a null
 * modeList or an empty one also gives true, because any on an empty list is false.
 */
fun JourneyInfo?.isModeListAllowed() =
    (this?.modeList).orEmpty().run { any { it !in TransportMode.sharedModes } }.not()

/**
 * A missing title or message becomes an empty string; id, category and criticity pass through
 * unchanged.
 */
fun Alert.toDisruption() = JourneyStep.StepDisruption(
    id = id,
    title = this.title ?: "",
    texte = messageText ?: "",
    category = category,
    criticity = criticity,
)

/**
 * The colour falls back from the operator's primaryColor to the mode colour from resolveModeColor,
 * and then to ColorIds.defaultColor. The caller must pass an operator that has a logoUrl, which
 * buildSection ensures with its takeIf, or the !! throws. waitingTime is set only by the
 * PRIVATETAXI branch.
 */
private fun buildOperatorInfo(
    operator: Operator,
    mode: TransportMode,
    distance: Double,
    waitingTime: Int? = null,
    typeName: Int? = null
) = JourneyStep.Leg.BaseLeg(
    operatorName = operator.name.orEmpty(),
    colorValue = operator.primaryColor?.let { ColorValue(it) }
        ?: ColorValue(resolveModeColor(mode) ?: ColorIds.defaultColor),
    logoUrl = operator.logoUrl!!,
    mode = mode,
    distance = distance,
    waitingTime = waitingTime,
    typeName = typeName
)

/**
 * Unlike the other two builders, a null operator or a missing logo does not throw here. The name
 * and logoUrl become empty strings, and the colour falls back to the RIDESHARING colour, then to
 * the default.
 */
private fun buildRideSharingInfo(
    operator: Operator?,
    distance: Double,
) = JourneyStep.Leg.BaseLeg(
    operatorName = operator?.name.orEmpty(),
    colorValue = operator?.primaryColor?.let { ColorValue(it) }
        ?: ColorValue(resolveModeColor(TransportMode.RIDESHARING) ?: ColorIds.defaultColor),
    logoUrl = operator?.logoUrl.orEmpty(),
    mode = TransportMode.RIDESHARING,
    distance = distance,
    waitingTime = null,
    typeName = null
)

/**
 * Builds the VTC variant with seats, waiting time and service name. The colour fallback and the
 * logo requirement match buildOperatorInfo, using the VTC mode colour.
 */
private fun buildDorveNex(
    operator: Operator,
    serviceName: String?,
    nbSeats: Int,
    waitingTime: Int,
    distance: Double,
) = JourneyStep.Leg.VtcLeg(
    operatorName = operator.name.orEmpty(),
    colorValue = operator.primaryColor?.let { ColorValue(it) }
        ?: ColorValue(resolveModeColor(TransportMode.VTC) ?: ColorIds.defaultColor),
    logoUrl = operator.logoUrl!!,
    mode = TransportMode.VTC,
    distance = distance,
    nbSeats = nbSeats,
    waitingTime = waitingTime,
    serviceName = serviceName
)
