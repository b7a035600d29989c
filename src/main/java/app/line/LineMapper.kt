/*
 * Converts lines between the legacy app.line2 model and the newer app.line3 model. toLegacyLine
 * prefers the line already held by the LocationHolder repository and only builds a new legacy
 * line, flagged as unknown, when none matches the id. toLine copies fields across, replacing a
 * missing operator id, missing lists and an unmatched mode with empty or UNKNOWN values so the new
 * model gets no nulls there.
 */
package app.line

import android.text.TextUtils
import app.config3.LocationHolder
import app.line2.Line
import app.line2.MobilityFacilities
import app.line3.DisruptionRecap
import app.line3.LineMobilityFacility
import app.line3.RouteStop
import app.line3.TransportMode
import app.line3.XLineInfos

object LineMapper {

    @JvmStatic
    fun toLegacyLine(newLine: app.line3.Line?): Line {
        if (newLine == null) {
            // A null input yields a blank legacy line rather than null.
            return Line()
        }
        // A line found by id is returned as the repository gives it, without copying any field
        // from newLine.
        val result = LocationHolder.getInstance().repository.findLine(newLine.id)
        if (result != null) {
            return result
        }
        // Line not known locally: build a legacy line from the new model
        val line2 = Line()
        line2.setLineId(newLine.id)
        line2.operatorId = newLine.operatorId
        line2.shortName = newLine.sName
        line2.longName = newLine.lName
        line2.imageTimestamp = newLine.imageTimestamp
        line2.favoriteModes = newLine.favoriteModes
        line2.scheduleSearchModes = newLine.scheduleSearchModes
        if (newLine.scheduleSearchModes.isNotEmpty()) {
            // The first schedule search mode becomes the default one; with none,
            // scheduleSearchMode is left unset.
            line2.scheduleSearchMode = newLine.scheduleSearchModes.get(0)
        }
        line2.setHasTwitter(newLine.hasTwitter)
        line2.imageName = newLine.imageName
        line2.color = newLine.color
        if (TextUtils.isEmpty(line2.color)) {
            // Missing colours fall back to a black background and white text, as hex digits
            // without a leading #.
            line2.color = "000000"
        }
        line2.textColor = newLine.textColor
        if (TextUtils.isEmpty(line2.textColor)) {
            line2.textColor = "FFFFFF"
        }
        line2.mode = newLine.mode.value
        if (line2.mode == null) {
            line2.mode = ""
        }
        // The new model supplies no facility data here, so every facility is marked NO_INFO.
        line2.mobilityFacilities = MobilityFacilities("NO_INFO", "NO_INFO", "NO_INFO", "NO_INFO")
        line2.unknownLine = true
        return line2
    }

    @JvmStatic
    fun toLine(legacyLine: Line): app.line3.Line {
        // Only operatorId, the lists and mode get defaults; shortName, longName and the colours
        // pass through as they are.
        val operatorId = legacyLine.operatorId ?: ""
        val id = legacyLine.id
        val shortName = legacyLine.shortName
        val longName = legacyLine.longName
        val imageTimestamp = legacyLine.imageTimestamp
        val lineImage = legacyLine.imageName
        // A mode value that fromValue cannot match becomes TransportMode.UNKNOWN.
        val mode = TransportMode.fromValue(legacyLine.mode) ?: TransportMode.UNKNOWN
        val lineHexColor = legacyLine.color
        val lineHexTextColor = legacyLine.textColor
        val scheduleSearchModes = legacyLine.scheduleSearchModes ?: emptyList()
        val favoriteModes = legacyLine.getFavoriteModes() ?: emptyList()
        val hasTwitter = legacyLine.hasTwitter()

        // Both xUrl and xAccount are required: if either is null, the !! throws inside runCatching
        // and xLineInfos ends up null.
        val xLineInfos = runCatching {
            XLineInfos(
                xUrl = legacyLine.xUrl!!,
                xAccount = legacyLine.xAccount!!
            )
        }.getOrElse { null }

        val legacyRecapDisruption = legacyLine.disruptions

        // Current and future disruptions keep only their ids, each wrapped as a RouteStop.
        // The disruption groups are always empty here.
        val disruptionRecap = legacyRecapDisruption?.let {
            DisruptionRecap(
                category = it.category,
                criticity = it.criticity,
                currents = it.currents.map { old -> RouteStop(old.id) },
                futures = it.futures.map { old -> RouteStop(old.id) },
                groupedFutures = emptyList(),
                groupedCurrents = emptyList()
            )
        }

        // Legacy video maps to visual; each field is null when the legacy line has no facilities,
        // but the LineMobilityFacility itself is always built.
        val mobilityFacilities = LineMobilityFacility(
            audio = legacyLine.mobilityFacilities?.audio,
            visual = legacyLine.mobilityFacilities?.video,
            wheelchairs = legacyLine.mobilityFacilities?.wheelchair,
            bike = legacyLine.mobilityFacilities?.bike
        )
        val hasDalteZa = legacyLine.hasDalteZa()

        // codes is always passed empty.
        return app.line3.Line(
            operatorId = operatorId,
            id = id,
            sName = shortName,
            lName = longName,
            imageTimestamp = imageTimestamp,
            imageName = lineImage,
            mode = mode,
            color = lineHexColor,
            textColor = lineHexTextColor,
            scheduleSearchModes = scheduleSearchModes,
            favoriteModes = favoriteModes,
            codes = emptyList(),
            hasTwitter = hasTwitter,
            xLineInfos = xLineInfos,
            hasDalteZa = hasDalteZa,
            disruptions = disruptionRecap,
            mobilityFacility = mobilityFacilities,
        )
    }

}
