/*
 * Converts lines between the database entity, the API model and Line, substituting
 * ColorIds.defaultColor through parseColorOrDefault for colours and an empty string for a missing
 * long name.
 */
package app.crowdsourcing

import app.db.DbLine
import app.line3.ApiLine
import app.line3.TransportMode
import app.resources4.ColorIds
import app.util.parseColorOrDefault

/**
 * Only id, names, schedule search mode and mode are written here; colours and image fields are
 * left as DbLine's defaults.
 */
public inline fun Line.toDbLine(): DbLine {
    val dbLine = DbLine()
    dbLine.setLineId(id)
    dbLine.setShortName(lineSname)
    dbLine.setLongName(lineLname)
    dbLine.setScheduleSearchMode(scheduleSearchMode)
    // A null mode stays null rather than being converted.
    dbLine.setMode(mode?.toApiValue())
    return dbLine
}

public inline fun DbLine.fromDbLine(): Line {
    return Line(
        lineSname = getSname(),
        lineLname = getLongName() ?: "",
        id = getId(),
        lineColor = parseColorOrDefault(getColor(), ColorIds.defaultColor),
        lineTextColor = parseColorOrDefault(getTextColor(), ColorIds.defaultColor),
        imageTimestamp = getImageTimestamp(),
        imageName = getImageName(),
        scheduleSearchMode = getScheduleSearchMode(),
        mode = TransportMode.fromValue(getMode()),
    )
}

public inline fun ApiLine.fromApiLine(): Line {
    return Line(
        lineSname = shortName,
        lineLname = longName ?: "",
        id = lineId,
        lineColor = parseColorOrDefault(color, ColorIds.defaultColor),
        lineTextColor = parseColorOrDefault(textColor, ColorIds.defaultColor),
        imageTimestamp = imageTimestamp,
        imageName = imageName,
        scheduleSearchMode = scheduleSearchModes.firstOrNull() ?: "",
        mode = mode,
    )
}
