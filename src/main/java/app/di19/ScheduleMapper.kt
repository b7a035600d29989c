package app.di19

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.line.Line
import app.transport.ui.ModeLineGroupItem
import app.util.parseColorOrDefault

/**
 * Maps a line to the item shown in the schedules line list.
 */
fun Line.toScheduleLine(): ModeLineGroupItem = toScheduleLineModel()

/**
 * Builds the line item; colors that can't be parsed fall back to default colors.
 */
fun Line.toScheduleLineModel(): ModeLineGroupItem = ModeLineGroupItem(
    lineBackgroundColor = Color(
        this.color.parseColorOrDefault(Color.Transparent.toArgb())
    ),
    lineTextColor = Color(
        this.textColor.parseColorOrDefault(Color.Black.toArgb())
    ),
    lineNumber = this.shortName ?: "",
    lineIconName = this.imageName
)
