package schedules.mapping

import app.line3.Line
import app.line3.TransportMode
import com.calberio.repository.schedules.data.local.entity.LineEntity

/**
 * The stored line keeps no long name, codes, Twitter, real-time or accessibility data: those come
 * back empty, false or null here. fromCode(mode)!! throws for a code it can't resolve, and
 * toStopArea catches that and drops the line. A null scheduleSearchModes becomes an empty list.
 */
fun LineEntity.toLine(): Line {
    return Line(
        id = lineId,
        operatorId = operatorId,
        sName = name,
        lName = null,
        mode = TransportMode.fromCode(mode)!!,
        color = color,
        textColor = textColor,
        imageTimestamp = imageTimestamp,
        imageName = imageName,
        scheduleSearchMode = scheduleSearchMode,
        scheduleSearchModes = scheduleSearchModes ?: emptyList(),
        favoriteModes = favoriteModes,
        codes = emptyList(),
        hasTwitter = false,
        hasDalteZa = false,
        mobilityFacility = null,
    )
}

/**
 * mode.code!! throws for a mode with no code. toStopAreaWithLines catches that and leaves the line
 * out.
 */
fun Line.toLineEntity(): LineEntity {
    return LineEntity(
        lineId = id,
        operatorId = operatorId,
        name = sName,
        mode = mode.code!!,
        color = color,
        textColor = textColor,
        imageName = imageName,
        imageTimestamp = imageTimestamp,
        scheduleSearchMode = scheduleSearchMode,
        scheduleSearchModes = scheduleSearchModes,
        favoriteModes = favoriteModes,
    )
}
