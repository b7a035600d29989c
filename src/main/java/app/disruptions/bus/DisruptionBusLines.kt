package app.disruptions.bus

import androidx.compose.ui.graphics.Color
import app.disruption2.DisruptionIcons
import app.line2.Line
import app.line3.KfiLine
import app.resources4.ColorIds
import app.util.parseColorOrDefault
import com.`is`.android.domain.disruptions.BoardLineDisruption

/**
 * A missing mode or long name becomes "". A colour that fails to parse falls back to the default
 * colour id.
 */
internal fun Line.fromLineModel(disruptions: List<BoardLineDisruption>) = DisruptionBusLineItem(
    lineId = this.id,
    mode = this.mode ?: "",
    sName = this.sname,
    lName = this.longName ?: "",
    imageName = this.imageName,
    color = Color(parseColorOrDefault(this.color, ColorIds.defaultLineColor)),
    textColor = Color(parseColorOrDefault(this.textColor, ColorIds.defaultLineTextColor)),
    highestDisruption = disruptions.filter { it.concernsLine(this.id) }
        .maxByOrNull { DisruptionIcons.severityLevel(it) },
    modelLine = this,
)

/**
 * Same mapping as fromLineModel, for a KfiLine. modelLine wraps the KfiLine in a Line.
 */
internal fun KfiLine.fromLineSummary(disruptions: List<BoardLineDisruption>) = DisruptionBusLineItem(
    lineId = this.lineId,
    mode = this.mode.code ?: "",
    sName = this.shortName,
    lName = this.longName ?: "",
    imageName = this.imageName,
    color = Color(parseColorOrDefault(this.color, ColorIds.defaultLineColor)),
    textColor = Color(parseColorOrDefault(this.textColor, ColorIds.defaultLineTextColor)),
    highestDisruption = disruptions.filter { it.concernsLine(this.lineId) }
        .maxByOrNull { DisruptionIcons.severityLevel(it) },
    modelLine = Line(this),
)
