/*
 * Draws one month as a fixed, non-scrolling grid with one column per weekday: a header row of
 * weekday labels, then empty spacers that shift day one under its weekday, then one cell per day,
 * then square spacers that pad the grid to six week rows. Each day cell is marked selected when
 * its Date is in selectedDates and enabled when it falls inside an allowed range. Clicks are
 * passed to onSelectDay.
 */
package com.calberio.design.idfm.compose.components.calendar

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import app.util.maxDayOfMonth as numberOfDaysInMonth
import com.`is`.android.sharedextensions.numberOfDaysSinceLastMonday
import app.util.withDayOfMonth as withDayNumber
import java.time.DayOfWeek
import java.util.Date
import kotlin.math.max
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

private const val CALENDAR_NB_OF_ROWS = 6

@Composable
fun CalendarMonth(
    selectedDates: ImmutableList<Date?>,
    month: Date,
    modifier: Modifier = Modifier,
    allowedDateRanges: ImmutableList<Pair<Date, Date>>? = null,
    onSelectDay: (Date) -> Unit = {},
) {
    // DayOfWeek.values() runs from MONDAY to SUNDAY, so the header and columns start on Monday.
    val weekDays: ImmutableList<DayOfWeek> = remember {
        DayOfWeek.values().toList().toImmutableList()
    }
    val daysInWeek: Int = remember {
        weekDays.size
    }
    // Keyed on month, so the day list is rebuilt only when a different month Date is passed.
    val days: List<Date> = remember(month) {
        (1..(month.numberOfDaysInMonth())).map {
            month.withDayNumber(it)
        }
    }
    val firstDayOffset = remember(month) {
        month
            .withDayNumber(1)
            .numberOfDaysSinceLastMonday
    }
    val endOffset: Int = remember(days, firstDayOffset) {
        // Six rows of seven cells give 42 slots; for a 31-day month starting with an offset of 5,
        // this leaves 42 - 31 - 5 = 6 trailing spacers, and max keeps it from going below zero.
        max(0, weekDays.size * CALENDAR_NB_OF_ROWS - days.size - firstDayOffset)
    }

    LazyVerticalGrid(
        columns = GridCells.Fixed(daysInWeek),
        userScrollEnabled = false,
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(MaterialTheme.spacings.extraSmall)
    ) {
        items(
            count = weekDays.size,
            contentType = { null }
        ) {
            CalendarWeekDay(weekDays[it])
        }

        items(firstDayOffset) {
            // These spacers share a row with day cells, so their height comes from those cells.
            Spacer(modifier = Modifier)
        }

        items(
            count = days.size,
            contentType = { null }
        ) { index: Int ->
            val date = days[index]
            val isSelected: Boolean = remember(date, selectedDates) {
                // Date.equals compares exact milliseconds, so a selected date matches only if its
                // time matches this day's Date too.
                selectedDates.contains(date)
            }
            // Without any range, every day is allowed
            val isAllowed: Boolean = remember(date, allowedDateRanges) {
                allowedDateRanges?.any {
                    // after and before are strict, so a day equal to either end of a range is not
                    // allowed.
                    date.after(it.first) && date.before(it.second)
                } ?: true
            }
            // Remembered per onSelectDay, so CalendarDay gets the same lambda across
            // recompositions until the callback changes.
            val onSelect: (Date) -> Unit = remember(onSelectDay) {
                { selectedDay: Date -> onSelectDay(selectedDay) }
            }
            CalendarDay(
                date = date,
                isSelected = isSelected,
                isEnabled = isAllowed,
                onDayClick = onSelect
            )
        }

        // Square like the day cells, so rows holding only these spacers keep a day row's height
        items(endOffset) {
            Spacer(modifier = Modifier.aspectRatio(1f))
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun CalendarMonthPreview() {
    PreviewInstantTheme {
        // With no ranges every day is enabled, and nothing is selected.
        CalendarMonth(
            month = Date(),
            selectedDates = persistentListOf(),
            allowedDateRanges = null
        )
    }
}
