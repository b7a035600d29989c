package schedules.mapping

import app.line3.Line
import app.line3.TransportMode
import com.calberio.repository.schedules.data.local.entity.RecentLineEntity

/**
 * A code for which fromCode returns null falls back to BUS instead of failing.
 */
fun RecentLineEntity.toLine(): Line {
    return Line(
        lineId = lineId,
        operatorId = operatorId,
        shortName = shortName,
        longName = longName,
        mode = TransportMode.fromCode(mode) ?: TransportMode.BUS,
        color = color,
        textColor = textColor,
        imageTimestamp = imageTimestamp,
        imageName = imageName,
        scheduleSearchMode = scheduleSearchMode,
        scheduleSearchModes = scheduleSearchModes,
        codes = codes
    )
}

/**
 * A mode with no code is stored under its enum name. timestamp records when this conversion ran.
 */
fun Line.toRecentLineEntity(): RecentLineEntity {
    return RecentLineEntity(
        lineId = lineId,
        operatorId = operatorId,
        shortName = shortName,
        longName = longName,
        mode = mode.code ?: mode.name,
        color = color,
        textColor = textColor,
        imageName = imageName,
        imageTimestamp = imageTimestamp,
        scheduleSearchMode = scheduleSearchMode,
        scheduleSearchModes = scheduleSearchModes,
        codes = codes,
        timestamp = System.currentTimeMillis()
    )
}
