/*
 * Renders a summary card for one period: a month/week toggle, a header with previous and next
 * arrows around the period label, and a footer strip with the journey count and the total amount.
 * Every value is read from one EncoursState during composition. Nothing here keeps its own state,
 * so each tap is passed out through one of four callbacks, and the card changes only when the
 * caller supplies a new state. SumSection wraps the content in AppCard, and SumSectionContent
 * stacks the toggle, the header and the footer in a centred column.
 */
package nl.renteto.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import billetique.R
import design.R as DesignR
import design.compose.common.AppCard
import app.ui.mediatype.VerticalBar as VerticalSeparator
import kotlinx.collections.immutable.persistentListOf
import encours.EncoursState
import app.util.ui.PriceFormatter
import app.ui.button.ButtonToggleGroup as SegmentedControl
import app.design.theme.SpacingTokens as Spacing
import app.design.theme.toDp
import theme.appColors
import app.util.capitalizeWords
import app.util.formatWithPattern as formatDate

@Composable
fun SumSection(
    state: EncoursState,
    modifier: Modifier = Modifier,
    onPrev: () -> Unit,
    onNext: () -> Unit,
    onMonth: () -> Unit,
    onWeek: () -> Unit
) {
    AppCard(modifier = modifier) {
        // The four callbacks all have the type () -> Unit and are passed by position, so
        // reordering either parameter list would compile but fire the wrong action.
        SumSectionContent(state, onMonth, onWeek, onPrev, onNext)
    }
}

@Composable
private fun SumSectionContent(
    state: EncoursState,
    onMonth: () -> Unit,
    onWeek: () -> Unit,
    onPrev: () -> Unit,
    onNext: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.medium.toDp()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label order must match the index mapping below, with month at index 0 and week at
        // index 1.
        val filterOptions = persistentListOf(
            stringResource(R.string.filter_month),
            stringResource(R.string.filter_week)
        )
        // The highlighted segment comes from state: monthMode true gives index 0 (month), and
        // false gives index 1 (week).
        val selected = if (state.monthMode) 0 else 1
        // Index 0 selects the month view, any other index the week view.
        SegmentedControl(
            selected,
            filterOptions,
            { index: Int -> if (index == 0) onMonth() else onWeek() },
            Modifier.fillMaxWidth(.5f).padding(top = Spacing.medium.toDp())
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When hidePrevious is true, the button is disabled and draws no icon, but it stays in
            // the row, so the SpaceBetween layout still places the label between the two button
            // slots.
            IconButton(
                onClick = onPrev,
                enabled = !state.hidePrevious
            ) {
                if (!state.hidePrevious) {
                    Icon(
                        painterResource(DesignR.drawable.ic_chevron_left),
                        null,
                        tint = MaterialTheme.colors.primary
                    )
                }
            }
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The label is currentDate formatted as the full month name and the four-digit
                // year, then passed through capitalizeWords. It shows the month in both modes.
                val dateLabel = state.currentDate.time.formatDate("MMMM yyyy")
                    .capitalizeWords()
                Text(dateLabel, style = MaterialTheme.typography.subtitle1)
                // Week mode adds a caption with the week's first and last days, each formatted as
                // day/month and joined by the literal " au ".
                if (!state.monthMode) {
                    Text(
                        "${state.firstDayOfWeek.formatDate("dd/MM")} au ${
                            state.lastDayOfWeek.formatDate("dd/MM")
                        }",
                        style = MaterialTheme.typography.caption
                    )
                }
            }
            // This mirrors the previous button: hideNext both disables it and removes its chevron.
            IconButton(
                onClick = onNext,
                enabled = !state.hideNext
            ) {
                if (!state.hideNext) {
                    Icon(
                        painterResource(DesignR.drawable.ic_chevron_right),
                        null,
                        tint = MaterialTheme.colors.primary
                    )
                }
            }
        }
        Column {
            Divider()
            // IntrinsicSize.Min sets the row's height from its children's minimum intrinsic
            // heights. This gives the separator between the two halves a definite height to fill.
            Row(
                modifier = Modifier
                    .background(MaterialTheme.appColors.summaryBackground)
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weights 4 and 6 divide the width left after the separator in a 40:60 ratio
                // between the journey half and the amount half.
                Row(
                    modifier = Modifier
                        .weight(4f)
                        .padding(vertical = Spacing.small.toDp()),
                    horizontalArrangement = Arrangement.spacedBy(
                        Spacing.small.toDp(),
                        Alignment.CenterHorizontally
                    ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // journeysNumber is used twice: it picks the plural form of the label, and it
                    // is shown on its own as a number in the primary colour.
                    Text(
                        pluralStringResource(R.plurals.journeys_count, state.journeysNumber),
                        fontWeight = FontWeight.Bold
                    )
                    val freq = state.journeysNumber.toString()
                    Text(
                        freq,
                        color = MaterialTheme.colors.primary,
                        fontWeight = FontWeight.Bold
                    )
                }
                VerticalSeparator()
                Row(
                    modifier = Modifier
                        .weight(6f)
                        .padding(vertical = Spacing.small.toDp()),
                    horizontalArrangement = Arrangement.spacedBy(
                        Spacing.small.toDp(),
                        Alignment.CenterHorizontally
                    ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // isCurrentMonth only chooses which label text appears. The amount shown next
                    // to it is totalAmount in either case.
                    val totalLabel =
                        stringResource(if (state.isCurrentMonth) R.string.sum_current_month else R.string.sum_month)
                    Text(totalLabel, fontWeight = FontWeight.Bold)
                    Text(
                        PriceFormatter.formatPrice(state.totalAmount),
                        color = MaterialTheme.colors.primary,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}
