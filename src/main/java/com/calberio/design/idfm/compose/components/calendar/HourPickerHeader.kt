/*
 * Renders a one-row day selector: a tappable centre label naming the day, with left and right
 * arrow buttons on either side that step to an adjacent allowed day. Each arrow's enabled state
 * comes from the same private helpers its click handler calls, so a disabled arrow matches a
 * handler that would find no day. Both helpers shift the date by one and, when ranges are given
 * and the shifted day lies outside all of them, jump to the nearest range boundary instead. Taps
 * elsewhere on the row go to onShowCalendar, and arrow taps report the new Date through
 * onChangeDay.
 */
package com.calberio.design.idfm.compose.components.calendar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.calberio.core.R
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.`is`.android.sharedextensions.CalendarType
import com.`is`.android.sharedextensions.add
import app.util.isToday
import app.util.isTomorrow
import app.util.formatDateStyle as toStandardDateString

import java.util.Date

import kotlin.Pair

import kotlinx.collections.immutable.ImmutableList

/**
 * Header of the hour picker, displaying a day and icon with arrow
 *
 * @param date the day displayed
 * @param modifier the modifier to apply to this layout
 * @param allowedDateRanges the list of allowed date ranges, to know which arrow button should be enabled
 * @param onShowCalendar callback to call when the user taps on the "day" label
 * @param onChangeDay callback to call when the user changes the day with the arrows
 */
@Composable
fun HourPickerHeader(
    date: Date,
    modifier: Modifier = Modifier,
    allowedDateRanges: ImmutableList<Pair<Date, Date>>? = null,
    onShowCalendar: () -> Unit = {},
    onChangeDay: (Date) -> Unit = {},
) {
    // This is recomputed only when the date or the ranges change. With null ranges it is always
    // true. With an empty list it is false, because no range can contain the previous day or end
    // before the date.
    val hasGoToPreviousDate = remember(date, allowedDateRanges) {
        getPreviousAllowedDay(allowedDateRanges, date) != null
    }
    val hasGoToNextDate = remember(date, allowedDateRanges) {
        getNextAllowed(allowedDateRanges, date) != null
    }
    Row(
        modifier = modifier
            .clickable(
                onClick = onShowCalendar,
                role = Role.Button,
                onClickLabel = "Changer de jour",
            ),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(
            modifier = Modifier.heightIn(min = 44.dp),
            onClick = {
                getPreviousAllowedDay(allowedDateRanges, date)?.let { previousAllowedDay ->
                    onChangeDay(previousAllowedDay)
                }
            },
            enabled = hasGoToPreviousDate,
        ) {
            Icon(imageVector = Icons.Default.KeyboardArrowLeft, contentDescription = null)
        }

        // The two weighted spacers split the leftover width equally, which keeps the label and
        // chevron centred between the arrows.
        Spacer(modifier = Modifier.weight(1f))

        val todayString = stringResource(id = R.string.today)
        val tomorrowString = stringResource(id = R.string.tomorrow)

        // This is keyed only on date, so the choice between the two resource strings and the
        // formatted date is made once per date value.
        val dateString = remember(date) {
            if (date.isToday()) {
                todayString
            } else if (date.isTomorrow()) {
                tomorrowString
            } else {
                date.toStandardDateString(0)
            }
        }

        Text(
            text = dateString,
            color = MaterialTheme.colors.primary,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle1
        )

        Spacer(modifier = Modifier.width(MaterialTheme.spacings.small))

        Icon(imageVector = Icons.Default.KeyboardArrowDown,
            contentDescription = null,
            tint = MaterialTheme.colors.primary
        )

        Spacer(modifier = Modifier.weight(1f))

        IconButton(
            modifier = Modifier.heightIn(min = 44.dp),
            onClick = {
                getNextAllowed(allowedDateRanges, date)?.let { nextReachableDay ->
                    onChangeDay(nextReachableDay)
                }
            },
            enabled = hasGoToNextDate,
        ) {
            Icon(imageVector = Icons.Default.KeyboardArrowRight, contentDescription = null)
        }
    }
}

/**
 * Example with one range from the 1st to the 10th at midnight. For the 5th, the 4th lies strictly
 * inside, so the 4th is returned. For the 12th, the 11th lies outside, so the range end, the 10th,
 * is returned. For the 1st, no range ends before it, so the result is null.
 */
private fun getPreviousAllowedDay(dates: List<Pair<Date, Date>>?, date: Date): Date? =
    date.add(CalendarType.DATE, -1).let { previousDay ->
        if (dates != null && !dates.containsDay(previousDay)) {
            // Takes the end of the last range in list order that ends before the date, the
            // closest one when the ranges are in order.
            dates.lastOrNull { it.second.before(date) }?.second
        } else {
            previousDay
        }
    }

private fun getNextAllowed(dates: List<Pair<Date, Date>>?, date: Date): Date? =
    date.add(CalendarType.DATE, 1).let { nextDay ->
        if (dates != null && !dates.containsDay(nextDay)) {
            // This mirrors the previous-day helper by taking the start of the first range in list
            // order that begins after the date. For example, if the date is the 12th and the 13th
            // is outside every range, a range starting on the 15th yields the 15th. If no range
            // starts later, the result is null.
            dates.firstOrNull { it.first.after(date) }?.first
        } else {
            nextDay
        }
    }

/**
 * Both bounds are strict, so a day equal to a range's start or end instant counts as outside it
 * and triggers the jump to a boundary.
 */
private fun List<Pair<Date, Date>>.containsDay(date: Date): Boolean {
    return any { (start, end) -> start.before(date) && end.after(date) }
}

@Preview
@Composable
private fun HourPickerHeaderPreview() {
    PreviewInstantTheme {
        // No ranges are passed, so both arrows render enabled.
        HourPickerHeader(date = Date())
    }
}
