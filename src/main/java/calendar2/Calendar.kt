/*
 * Renders a one-month calendar with a navigation header above the month grid. The shown month is
 * local state, seeded from the given date and moved one month at a time by the header callbacks.
 * Two remembered flags, recomputed from that month and the disabled ranges, tell the header
 * whether each direction is allowed. Day taps go straight to the caller.
 */
package calendar2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.util.CalendarUnit
import dates.addCalendarField
import dates.withDayOfMonth
import kotlinx.collections.immutable.ImmutableList
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import java.util.Date

/**
 * Display a calendar on a full one-month range.
 */
@Composable
internal fun Calendar(
    selectedDates: ImmutableList<Date>,
    date: Date?,
    modifier: Modifier = Modifier,
    disabledRanges: ImmutableList<Pair<Date, Date>>? = null,
    onDateSelected: (Date) -> Unit = { date -> },
) {
    // Stored as the first day of its month so the header's month steps and the range comparisons
    // below work on month starts. It is keyed on date, so a new date from the caller drops any
    // navigation and jumps to that date's month; null falls back to the current month.
    var displayMonth by remember(date) {
        mutableStateOf((date ?: Date()).withDayOfMonth(1))
    }

    // Going back is allowed with no ranges, or when some range starts in an earlier month. For
    // example, showing 1 March with a range starting 15 January compares against 1 January and
    // allows it, while a range starting 10 March does not. An empty list allows neither direction.
    val canShowPrevious = remember(displayMonth, disabledRanges) {
        disabledRanges?.let { disabledRanges ->
            disabledRanges.any {
                displayMonth.after(it.first.withDayOfMonth(1))
            }
        } ?: true
    }

    // This mirrors the check above but uses each range's end month: going forward is allowed while
    // the shown month is before some range's last month.
    val canShowNext = remember(displayMonth, disabledRanges) {
        disabledRanges?.let { disabledRanges ->
            disabledRanges.any {
                displayMonth.before(it.second.withDayOfMonth(1))
            }
        } ?: true
    }

    Column(
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.itemSpacing.resolveSpacing()),
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
    ) {
        // Header with previous and next month navigation
        drawCalendarHeader(
            displayMonth = displayMonth,
            canShowPrevious = canShowPrevious,
            canShowNext = canShowNext,
            showPreviousMonth = { displayMonth = displayMonth.addCalendarField(CalendarUnit.MONTH, -1) },
            showNextMonth = { displayMonth = displayMonth.addCalendarField(CalendarUnit.MONTH, 1) },
        )

        // The calendar view
        CalendarMonth(
            selectedDates = selectedDates,
            displayMonth = displayMonth,
            modifier = Modifier.fillMaxWidth(),
            disabledRanges = disabledRanges,
            onDateSelected = onDateSelected,
        )
    }
}
