/*
 * Shows the next departures for a journey inside a full-width flow row, choosing the content by
 * schedule kind. Scheduled times become one text line of HH:mm times followed by a count string.
 * Realtime entries are reduced to their times and passed to RealtimeItem. A placeholder draws a
 * fading rounded bar, and formatTime supplies the shared time format.
 */
package ui.journey.items

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.res.stringResource
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources6.StringIds2
import app.routev2.ui.DownloadCertificateState
import app.textstyles.fadePlaceholder
import app.util.formatWithPattern
import kotlinx.collections.immutable.toImmutableList
import ui.pellabex.RealtimeItem
import java.util.Date

/**
 * The flow row gives PellaBexContent a FlowRowScope receiver, so its branches are laid out as
 * flow-row children that can wrap.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun JourneyNextDeparture(
    pellaBex: DownloadCertificateState.RouteSchedules,
    modifier: Modifier = Modifier,
) {
    FlowRow(
        modifier = modifier.fillMaxWidth(),
        content = { PellaBexContent(pellaBex) },
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FlowRowScope.PellaBexContent(pellaBex: DownloadCertificateState.RouteSchedules) {
    when (pellaBex) {
        is DownloadCertificateState.RouteSchedules.Times -> {
            // Joined with the default ", " separator, e.g. 08:05 and 08:35 give "08:05, 08:35".
            // Keyed on times, so the text is rebuilt when the departures change while this branch
            // stays in composition.
            val departureTimes = remember(pellaBex.times) { pellaBex.times.joinToString { formatTime(it) } }
            // Unlike departureTimes, the annotated string is rebuilt on every recomposition,
            // because the count string is read from resources inside it.
            val text = buildAnnotatedString {
                // Normal weight is applied only to the times span. The space and count after it
                // keep the body2 style's own weight.
                withStyle(
                    SpanStyle(fontWeight = FontWeight.Normal),
                    {
                        append(departureTimes)
                    },
                )
                append(" ")
                // The count is the format argument of the resource. With times 08:05 and 08:35 the
                // line reads "08:05, 08:35 " followed by that resource's text.
                append(stringResource(StringIds2.pellaBexCount, pellaBex.count))
            }
            // No maxLines is set, so the text wraps freely. The ellipsis only takes effect if the
            // available height cuts the text off.
            Text(
                style = MaterialTheme.typography.body2,
                text = text,
                overflow = TextOverflow.Ellipsis,
                softWrap = true,
            )
        }

        is DownloadCertificateState.RouteSchedules.Realtime -> {
            // Only each entry's time is kept, in an immutable list so RealtimeItem receives a
            // stable argument. The list is remembered on times and rebuilt only when they change.
            val actions = remember(pellaBex.times) {
                pellaBex.times.map { it.time }.toImmutableList()
            }
            RealtimeItem(
                arrivals = actions,
                modifier = Modifier.padding(end = SpacingTokens.spacingXs.resolveSpacing()),
            )
        }

        is DownloadCertificateState.RouteSchedules.Placeholder -> {
            // Clipping before fadePlaceholder confines the fading effect to the rounded shape. The
            // bar spans the full width at the large spacing token's height.
            Spacer(
                Modifier.clip(RoundedCornerShape(SpacingTokens.spacingSm.resolveSpacing()))
                    .fadePlaceholder(true)
                    .height(SpacingTokens.spacingLg.resolveSpacing())
                    .fillMaxWidth(),
            )
        }
    }
}

/**
 * The pattern gives 24-hour hours and minutes with leading zeros. For example, 8:05 in the evening
 * becomes "20:05" and 7:03 in the morning becomes "07:03".
 */
fun formatTime(time: Date): CharSequence {
    return time.formatWithPattern("HH:mm")
}
