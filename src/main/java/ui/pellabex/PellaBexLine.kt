/*
 * Builds one row for a transit line in a list of next departures, plus a placeholder row with
 * faded blocks. NextDepartureLine turns the line, its departures and an optional searched
 * direction into a two-colour destination label. On its right it shows up to two real-time
 * departure times, or a message when there are none, and caller-supplied content sits at the start
 * of the row. Each derived value is cached with remember and keyed on the inputs it reads, so it
 * is rebuilt only when one of them changes.
 */
package ui.pellabex

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.colors.R as ColorsR
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.line3.Line
import app.resources.R as ResourcesR
import app.textstyles.dimens
import app.textstyles.fadePlaceholder
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import transit.schedule.Departure
import transit.schedule.DepartureKind

@Composable
fun NextDepartureLine(
    line: Line,
    departures: ImmutableList<Departure>,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    direction: String? = null,
    content: @Composable () -> Unit,
) {
    // Read once per composition and passed to clickable as the accessibility label that describes
    // what a click does.
    val defaultLabel =
        stringResource(ui.R.string.next_departure_click_label)
    Row(
        modifier =
        modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 58.dp)
            .clickable(
                onClickLabel = defaultLabel,
                role = Role.Button,
                onClick = { onClick() },
            ).padding(SpacingTokens.spacingSm.resolveSpacing()),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Spacer(Modifier.width(SpacingTokens.spacingSm.resolveSpacing()))
        content()
        val lineLabel = stringResource(ResourcesR.string.next_departure_line_name, line.sName)
        // Only a two-station search shows the searched direction
        val headseign =
            remember(line.scheduleSearchMode, direction) {
                // The direction is used only when the mode string is exactly "TWO_STATIONS"; in
                // any other mode it is dropped, even when one is passed in.
                if (line.scheduleSearchMode == "TWO_STATIONS") direction else null
            }
        val destinationNames =
            remember(line.directions, departures, lineLabel, headseign) {
                // The label is chosen in this order: the searched direction, then the distinct
                // departure destinations in order of first appearance, then the line's first
                // direction name, then the line label. For example, departures to A, B and A give
                // "A • B".
                val allHeadseignsRaw = departures.map { it.destinationDisplay }
                val allHeadseignsProcessed =
                    allHeadseignsRaw
                        .distinct()
                        .ifEmpty { null }
                val allHeadseigns = allHeadseignsProcessed?.joinToString(" • ")
                val d =
                    when {
                        headseign != null -> {
                            headseign
                        }
                        allHeadseigns != null -> {
                            allHeadseigns
                        }
                        else -> line.directions.firstOrNull()?.name ?: lineLabel
                    }
                d
            }
        val timeLabel = stringResource(ResourcesR.string.next_departure_destination_prefix)
        val secondaryColor = colorResource(ColorsR.color.next_departure_secondary_text)
        val primaryColor = MaterialTheme.colorScheme.onSurface
        val destinationsText =
            remember(destinationNames, departures, headseign, timeLabel, secondaryColor, primaryColor) {
                buildAnnotatedString {
                    withStyle(SpanStyle(color = secondaryColor)) {
                        // The secondary-coloured prefix appears only when the bold text comes from
                        // departures or the searched direction, not when it is a fallback name.
                        if (departures.isNotEmpty() || headseign != null) {
                            append(timeLabel)
                            append(" ")
                        }
                    }
                    withStyle(SpanStyle(color = primaryColor, fontWeight = FontWeight.Bold)) {
                        append(destinationNames)
                    }
                }
            }

        Text(
            text = destinationsText,
            modifier =
            Modifier
                .fadePlaceholder(visible = isLoading)
                .weight(1f),
            style = MaterialTheme.typography.bodyMedium,
        )

        Spacer(Modifier.width(SpacingTokens.spacingSm.resolveSpacing()))

        val nextMessages =
            remember(departures) {
                // Only REALTIME departures count, and at most the first two in list order. An
                // empty result becomes null, so the check below needs no separate emptiness test.
                departures
                    .filter { it.realTime == DepartureKind.REALTIME }
                    .take(2)
                    .map { it.expectedDepartureTime.time }
                    .toImmutableList()
                    .ifEmpty { null }
            }
        // With real-time times present, they appear only once loading ends; without them, the
        // no-realtime message shows even while loading.
        if (!isLoading && nextMessages != null) {
            RealtimeItem(
                arrivals = nextMessages,
            )
        } else if (nextMessages == null) {
            Text(
                text = stringResource(ResourcesR.string.next_departure_no_realtime),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}



@Composable
fun PellaBexLineShimmer() {
    // The padding sizes and the 25 dp block height are taken once and reused by all three blocks.
    val paddingSm = SpacingTokens.spacingSm.resolveSpacing()
    val paddingXs = SpacingTokens.spacingXs.resolveSpacing()
    val height = 25.dp

    // Unlike the real row, this one has no fixed 58 dp minimum height and no click handling; its
    // minimum height comes from the theme's item-height dimension.
    Row(
        modifier =
        Modifier
            .padding(
                horizontal = paddingXs,
                vertical = paddingSm,
            ).defaultMinSize(minHeight = dimensionResource(MaterialTheme.dimens.minItemHeight)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(paddingSm),
    ) {
        // The placeholder layout is a square 25 dp block, a bar sharing the remaining width, and a
        // fixed 50 dp wide block, each always faded.
        Spacer(
            modifier =
            Modifier
                .size(height)
                .fadePlaceholder(visible = true),
        )

        Spacer(
            modifier =
            Modifier
                .height(height)
                .weight(1f)
                .fadePlaceholder(visible = true),
        )
        Spacer(
            modifier =
            Modifier
                .size(width = 50.dp, height = height)
                .fadePlaceholder(visible = true),
        )
    }
}
