/*
 * Maps each of two line types into a DisruptionBusLineItem. A missing mode or long name becomes an
 * empty string. An unparsable colour falls back to a default from ColorIds. Only disruptions whose
 * concernsLine matches the line id are kept for the severity pick.
 */
package app.disruptions.bus

import androidx.compose.ui.graphics.Color
import app.disruption2.DisruptionIcons
import app.line2.Line
import app.resources4.ColorIds
import app.util.parseColorOrDefault
import com.`is`.android.domain.disruptions.BoardLineDisruption

/**
 * Keeps disruptions for this id, then maxByOrNull over DisruptionIcons.severityLevel picks one. If
 * none match, the result is null. On equal levels the first wins, so levels 1, 3, 3 pick the first
 * 3.
 */
internal fun Line.fromLineModel(disruptions: List<BoardLineDisruption>) = DisruptionBusLineItem(
    lineId = this.id,
    mode = this.mode ?: "",
    sName = this.shortName,
    lName = this.longName ?: "",
    imageName = this.imageName,
    color = Color(this.color.parseColorOrDefault(ColorIds.defaultLineColor)),
    textColor = Color(this.textColor.parseColorOrDefault(ColorIds.defaultLineTextColor)),
    highestDisruption = disruptions.filter { it.concernsLine(this.id) }
        .maxByOrNull { DisruptionIcons.severityLevel(it) },
    modelLine = this,
)

/**
 * Same mapping as fromLineModel, for a line found by the line search. modelLine wraps it in a Line.
 */
internal fun app.line3.Line.fromLineSummary(disruptions: List<BoardLineDisruption>) = DisruptionBusLineItem(
    lineId = this.id,
    mode = this.mode.code,
    sName = this.sName,
    lName = this.lName ?: "",
    imageName = this.imageName,
    color = Color(this.color.parseColorOrDefault(ColorIds.defaultLineColor)),
    textColor = Color(this.textColor.parseColorOrDefault(ColorIds.defaultLineTextColor)),
    highestDisruption = disruptions.filter { it.concernsLine(this.id) }
        .maxByOrNull { DisruptionIcons.severityLevel(it) },
    modelLine = Line(this),
)
