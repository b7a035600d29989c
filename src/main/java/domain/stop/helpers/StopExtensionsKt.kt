/*
 * Helpers on stops and stop areas: a wheelchair drawable for a stop, a text summary of a stop
 * area's lines, and the list of its lines, both resolved through the repository held by
 * LocationHolder.
 */
@file:JvmName("StopExtensionsKt")

package domain.stop.helpers

import android.content.Context
import androidx.annotation.DrawableRes
import app.config3.LocationHolder
import app.line2.Line
import app.line3.TransportMode
import app.map.UiHelper
import app.resources4.DrawableIds
import app.resources6.StringIds2
import com.calberio.instantbase.model.Toggle
import com.calberio.instantbase.model.stop.Stop
import com.calberio.instantbase.model.stop.StopArea

@DrawableRes
fun Stop.getAccessibilityStringRes(): Int = when (wheelchairBoarding ?: return -1) {
    Toggle.YES -> DrawableIds.wheelchairYes
    Toggle.WITH_ASSISTANCE -> DrawableIds.wheelchairWithAssistance
    Toggle.WITH_RESERVATION -> DrawableIds.wheelchairWithReservation
    Toggle.NO -> -1
    Toggle.PARTIAL -> DrawableIds.wheelchairPartial
    else -> -1
}

fun StopArea.getLinesDescription(context: Context): String {
    val builder = StringBuilder()
    builder.append(context.resources.getString(StringIds2.linesTitle))
    builder.append(" : ")

    val enableSchoolLines = UiHelper.isSchoolLinesEnabled(context)
    // For found lines "A" and "B" this gives the title followed by " : A B"; when no line is kept,
    // trim leaves only the title and " :".
    lineIds.forEach {
        // A line id missing from the repository is skipped, as getStopLines does.
        LocationHolder.getInstance().repository.findLine(it)?.run {
            // School lines are skipped unless they are enabled
            if (scholar == 1 && !enableSchoolLines) return@forEach
            // Train-mode lines are left out of the description.
            if (mode != TransportMode.TRAIN.value) {
                builder.append(shortName)
                builder.append(" ")
            }
        }
    }

    return builder.toString().trim()
}

fun StopArea.getStopLines(): List<Line> =
    ArrayList<Line>().apply {
        // Lines already on the stop area are returned as they are; this return leaves getStopLines
        // itself, not just apply.
        if (this@getStopLines.hasLines()) {
            return this@getStopLines.lines
        }
        this@getStopLines.lineIds.let {
            val repository = LocationHolder.getInstance().repository
            // Ids are resolved in order, and ids the repository cannot find are dropped, so the
            // list can be shorter than lineIds.
            it.forEach { lineId ->
                repository.findLine(lineId)?.let { line ->
                    add(line)
                }
            }
        }
    }
