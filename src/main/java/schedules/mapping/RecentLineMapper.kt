package schedules.mapping

import app.line3.Line
import app.line3.TransportMode
import com.calberio.repository.schedules.data.local.entity.RecentLineEntity

/**
 * A code for which fromCode returns null falls back to BUS instead of failing. The stored line
 * keeps no codes, Twitter, real-time or accessibility data: those come back empty, false or null.
 */
fun RecentLineEntity.toLine(): Line {
    return Line(
        id = lineId,
        operatorId = operatorId,
        sName = sName,
        lName = lName,
        mode = TransportMode.fromCode(mode) ?: TransportMode.BUS,
        color = color,
        textColor = textColor,
        imageTimestamp = imageTimestamp,
        imageName = imageName,
        scheduleSearchMode = scheduleSearchMode,
        scheduleSearchModes = scheduleSearchModes,
        favoriteModes = favoriteModes,
        codes = emptyList(),
        hasTwitter = false,
        hasDalteZa = false,
        mobilityFacility = null,
    )
}

/**
 * The mode is stored under its code. addDate records when this conversion ran.
 */
fun Line.toRecentLineEntity(): RecentLineEntity {
    return RecentLineEntity(
        lineId = id,
        operatorId = operatorId,
        sName = sName,
        lName = lName,
        mode = mode.code,
        color = color,
        textColor = textColor,
        imageName = imageName,
        imageTimestamp = imageTimestamp,
        scheduleSearchMode = scheduleSearchMode,
        scheduleSearchModes = scheduleSearchModes,
        favoriteModes = favoriteModes,
        addDate = System.currentTimeMillis()
    )
}
