/*
 * Converts stop areas between the DepartureResponse form and the StopAreaWithLines storage form.
 * Modes are stored as a comma-joined code string and parsed back into a list. Lines are converted
 * one at a time, and a line that throws is logged and dropped, so the stop area itself is kept.
 */
package schedules.mapping

import app.line3.Line
import app.line3.TransportMode
import com.calberio.repository.schedules.data.local.entity.LineEntity
import com.calberio.repository.schedules.data.local.entity.StopAreaEntity
import logging.Logger2
import transit.schedule.DepartureResponse

// Parses a comma-separated list of mode codes; entries that fail to parse are logged and skipped.
fun String.parseTransportModes(): List<TransportMode> = trim()
    .split(",")
    .mapNotNull {
        try {
            // A null result from fromCode is also dropped by mapNotNull. Only the whole string is
            // trimmed, so "a, b" yields "a" and " b".
            TransportMode.fromCode(it)
        } catch (e: Exception) {
            Logger2.logError(String::class.simpleName ?: "Unknown", it, Exception(e))
            null
        }
    }

/**
 * addDate records the conversion time. Codes "a" and "b" are stored as "a,b".
 */
fun DepartureResponse.StopArea.toStopAreaWithLines(): StopAreaWithLines {
    return StopAreaWithLines(
        stopArea = StopAreaEntity(
            id = id,
            name = name,
            addDate = System.currentTimeMillis(),
            modes = transportModes.joinToString(",") { it.code },
            latLng = latLng
        ),
        lines = lines.mapNotNull {
            try {
                it.toLineEntity()
            } catch (e: Exception) {
                Logger2.logError(Line::class.simpleName ?: "Unknown", it, Exception(e))
                null
            }
        }
    )
}

/**
 * mode is the first mode that parses, or null if none does.
 */
fun StopAreaWithLines.toStopArea(): DepartureResponse.StopArea {
    return DepartureResponse.StopArea(
        id = stopArea.id,
        name = stopArea.name,
        latLng = stopArea.latLng,
        mode = stopArea.modes.parseTransportModes().firstOrNull(),
        transportModes = stopArea.modes.parseTransportModes(),
        lines = lines.mapNotNull {
            try {
                it.toLine()
            } catch (e: Exception) {
                Logger2.logError(LineEntity::class.simpleName ?: "Unknown", it, Exception(e))
                null
            }
        }
    )
}
