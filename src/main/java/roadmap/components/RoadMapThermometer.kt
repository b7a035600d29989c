/*
 * Draws a route-quality thermometer: up to three legend rows with percentages for good, medium and
 * bad distance, then an 8 dp bar split into one coloured rectangle per section, each as wide as
 * its share of the total distance. Nothing is drawn unless there is at least one section and a
 * summary. The legend and the bar both take their colours from colorForStatus, so a status string
 * gets the same colour resource in both.
 */
package roadmap.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ki1.ActionsList
import app.resources6.StringIds
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import vg0.ThermometerSection
import vg0.ThermometerSummary
import app.config3.ColorIds

@Composable
internal fun RoadMapThermometer(sectionInfos: ActionsList<ThermometerSection>, summary: ThermometerSummary?, modifier: Modifier = Modifier) {
    val context = LocalContext.current

    if (sectionInfos.isNotEmpty() && summary != null) {
        val spacingSm = SpacingTokens.spacingSm
        Column(
            modifier,
            verticalArrangement = Arrangement.spacedBy(spacingSm.resolveSpacing())
        ) {
            // Legend rows appear only when at least one of the three distances is positive, so
            // with all of them zero only the bar is drawn; keyed on summary so a new summary
            // recomputes it.
            val hasSections = remember(summary) {
                summary.goodDistance > 0 || summary.mediumDistance > 0 || summary.badDistance > 0
            }
            // takeIf turns the percent into null when hasSections is false, which skips the row;
            // toInt truncates, so 66.7 is shown as 66, followed by the label after a single space.
            summary.goodPercent.takeIf { hasSections }
                ?.let {
                    ThermometerLine(
                        colorResource(remember { "GOOD".colorForStatus() }),
                        listOf(
                            stringResource(StringIds.valueFormat, it.toInt()),
                            stringResource(StringIds.goodLabel)
                        ).joinToString(separator = " ")
                    )
                }
            summary.mediumPercent.takeIf { hasSections }
                ?.let {
                    ThermometerLine(
                        colorResource(remember { "MEDIUM".colorForStatus() }), listOf(
                            stringResource(StringIds.valueFormat, it.toInt()),
                            stringResource(StringIds.mediumLabel)
                        ).joinToString(separator = " ")
                    )
                }
            summary.badPercent.takeIf { hasSections }
                ?.let {
                    ThermometerLine(
                        colorResource(remember { "BAD".colorForStatus() }), listOf(
                            stringResource(StringIds.valueFormat, it.toInt()),
                            stringResource(StringIds.badLabel)
                        ).joinToString(separator = " ")
                    )
                }
            Canvas(
                modifier = Modifier
                    .padding(vertical = spacingSm.resolveSpacing())
                    .height(8.dp)
                    .fillMaxWidth()
                    .border(BorderStroke(1.dp, Color.Black), RoundedCornerShape(6.dp))
                    .clip(RoundedCornerShape(6.dp))
            ) {
                // colorStart holds the right edge of the previous rectangle, so sections are laid
                // out left to right in list order with no gaps between them.
                var colorStart = 0F
                // Each width is distance*100/totalDistance percent of the canvas width; for
                // example, distance 250 of total 1000 on a 400 px canvas gives 25 * 400 / 100 =
                // 100 px, so a section starting at 0 ends at 100.
                sectionInfos.forEachIndexed { index, thermometerSection ->
                    var colorEnd =
                        (thermometerSection.distance * 100 / summary.totalDistance) * size.width / 100 + colorStart

                    // the last section always reaches the full width
                    if (index == sectionInfos.size - 1 && colorEnd != size.width) {
                        colorEnd = size.width
                    }
                    // The bar colour is resolved through the Android context at draw time, while
                    // the legend rows use colorResource; any status other than GOOD or MEDIUM gets
                    // the third colour.
                    drawRect(
                        color = Color(context.getColor(thermometerSection.value.colorForStatus())),
                        topLeft = Offset(colorStart, 0f),
                        size = Size(colorEnd - colorStart, size.height)
                    )
                    colorStart = colorEnd
                }
            }
        }
    }
}

/**
 * Maps a status string to a colour resource id by exact, case-sensitive match, so BAD and any
 * unexpected string both fall through to colorIdG.
 */
internal fun String.colorForStatus() = when (this) {
    "GOOD" -> ColorIds.colorIdH
    "MEDIUM" -> ColorIds.colorIdI
    else -> ColorIds.colorIdG
}

/**
 * Draws one legend row: a 24 by 8 dp rounded swatch with a black border in the given colour,
 * followed by the text in bold caption style.
 */
@Composable
internal fun ThermometerLine(color: Color, text: String, modifier: Modifier = Modifier) {
    Row(
        modifier,
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing()),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Surface(
            shape = RoundedCornerShape(6.dp),
            border = BorderStroke(1.dp, Color.Black),
            elevation = 0.dp
        ) {
            Divider(
                modifier = Modifier
                    .width(24.dp)
                    .height(8.dp),
                color = color
            )
        }
        Text(
            text = text,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.caption
        )
    }
}
