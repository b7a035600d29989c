/*
 * Converts an app.line2.Line into the app.line3.Line form kept by the recent-lines repository and
 * records it there.
 */
package app.domain.lines

import app.schedules.RecentStopAreasRepository
import app.line3.Line
import app.line3.TransportMode

class LineSaver(private val recentStopAreasRepository: RecentStopAreasRepository) {

    suspend fun saveLine(line: app.line2.Line) {

        // Missing optional fields become empty strings, empty lists or false, and an unrecognized
        // mode falls back to BUS. codes and mobilityFacility are always left empty.
        Line(
            id = line.id,
            operatorId = line.operatorId ?: "",
            sName = line.shortName ?: "",
            lName = line.longName,
            color = line.color ?: "",
            hasTwitter = line.hasTwitter(),
            hasDalteZa = line.hasDalteZa() ?: false,
            imageTimestamp = line.imageTimestamp,
            imageName = line.imageName,
            mode = TransportMode.fromValue(line.mode) ?: TransportMode.BUS,
            textColor = line.textColor,
            scheduleSearchModes = line.scheduleSearchModes ?: emptyList(),
            scheduleSearchMode = line.scheduleSearchMode,
            favoriteModes = line.favoriteModes ?: emptyList(),
            codes = emptyList(),
            mobilityFacility = null
        ).also {
            // The built line is only stored; saveLine returns nothing to its caller.
            recentStopAreasRepository.addRecentLine(it)
        }
    }
}
