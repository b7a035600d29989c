/*
 * Lays out a stop's elevators in sections keyed by their formatted date, and provides a matching
 * loading skeleton. ElevatorStopDetails groups the elevators and emits, for each date, the stop
 * title as a heading, a date header and one ElevatorRow per elevator, each followed by a divider.
 * ElevatorStopShimmer draws fixed-size placeholder blocks and three shimmer rows in the same
 * order. Both use the same large horizontal padding, so their content lines up when one replaces
 * the other.
 */
package accessibility.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.ids.StringIds
import app.resources6.StringIds2
import theme.appColors
import app.theme2.appTypography
import app.ui.theme.placeholder
import app.util.formatWithPattern
import elevators.ElevatorStop

@Composable
fun ElevatorStopDetails(
    item: ElevatorStop,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier =
            modifier
                .padding(horizontal = resolveSpacing(SpacingTokens.large)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The grouping key uses the pattern from this string resource. Grouping is recomputed only
        // when item.elevatorInfo changes. A null elevatorInfo or a null elevator list gives an
        // empty map.
        val dateFormat = stringResource(StringIds.elevatorDateFormat)
        // Elevators grouped by their formatted date, keeping encounter order
        val entriesByDate =
            remember(item.elevatorInfo) {
                (item.elevatorInfo?.elevators ?: emptyList())
                    .groupBy { entry -> formatWithPattern(entry.date, dateFormat) }
            }

        // groupBy keeps first-seen key order, so entries dated A, B, A give section A with two
        // rows, then section B. The title repeats in every section, and an empty map draws nothing
        // at all, not even the title.
        for ((date, entries) in entriesByDate) {
            // A null title becomes an empty string; the Text and its vertical padding are still
            // laid out.
            Text(
                text = item.title ?: "",
                style = MaterialTheme.appTypography.title,
                modifier =
                    Modifier
                        .semantics {
                            // Marking the title as a heading lets screen reader users jump between
                            // date sections.
                            heading()
                        }
                        .padding(vertical = resolveSpacing(SpacingTokens.small)),
            )
            // The formatted date is passed as the format argument of the header string resource.
            Text(
                text =
                    stringResource(
                        StringIds2.elevatorDateHeader,
                        date,
                    ),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.appColors.textSecondary,
                style = MaterialTheme.typography.body2,
            )
            Spacer(modifier = Modifier.height(resolveSpacing(SpacingTokens.small)))
            for (entry in entries) {
                ElevatorRow(
                    data = entry,
                    modifier = Modifier.fillMaxWidth(),
                )
                // A divider follows every row, including the last one in each section.
                Divider(
                    modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.small)),
                )
            }
        }
    }
}

/**
 * Mirrors a single date section of ElevatorStopDetails using placeholder shapes rather than data.
 */
@Composable
fun ElevatorStopShimmer(modifier: Modifier = Modifier) {
    Column(
        modifier =
            modifier
                .padding(horizontal = resolveSpacing(SpacingTokens.large)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(resolveSpacing(SpacingTokens.small)))
        // The 50×25 dp block takes the place of the title, and the 100×20 dp block below takes the
        // place of the date header.
        Spacer(
            modifier =
                Modifier
                    .width(50.dp)
                    .height(25.dp)
                    .placeholder(),
        )
        Spacer(modifier = Modifier.height(resolveSpacing(SpacingTokens.small)))
        Spacer(
            modifier =
                Modifier
                    .width(100.dp)
                    .height(20.dp)
                    .placeholder(),
        )
        Spacer(modifier = Modifier.height(resolveSpacing(SpacingTokens.large)))

        // The skeleton always shows three rows, whatever number of elevators later appears, and
        // each row is followed by a divider as in the details layout.
        ElevatorRowShimmer(modifier = Modifier.fillMaxWidth())
        Divider(modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.small)))
        ElevatorRowShimmer(modifier = Modifier.fillMaxWidth())
        Divider(modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.small)))
        ElevatorRowShimmer(modifier = Modifier.fillMaxWidth())
        Divider(modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.small)))
    }
}
