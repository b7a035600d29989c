/*
 * Turns a journey search response into a JourneyGroupsContainer in three nested steps: groups,
 * then each group's journeys, then each journey's legs as sections. Each step maps its items
 * inside try/catch, so one bad group, journey or leg is logged through Logger2 and dropped while
 * its siblings still map. The requireNotNull checks and explicit throws are what feed those
 * catches. The brands map passes unchanged from toTimetable down to every leg, where it resolves
 * the leg's operator. Each date comes from the ISO-8601 field first and from the older
 * server-format field only when the first gives nothing.
 */
package app.journey8

import app.action.createActions
import app.extra.External
import app.extra.Information
import app.extra.JourneyError
import app.extra.JourneyGroup
import app.extra.JourneyGroupsContainer
import app.extra.JourneyOptions
import app.extra.JourneyOptions.Section
import app.extra.JourneysContainer
import app.extra.NoticeCategory
import app.journey8.JourneyResponse.Group2.Results.Journey
import app.journey8.JourneyResponse.Group2.Results.Journey.Leg
import app.line3.Code
import app.line3.Selector
import app.line3.TransportMode
import app.transit.StopPointResponse
import app.util.parseDate
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.Place
import java.util.Date
import logging.Logger2

/**
 * Pattern for the *Iso8601 fields, which end in a zone offset; it is always tried before
 * SERVER_DATE.
 */
private const val ISO_8601 = "yyyy-MM-dd'T'HH:mm:ssZ"
/**
 * Fallback pattern with no zone part, applied to the lowercase date fields only when the matching
 * Iso8601 field yields no date.
 */
private const val SERVER_DATE = "yyyy-MM-dd'T'HH:mm:ss"

/**
 * Maps a journey search response to its domain groups. A group without results, a journey whose
 * id or dates are missing and a leg of unknown mode are logged and left out; the rest still map.
 * [brands] gives the operator of each shared-mobility leg by its operator id.
 */
fun toTimetable(response: JourneyResponse, brands: Map<String, AppNetwork.Operator>): JourneyGroupsContainer {
    // A non-null groups list wins even when it is empty; the single group is used only when groups
    // is null, and when both are null the result has no groups.
    val groups = response.groups ?: listOfNotNull(response.group)
    return JourneyGroupsContainer(
        errors = response.errors.orEmpty().map { it.toJourneyError() },
        groups = groups.mapNotNull { group ->
            try {
                group.toJourneyGroup(brands)
            } catch (e: Exception) {
                // The tag falls back to "Unknown" when the class has no simple name, and the
                // failing group itself is logged next to the wrapped exception.
                Logger2.logError(JourneyResponse.Group2::class.simpleName ?: "Unknown", group, Exception(e))
                null
            }
        },
        estimatedResults = response.estimatedResults,
        header = response.header?.text,
    )
}

/**
 * Null type, code and message become empty strings. A present action goes through createActions as
 * a one-element list and only its first result is kept, so it is null when createActions produces
 * nothing.
 */
private fun JourneyResponse.Error.toJourneyError() = JourneyError(
    type = type.orEmpty(),
    code = code.orEmpty(),
    message = message.orEmpty(),
    action = action?.let { listOf(it).createActions().firstOrNull() },
)

/**
 * The group fails as a whole only for missing results, origin or destination; a bad journey is
 * dropped on its own. A null display counts as false. noticeType matches a NoticeCategory name
 * ignoring case, and a null or unknown name gives null.
 */
private fun JourneyResponse.Group2.toJourneyGroup(brands: Map<String, AppNetwork.Operator>): JourneyGroup {
    val results = results ?: throw IllegalArgumentException("group $name has no results")
    return JourneyGroup(
        group = name,
        displaySection = display ?: false,
        errors = errors.orEmpty().map { it.toJourneyError() },
        results = JourneysContainer(
            id = results.journeysId.orEmpty(),
            nextStartDate = results.nextStartDateIso8601?.parseDate(ISO_8601),
            previousArrivalDate = results.previousArrivalDateIso8601?.parseDate(ISO_8601),
            from = requireNotNull(results.from) { "group $name has no origin" }.toStopPoint(),
            to = requireNotNull(results.to) { "group $name has no destination" }.toStopPoint(),
            journeys = results.journeys.orEmpty().mapNotNull { journey ->
                try {
                    // Throws when the journey lacks an id, or when neither of its departure fields
                    // or neither of its arrival fields gives a date.
                    journey.toJourneyOptions(brands)
                } catch (e: Exception) {
                    Logger2.logError(Journey::class.simpleName ?: "Unknown", journey, Exception(e))
                    null
                }
            },
            external = results.external.orEmpty().map { external ->
                External(
                    headline = external.headline,
                    icon = external.icon,
                    title = external.title,
                    text = external.text,
                    actions = external.actions.createActions(),
                )
            },
        ),
        information = information?.let { info ->
            Information(
                title = info.title,
                items = info.values.map { item ->
                    Information.InformationItem(
                        title = item.title.orEmpty(),
                        description = item.description.orEmpty(),
                        type = item.type,
                    )
                },
            )
        },
        noticeType = NoticeCategory.entries.firstOrNull { it.name.equals(noticeType, ignoreCase = true) },
    )
}

/** The end point of a search; a missing id or position throws. */
private fun StopPointResponse.toStopPoint(): Place.StopPoint = Place.StopPoint(
    id = requireNotNull(id) { "stop point without id" },
    gisTypeId = gisTypeId,
    latLng = LatLng(requireNotNull(lat) { "stop point $id without lat" }, requireNotNull(lon) { "stop point $id without lon" }),
    distance = distance,
    name = name.orEmpty(),
    description = description,
    brandId = operatorId,
    modes = modes.firstOrNull()?.let { TransportMode.fromValue(it) },
    modeImageName = null,
    city = city,
    address = address,
    codes = codes.mapNotNull { code -> if (code.type != null && code.value != null) Code(code.type, code.value) else null },
    stopArea = null,
    audioInformation = audioInformation,
    visualInformation = visualInformation,
    haselevator = haselevator,
    wheelchairBoarding = wheelchairBoarding,
    extId = extid,
    type = type ?: "ADDRESS",
    lines = emptyList(),
)

/**
 * Values under pricing win over the journey's own. price is pricing.totalcost, else totalcost;
 * fareInfo tries fareTitle, then pricing's fareAvailability, then the journey's. waitingTime sums
 * the legs' waittime with null as 0, so legs of 120, null and 60 give 180. duration takes
 * totaltime, else duration, else 0. A summary exists only when some leg has disruptions, and its
 * delayMinutes is always 0.
 */
private fun Journey.toJourneyOptions(brands: Map<String, AppNetwork.Operator>): JourneyOptions {
    // A pricing whose fareinformations is an empty list still wins, since only null falls through
    // to the journey's list. Null tickets are skipped, and a null cost becomes amount 0.
    val fareTickets = (pricing?.fareinformations ?: fareinformations).mapNotNull { it.ticket }
    return JourneyOptions(
        id = requireNotNull(id) { "journey without id" },
        departure = requireNotNull(realStartDateTimeIso8601?.parseDate(ISO_8601) ?: realstartdatetime?.parseDate(SERVER_DATE)) {
            "journey $id without departure"
        },
        arrival = requireNotNull(arrivalDateTimeIso8601?.parseDate(ISO_8601) ?: arrivaldatetime?.parseDate(SERVER_DATE)) {
            "journey $id without arrival"
        },
        changes = changescount ?: 0,
        walkingTime = totaltimewalker ?: 0,
        waitingTime = paths.sumOf { it.waittime ?: 0 },
        duration = totaltime ?: duration ?: 0,
        bookingUrl = paths.firstNotNullOfOrNull { it.booking?.url ?: it.vtcInformation?.bookingLink },
        alternative = false,
        price = pricing?.totalcost ?: totalcost,
        fareInfo = pricing?.fareTitle ?: pricing?.fareAvailability ?: fareAvailability,
        fares = fareTickets.map { JourneyOptions.Fare(name = it.name, amount = it.cost ?: 0) },
        type = criterion,
        name = header,
        excludedModes = emptyList(),
        sections = paths.mapNotNull { leg ->
            try {
                // Throws for a leg whose mode does not parse or whose line has no id; only that
                // section is lost.
                leg.toSection(brands)
            } catch (e: Exception) {
                Logger2.logError(Leg::class.simpleName ?: "Unknown", leg, Exception(e))
                null
            }
        },
        summary = paths.flatMap { it.disruptions.orEmpty() }.takeIf { it.isNotEmpty() }?.let { disruptions ->
            JourneyOptions.Summary(
                delayMinutes = 0,
                disruptions = disruptions.map {
                    // criticity becomes severity, and category becomes effect.
                    JourneyOptions.Disruptions.Disruption(id = it.id, severity = it.criticity, effect = it.category)
                },
            )
        },
    )
}

/**
 * legMode is set only when the mode parses to a ModeSelector. For any other selector, the stats,
 * bike and ride parts, which all test legMode, stay empty or null. Each optional part shares the
 * one operator and is kept only when its marker field is present; for example, car is kept only
 * when carrental or carRentalStation is non-null. The taxi wait is the first ride's waitDuration,
 * else minTime. stops keeps only the untyped entries that are maps.
 */
private fun Leg.toSection(brands: Map<String, AppNetwork.Operator>): Section {
    // Selector.parse returning null counts as an unknown mode and throws, which toJourneyOptions
    // catches.
    val selector = requireNotNull(mode?.let { Selector.parse(it) }) { "leg of unknown mode $mode" }
    val legMode = (selector as? Selector.ModeSelector)?.mode
    // The leg's own operatorId wins, then the vehicle journey's, then the VTC one's; an id missing
    // from brands leaves the operator null.
    val operator = (operatorId ?: vehiclejourney?.operatorId ?: vtcInformation?.operatorId)?.let { brands[it] }
    val journey = vehiclejourney
    // Built only when the vehicle journey has a line. Each line field falls back to the vehicle
    // journey's value, and an id missing from both throws. The mode falls back to the leg's mode
    // and then to BUS.
    val line = journey?.line?.let { line ->
        Section.Line(
            lineId = line.lineId ?: journey.lineid ?: throw IllegalArgumentException("line without id"),
            shortName = line.shortName ?: journey.linesname,
            mode = TransportMode.fromValue(line.mode) ?: legMode ?: TransportMode.BUS,
            textColor = line.textColor ?: journey.textColor,
            imageTimestamp = line.imageTimestamp?.toLongOrNull(),
            imageName = line.imageName,
            color = line.color ?: journey.color,
        )
    }
    // A null duration counts as 0 seconds. The same value fills duration and the one stats slot
    // matching legMode: an E_BIKE leg of 600 gives bike 600, with walking and car null.
    val seconds = duration ?: 0
    return Section(
        selector = selector,
        from = start.toSectionPlace(),
        to = end.toSectionPlace(),
        departure = startDateTimeIso8601?.parseDate(ISO_8601) ?: startdatetime?.parseDate(SERVER_DATE),
        arrival = arrivalDateTimeIso8601?.parseDate(ISO_8601) ?: arrivaldatetime?.parseDate(SERVER_DATE),
        duration = seconds,
        distance = distance ?: 0.0,
        positiveElevation = elevation?.maxElevation,
        stats = Section.Stats(
            walking = seconds.takeIf { legMode == TransportMode.WALK },
            bike = seconds.takeIf { legMode in bikeModes },
            car = seconds.takeIf { legMode == TransportMode.CAR },
            elevation = elevation?.maxElevation,
        ),
        origin = journey?.let { Section.Origin(line = line, vehicleJourneyId = it.id, direction = it.destinationdisplay ?: it.direction) },
        lineInfo = line?.let { Section.LineInfo(it) },
        stops = stoppoints.mapNotNull { (it as? Map<*, *>)?.toSectionPlace() },
        route = null,
        fareInfo = fareInformation?.ticket?.name,
        bike = Section.Operated(operator).takeIf { legMode in bikeModes || legMode == TransportMode.BIKESHARINGSTATION },
        car = Section.Operated(operator).takeIf { carrental != null || carRentalStation != null },
        freeFloatingVehicle = Section.Operated(operator).takeIf { freeFloatingVehicleInformation != null || freeFloatingVehicle != null },
        ride = legMode?.let { Section.Ride(operator, it) }?.takeIf { rideSharingPark != null || rideSharingOption != null },
        rideSharing = Section.Operated(operator).takeIf { ridesharingads.isNotEmpty() },
        vtc = (vtcInformation ?: vtc)?.let { Section.Vtc(operator, it.serviceName.orEmpty(), it.nbSeats, it.waitingTime) },
        taxi = (taxiRides ?: taxiInfo)?.let { taxi -> Section.Taxi(operator, taxi.rides.firstOrNull()?.waitDuration ?: taxi.minTime) },
        scooter = Section.Operated(operator).takeIf { talnoTorStation != null },
    )
}

/**
 * BIKESHARINGSTATION is left out, so a bike-sharing leg gets a bike part but no bike time in its
 * stats.
 */
private val bikeModes = listOf(TransportMode.BIKE, TransportMode.PBIKE, TransportMode.E_BIKE)

/**
 * A null stop gives a place with every field null. label prefers the stop area name over the stop
 * name, and city fills both city and cityName.
 */
private fun StopPointResponse?.toSectionPlace() = Section.Place(
    id = this?.id,
    name = this?.name,
    city = this?.city,
    label = this?.stopareaname ?: this?.name,
    cityName = this?.city,
    latitude = this?.lat,
    longitude = this?.lon,
)

/** A stop of a ride as Gson leaves it in the untyped stoppoints list. */
private fun Map<*, *>.toSectionPlace() = Section.Place(
    id = get("id") as? String,
    name = get("name") as? String,
    city = get("city") as? String,
    label = (get("stopareaname") ?: get("name")) as? String,
    cityName = get("city") as? String,
    latitude = (get("lat") as? Number)?.toDouble(),
    longitude = (get("lon") as? Number)?.toDouble(),
)
