package app.transit

import app.line3.Code
import app.line3.Direction
import app.line3.Disruption
import app.line3.DisruptionRecap
import app.line3.Line
import app.line3.LineDisruptionInfo
import app.line3.LineFile
import app.line3.LineMobilityFacility
import app.line3.ReservationType
import app.line3.RouteStop
import app.line3.StopType
import app.line3.TransportMode
import app.line3.XLineInfos
import logging.Logger2

// Maps each element, logging and skipping the ones whose mapping throws
private inline fun <reified T : Any, R : Any> Iterable<T>.mapSafely(transform: (T) -> R): List<R> = mapNotNull { item ->
    try {
        transform(item)
    } catch (e: Exception) {
        Logger2.logMappingError(T::class.simpleName ?: "Unknown", item, Exception(e))
        null
    }
}

fun MobilityFacilitiesResponse.toMobilityFacilities() = LineMobilityFacility(audio = audio, visual = visual, wheelchairs = wheelchairs, bike = bike)

fun DisruptionLink.toStopPointRef() = RouteStop(stopPointId = id!!)

fun StopPointMinimalResponse.toModeRef() = Line.StopPointMinimal(direction = Direction.DirectionType.fromValue(direction)!!, stopPointId = stopPointsId!!)

fun DisruptionGroup.toStopGroup() = app.line3.DisruptionGroup(
        label = label!!,
        disruptionLinks = disruptionLinks.mapSafely(DisruptionLink::toStopPointRef),
        type = type?.let { typeName -> kotlin.runCatching { StopType.valueOf(typeName) }.getOrNull() }
)

fun DisruptionListInfoResponse.toStopArea() = DisruptionRecap(
        criticity = criticity,
        category = category,
        currents = currents.mapSafely(DisruptionLink::toStopPointRef),
        futures = futures.mapSafely(DisruptionLink::toStopPointRef),
        groupedFutures = groupedFutures.mapSafely(DisruptionGroup::toStopGroup),
        groupedCurrents = groupedCurrents.mapSafely(DisruptionGroup::toStopGroup)
)

fun DisruptionResponse.toDisruption(): Disruption = Disruption(
        category = category,
        criticity = criticity,
        id = id!!,
        operatorId = operatorId!!,
        title = title!!,
        issueDate = issueDate!!,
        messages = message?.let { listOf(it) }
                       ?: messages?.mapSafely { it.text!! } ?: emptyList(),
        updateDate = updateDate!!,
        startValidity = startValidity!!,
        endValidity = endValidity!!,
        lines = lines.mapSafely {
            // lines without disruption info get one built from this disruption
            if (it.disruptions == null) {
                it.copy(disruptions = DisruptionListInfoResponse(criticity = category, category = criticity)).toLine()
            } else it.toLine()
        },
        url = url
)

fun LineResponse2.toLine(stopPointId: String? = null): Line = Line(
        id = lineId!!,
        operatorId = operatorId!!,
        mode = TransportMode.fromValue(mode)!!,
        codes = codes.mapSafely { Code(type = it.type!!, value = it.value!!) },
        color = color ?: "#000000",
        favoriteModes = favoriteModes,
        lName = longName,
        scheduleSearchModes = scheduleSearchModes,
        scheduleSearchMode = scheduleSearchMode,
        sName = shortName!!,
        textColor = textColor,
        disruptions = disruptions?.toStopArea(),
        imageTimestamp = imageTimestamp,
        imageName = imageName,
        hasTwitter = hasTwitter ?: false,
        xLineInfos = kotlin.runCatching { XLineInfos(xUrl = xUrl!!, xAccount = xAccount!!) }.getOrNull(),
        hasDalteZa = hasDalteZa ?: false,
        directions = directions?.mapSafely(DirectionResponse::toRouteDirection) ?: emptyList(),
        stopPointsMinimal = stopPoints.mapSafely(StopPointMinimalResponse::toModeRef),
        stopPointId = stopPointId ?: stopPointIds?.firstOrNull(),
        mapFiles = mapFiles.mapSafely { LineFile(name = it.name!!, url = it.url!!) },
        scheduleFiles = scheduleFiles.mapSafely { LineFile(name = it.name!!, url = it.url!!) },
        subNetworkName = subNetwork?.name,
        mobilityFacility = mobilityFacilities?.toMobilityFacilities(),
        shapes = shapes,
        todType = ReservationType.fromValue(todType),
        infoUrl = infoUrl
)

fun LinesResponse.toLinesResponse() = LineDisruptionInfo(
        lines = lines.mapSafely(LineResponse2::toLine),
        disruptions = disruptions.mapSafely(DisruptionResponse::toDisruption)
)
