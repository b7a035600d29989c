/*
 * Converts between stored LineEntity rows and domain Line objects. Only the fields an entity holds
 * survive the round trip: lName and mobilityFacility come back null, the lists come back empty and
 * both flags false.
 */
package app.places.lines

import app.line3.Line
import app.line3.TransportMode
import com.calberio.repository.searchplace.data.model.LineEntity

fun LineEntity.toDomainLine(): Line {
    // Throws when fromMode returns null for the stored mode.
    val mode = TransportMode.fromMode(mode)!!
    return Line(
        operatorId = operatorId,
        id = lineId,
        sName = name,
        lName = null,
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
        stopPointsMinimal = emptyList(),
        mobilityFacility = null,
    )
}

fun Line.toLineEntity() = LineEntity(
    id,
    operatorId,
    sName,
    mode.value!!,
    color,
    textColor,
    imageName,
    imageTimestamp,
    )
