/*
 * Renders one month as a lazy grid with one column per weekday: a weekday header row, blank cells
 * up to the first day's weekday index, one cell per day, then blanks padding toward six weeks.
 * CalendarMonth works out the day list, offset and padding, remembering them per month, and passes
 * them to buildGrid, which emits the cells in that fixed order. Days are marked selected from
 * selectedDates and enabled from selectedRanges, and clicks go to onDateSelected.
 */
package calendar2

import android.content.res.Configuration
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import util.getDayOfWeekIndex
import util.maxDayOfMonth
import util.withDayOfMonth
import java.time.DayOfWeek
import java.util.Date

@Composable
fun CalendarMonth(
    selectedDates: ImmutableList<Date>,  // immutable
    month: Date,
    modifier: Modifier = Modifier,
    selectedRanges: ImmutableList<Pair<Date, Date>>? = null,  // immutable list + immutable pairs
    onDateSelected: (Date) -> Unit = {}
) {
    val modifier2 = modifier.fillMaxWidth()

    val weekdays = remember {
        // DayOfWeek.values() starts at MONDAY, so the leading blanks only line up with this header
        // if getDayOfWeekIndex counts from the same first day.
        DayOfWeek.values().toList().toImmutableList()
    }
    val weekdayCount = remember { weekdays.size }

    // Keyed on month, so days are rebuilt only when a different month object is passed; day is
    // zero-based, hence the +1.
    val dates = remember(month) {
        List(month.maxDayOfMonth) { day ->
            month.withDayOfMonth(day + 1)
        }
    }
    val firstDayIndex: Int = remember(month) {
        month.withDayOfMonth(1).getDayOfWeekIndex
    }
    // Empty cells that fill the grid up to six full weeks
    val trailingCount = remember(dates, firstDayIndex) {
        // Header cells are not counted. For a 31-day month starting at index 5, 42 - 31 - 5 = 6
        // blanks; maxOf stops the count going negative.
        maxOf(0, weekdays.size * 6 - dates.size - firstDayIndex)
    }

    // Scrolling is allowed only outside portrait.
    val isPortrait = LocalConfiguration.current.orientation ==
            Configuration.ORIENTATION_PORTRAIT

    LazyVerticalGrid(
        columns = GridCells.Fixed(weekdayCount),
        userScrollEnabled = !isPortrait,
        modifier = modifier2
    ) {
        buildGrid(
            weekdays = weekdays,  // immutable
            leadingCount = firstDayIndex,
            dates = dates,
            trailingCount = trailingCount,
            selectedDates = selectedDates,
            selectedRanges = selectedRanges,
            onDateSelected = onDateSelected
        )
    }
}

private fun LazyGridScope.buildGrid(
    weekdays: ImmutableList<DayOfWeek>,  // immutable
    leadingCount: Int,
    dates: List<Date>,
    trailingCount: Int,
    selectedDates: ImmutableList<Date>,  // immutable
    selectedRanges: ImmutableList<Pair<Date, Date>>?,  // immutable list + immutable pairs
    onDateSelected: (Date) -> Unit
) {
    items(weekdays) { weekday ->
        CalendarWeekDay(weekday)
    }

    // Empty cells before the first day of the month
    items(count = leadingCount) {}

    items(dates) { date ->
        val dateIsSelected = remember(date, selectedDates) { date in selectedDates }
        // Without ranges every date is enabled; otherwise only dates strictly inside a range
        val dateInSelectedRanges = remember(date, selectedRanges) {
            // selectedRanges is unchanged inside this lambda, so the null check lets the range
            // test run on a non-null list.
            selectedRanges == null || selectedRanges.any { (from, to) ->
                date > from && date < to
            }
        }
        CalendarDay(
            dateDisplay = date,
            selected = dateIsSelected,
            enabled = dateInSelectedRanges,
            onDateClicked = { selectedDay -> onDateSelected(selectedDay) }
        )
    }

    // Empty cells after the last day of the month
    items(count = trailingCount) {}
}
