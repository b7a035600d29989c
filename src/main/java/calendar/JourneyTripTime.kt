/*
 * Shows a departure and an arrival time side by side in one start-aligned, vertically centered
 * row, with a decorative separator icon between them and, when requested, an extra described
 * indicator icon before the arrival time. Both times share one medium-weight text style, and every
 * element uses the same content color.
 */
package calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources4.ColorIds
import app.resources4.DrawableIds
import design.compose.common.AppStringRes2
import app.util.formatTime
import java.util.Date

@Composable
fun JourneyTripTime(
    departureTime: Date,
    arrivalTime: Date,
    showIcon: Boolean,
    modifier: Modifier = Modifier
) {
    val textStyle = MaterialTheme.typography.body2.copy(
        fontWeight = FontWeight.Medium
    )
    // Formatting is remembered per Date, so it reruns only when that time changes, not on every
    // recomposition.
    val formattedDeparture = remember(departureTime) { departureTime.formatTime() }
    val formattedArrival = remember(arrivalTime) { arrivalTime.formatTime() }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = formattedDeparture,
            style = textStyle,
            color = colorResource(ColorIds.tripTimeContent),
        )

        // The separator is always drawn and has no content description, so accessibility services
        // skip it while still reading both times.
        Icon(
            modifier = Modifier.size(16.dp),
            painter = painterResource(DrawableIds.tripTimeSeparator),
            contentDescription = null,
            tint = colorResource(ColorIds.tripTimeContent)
        )

        if (showIcon) {
            // Unlike the separator, this icon carries a description, and its end padding spaces it
            // from the arrival time.
            Icon(
                modifier = Modifier.padding(end = resolveSpacing(SpacingTokens.spacingXs)),
                painter = painterResource(DrawableIds.tripTimeIndicator),
                contentDescription = stringResource(AppStringRes2.tripTimeIndicatorDescription),
                tint = colorResource(ColorIds.tripTimeContent)
            )
        }

        Text(
            text = formattedArrival,
            style = textStyle,
            color = colorResource(ColorIds.tripTimeContent),
        )
    }
}
