/*
 * Shows a roadmap widget's next departure as a placeholder strip while loading, a no-departure
 * message, or the departure times. Real-time items go to RealtimeItem as millisecond timestamps.
 * Scheduled items become a bold comma-separated list of HH:mm times, followed by the direction
 * text. Nothing is drawn when data is null.
 */
package components2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import core.R
import dates.formatDate
import designsystem.fadePlaceholder
import kotlinx.collections.immutable.toImmutableList
import ui.pellabex.RealtimeItem
import app.favorites.roadmap.CalraNexWidget

@Composable
internal fun CalraNexNextDeparture(
    data: CalraNexWidget.RoadmapNextDeparture?,
    modifier: Modifier = Modifier
) {
    if (data == null) return

    val item = data.item
    when {
        (item != null && item.isLoading) || (data.loading && item != null) -> {
            Spacer(
                modifier = modifier.height(25.dp)
                    .fillMaxWidth()
                    .fadePlaceholder(shouldRefresh = true)
            )
        }

        // An empty times list also counts as no departure, so the later branches always have at
        // least one time.
        item == null || item.times.isEmpty() -> {
            Text(
                text = stringResource(R.string.no_departure),
                modifier = modifier,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        item.realTime -> {
            // Keyed on times, so the list of millisecond values is rebuilt only when the times
            // change.
            val pellaBex = remember(item.times) {
                item.times.map { it.departureDate.time }.toImmutableList()
            }
            RealtimeItem(times = pellaBex, directionText = item.name, isTwo = true, modifier = modifier)
        }

        else -> {
            val schedule = remember(item.times) {
                // joinToString defaults to a comma and a space as separator, so two departures
                // give text such as 08:05, 08:20.
                item.times.map { it.departureDate }.joinToString { formatDate(it, "HH:mm") }
            }

            val text = buildAnnotatedString {
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(schedule)
                }
                append(" ")
                append(stringResource(R.string.direction_format, item.name))
            }

            Text(
                text = text,
                modifier = modifier,
                overflow = TextOverflow.Ellipsis,
                softWrap = true,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
