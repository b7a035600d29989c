package schedules.mapping

import app.line3.Line
import app.line3.TransportMode
import com.calberio.repository.schedules.data.local.entity.LineEntity

/**
 * longName is always null here. fromCode(mode)!! throws for a code it can't resolve, and
 * toStopArea catches that and drops the line. A null scheduleSearchModes becomes an empty list.
 */
fun LineEntity.toLine(): Line {
    return Line(
        lineId = lineId,
        operatorId = operatorId,
        shortName = shortName,
        longName = null,
        mode = TransportMode.fromCode(mode)!!,
        color = color,
        textColor = textColor,
        imageTimestamp = imageTimestamp,
        imageName = imageName,
        scheduleSearchMode = scheduleSearchMode,
        scheduleSearchModes = scheduleSearchModes ?: emptyList(),
        codes = codes,
    )
}

/**
 * mode.code!! throws for a mode with no code. toStopAreaWithLines catches that and leaves the line
 * out.
 */
fun Line.toLineEntity(): LineEntity {
    return LineEntity(
        lineId = lineId,
        operatorId = operatorId,
        shortName = shortName,
        mode = mode.code!!,
        color = color,
        textColor = textColor,
        imageName = imageName,
        imageTimestamp = imageTimestamp,
        codes = codes,
        scheduleSearchMode = scheduleSearchMode,
        scheduleSearchModes = scheduleSearchModes
    )
}
