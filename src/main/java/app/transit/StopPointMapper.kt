package app.transit

import app.line3.Code
import app.line3.TransportMode
import logging.Logger2
import maps.LatLng2
import transit.schedule.DepartureResponse

/**
 * Maps a stop point of the server to [DepartureResponse.StopPoint]. id, lat and lon are required
 * (a null throws and fails the stop point); a missing name is empty. A code without type or value
 * and a line that fails to map are logged and left out; the first mode is the stop point's mode.
 */
fun StopPointResponse.toStopPoint(): DepartureResponse.StopPoint = DepartureResponse.StopPoint(
    id = id!!,
    gisTypeId = gisTypeId,
    latLng = LatLng2(lat!!, lon!!),
    distance = distance,
    name = name ?: "",
    description = description,
    operatorId = operatorId,
    mode = modes.firstOrNull()?.let { TransportMode.fromValue(it) },
    city = city,
    address = address,
    codes = codes.mapNotNull { code ->
        try {
            Code(type = code.type!!, value = code.value!!)
        } catch (e: Exception) {
            Logger2.logMappingError(CodeResponse::class.simpleName ?: "Unknown", code, Exception(e))
            null
        }
    },
    stopArea = stopArea?.toStopAreaDomain(),
    audioInformation = audioInformation,
    visualInformation = visualInformation,
    haselevator = haselevator,
    wheelchairBoarding = wheelchairBoarding,
    extId = extid,
    type = type,
    lines = lines.mapNotNull { line ->
        try {
            line.toLine()
        } catch (e: Exception) {
            Logger2.logMappingError(LineResponse2::class.simpleName ?: "Unknown", line, Exception(e))
            null
        }
    },
    oppositeStopPoint = oppositeStopPoint?.toStopPoint(),
    stopAreaId = stopareaid,
    stopAreaName = stopareaname,
)
