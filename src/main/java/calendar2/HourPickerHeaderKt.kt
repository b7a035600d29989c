/*
 * Shows a day title between previous and next arrow buttons, optionally limiting movement to a
 * list of date ranges. The title is read from string resources for today or tomorrow, or is a
 * formatted date otherwise. Tapping the row calls onClick. Each arrow asks a private range helper
 * for the adjacent allowed date and passes it to onDateChange. The caller owns the date: the
 * header only reports the new value and redraws when it is passed back, and focus returns to the
 * row whenever the title changes.
 */
package calendar2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.design.theme.SpacingTokens
import app.design.theme.toDp
import app.util.CalendarUnit
import app.util.addCalendarField
import app.util.formatDateStyle
import app.util.isToday
import app.util.isTomorrow
import kotlinx.collections.immutable.ImmutableList
import java.util.Date

@Composable
fun HourPickerHeader(
    date: Date,
    modifier: Modifier = Modifier,
    dateRanges: ImmutableList<Pair<Date, Date>>? = null,
    onClick: () -> Unit = { },
    onDateChange: (Date) -> Unit = { },
) {
    val focusRequester = remember { FocusRequester() }

    val dateToday = stringResource(R.string.today)
    val dateTomorrow = stringResource(R.string.tomorrow)
    // The two resource strings are read before remember because stringResource is composable and
    // cannot be called inside the remember calculation; the title is keyed on the date alone.
    val title = remember(date) {
        when {
            date.isToday() -> dateToday
            date.isTomorrow() -> dateTomorrow
            else -> date.formatDateStyle(0)
        }
    }

    // Move focus back to the header whenever the displayed day changes
    LaunchedEffect(title) {
        focusRequester.requestFocus()
    }

    Row(
        modifier = modifier
            .clickable(onClickLabel = "Changer de jour", role = Role.Button, onClick = onClick)
            .focusRequester(focusRequester)
            .focusable(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val size = 44.dp
        // An arrow is enabled only when its helper finds a date; with null ranges the helpers
        // return the shifted day directly.
        val enabledNavigatePrevious = remember(dateRanges, date) { dateRanges.findPreviousDate(date) != null }
        val enabledNavigateNext = remember(dateRanges, date) { dateRanges.findNextDate(date) != null }

        // The click recomputes the target from the current date and ranges, and a null result
        // makes the click do nothing.
        IconButton(
            onClick = {
                dateRanges.findPreviousDate(date)?.let(onDateChange)
            },
            modifier = Modifier.widthIn(min = size),
            enabled = enabledNavigatePrevious,
        ) {
            Icon(
                imageVector = Icons.Default.KeyboardArrowLeft,
                contentDescription = null,
            )
        }
        Spacer(Modifier.weight(1f))
        Text(
            text = title,
            modifier = Modifier.semantics {
                // The polite live region lets accessibility services announce the new title after
                // an arrow changes the day.
                liveRegion = LiveRegionMode.Polite
            },
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(Modifier.width(SpacingTokens.medium.toDp()))
        Icon(
            imageVector = Icons.Default.ArrowDropDown,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurface,
        )
        Spacer(Modifier.weight(1f))
        IconButton(
            onClick = {
                dateRanges.findNextDate(date)?.let(onDateChange)
            },
            modifier = Modifier.widthIn(min = size),
            enabled = enabledNavigateNext,
        ) {
            Icon(
                imageVector = Icons.Default.KeyboardArrowRight,
                contentDescription = null,
            )
        }
    }
}

/**
 * Both bounds are strict, so a day equal to a range's start or end does not count as inside that
 * range.
 */
private fun List<Pair<Date, Date>>.contains(day: Date): Boolean {
    return this.any {
        it.first.before(day) && it.second.after(day)
    }
}

// Next day, or the start of the first range beginning after the date when the next day is outside all ranges
private fun List<Pair<Date, Date>>?.findNextDate(date: Date): Date? {
    val nextDate = date.addCalendarField(CalendarUnit.DATE, 1)
    if (this != null) {
        // For example, with ranges [A,B] then [C,D], a date inside [A,B] whose next day falls past
        // B jumps to C, the first start after the date in list order; if no start lies after it,
        // null disables the arrow.
        if (!this.contains(nextDate)) {
            return this.firstOrNull { it.first.after(date) }?.first
        }
    }
    // Reached when no ranges are given or the next day lies strictly inside one, so the step is
    // exactly one calendar day.
    return nextDate
}

// Previous day, or the end of the last range ending before the date when the previous day is outside all ranges
private fun List<Pair<Date, Date>>?.findPreviousDate(date: Date): Date? {
    val previousDate = date.addCalendarField(CalendarUnit.DATE, -1)
    if (this != null) {
        if (!this.contains(previousDate)) {
            // Takes the last match in list order, which is the latest earlier end only when the
            // ranges are sorted. Null when no range ends before the date.
            return this.lastOrNull { it.second.before(date) }?.second
        }
    }
    // Reached when no ranges are given or the previous day lies strictly inside one, so the step
    // is exactly one calendar day back.
    return previousDate
}
