package app.places.lines

import app.line3.Line
import app.line3.TransportMode
import com.calberio.repository.searchplace.data.model.LineEntity

/**
 * Throws when TransportMode.fromMode returns null. Details the entity lacks become empty lists or
 * false.
 */
fun LineEntity.toDomainLine(): Line {
    val mode = TransportMode.fromMode(mode)!!
    return Line(
        operatorId = operatorId,
        lineId = lineId,
        shortName = name,
        imageTimestamp = imageTimestamp,
        imageName = imageName,
        mode = mode,
        color = color,
        textColor = textColor,
        scheduleSearchModes = emptyList(),
        favoriteModes = emptyList(),
        codes = emptyList(),
        hasTwitter = false,
        hasDalteZa = false,
        directions = emptyList(),
        stopPointsMinimal = emptyList()
    )
}

/**
 * Throws when mode.value is null. Arguments are positional, with lineId before operatorId.
 */
fun Line.toLineEntity() = LineEntity(
    lineId,
    operatorId,
    shortName,
    mode.value!!,
    color,
    textColor,
    imageName,
    imageTimestamp,
    )
