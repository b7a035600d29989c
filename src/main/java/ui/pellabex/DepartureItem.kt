package ui.pellabex

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import app.line3.TransportMode
import transit.schedule.Departure

/**
 * One row of the next departures list, drawn by [NextDepartureItem]: the destination follows
 * [content] when [showDisplay] (the list holds several destinations), the platform and train
 * details show when [showDescription]. A disabled row, such as a loading placeholder, takes no
 * click.
 */
@Composable
fun DepartureItem(
    transportMode: TransportMode?,
    schedule: Departure?,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    showDisplay: Boolean = false,
    showDescription: Boolean = false,
    enabled: Boolean = true,
) {
    NextDepartureItem(
        mode = transportMode,
        departure = schedule,
        onClick = onClick,
        modifier = modifier,
        showRealtime = showDescription,
        showLabel = showDescription,
        showDetails = enabled,
        content = {
            content()
            if (showDisplay && schedule != null) {
                Text(
                    text = schedule.destinationDisplay,
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    )
}
