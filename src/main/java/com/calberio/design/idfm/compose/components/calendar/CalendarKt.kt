/*
 * Shows a one-month calendar: a header that steps between months above a grid of that month's
 * days. The displayed month lives in local state, starts at day 1 of startDate (or of today), and
 * changes only through the header's previous and next callbacks. The grid gets that month plus the
 * selection, allowed ranges and day callback unchanged. Arrow availability is recomputed from
 * allowedDateRanges whenever the month or the ranges change.
 */
package com.calberio.design.idfm.compose.components.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.`is`.android.sharedextensions.CalendarType
import com.`is`.android.sharedextensions.add
import app.util.withDayOfMonth as withDayNumber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

@Composable
public fun Calendar(
    selectedDates: ImmutableList<Date?>,
    startDate: Date?,
    modifier: Modifier = Modifier,
    allowedDateRanges: ImmutableList<Pair<Date, Date>>? = null,
    onSelectDay: (Date) -> Unit = {},
) {
    // Keyed on startDate, so a new start date discards any stepping the user did and jumps back to
    // that date's month; a null start falls back to the current date.
    var currentMonth by remember(startDate) {
        mutableStateOf((startDate?: Date()).withDayNumber(1))
    }

    // Previous is enabled only while currentMonth is strictly after the normalised start of some
    // range, so it turns off on reaching the earliest range start. With no ranges, the ?: true
    // fallback leaves both arrows enabled.
    val currentMonthIsAfterStartDate = remember(currentMonth, allowedDateRanges) {
        allowedDateRanges?.any {
            currentMonth.after(it.first.withDayNumber(1))
        } ?: true
    }
    // Same check against each range's end, so next turns off once the shown month reaches the
    // latest range end.
    val currentMonthIsBeforeEndDate = remember(currentMonth, allowedDateRanges) {
        allowedDateRanges?.any {
            currentMonth.before(it.second.withDayNumber(1))
        } ?: true
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.small),
        horizontalAlignment = Alignment.Start,
    ) {
        CalendarHeader(
            date = currentMonth,
            previousEnabled = currentMonthIsAfterStartDate,
            nextEnabled = currentMonthIsBeforeEndDate,
            onPreviousClick = { currentMonth = currentMonth.add(CalendarType.MONTH, -1) },
            onNextClick = { currentMonth = currentMonth.add(CalendarType.MONTH, 1) },
        )
        CalendarMonth(
            selectedDates = selectedDates,
            month = currentMonth,
            modifier = Modifier.fillMaxWidth(),
            allowedDateRanges = allowedDateRanges,
            onSelectDay = onSelectDay,
        )
    }
}

@Composable
@PreviewLightDark
private fun CalendarPreview() {
    PreviewInstantTheme {
        Calendar(
            selectedDates = List(5) {
                val date = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                    .parse("01-01-2025")

                // Five selected days: the parsed day plus offsets 0 to 4.
                date.add(CalendarType.DAY_OF_MONTH, it)
            }.toImmutableList(),
            modifier = Modifier.padding(MaterialTheme.spacings.medium),
            startDate = Date().add(CalendarType.DAY_OF_MONTH, 2),
            onSelectDay = {},
        )
    }
}
