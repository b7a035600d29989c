/*
 * Builds a Compose time-of-day picker for route searches, with a departure/arrival toggle, a day
 * header, hour and minute wheels, and validate and "now" buttons. HourPicker keeps the edited hour
 * and minute in local state seeded from the incoming Date, and each wheel changes one field of it.
 * Callbacks that hand a day back to the caller, for changing the day or opening the calendar,
 * merge the pending time into that Date through atTime, while validation passes only the
 * LocalTime. The caller owns the selected date type and gets each change through
 * onSelectedTypeChange.
 */
package com.calberio.design.idfm.compose.components.calendar

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.primaryAction
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.R
import com.calberio.design.idfm.compose.components.button.IdfmPrimaryButton
import com.calberio.design.idfm.compose.components.button.IdfmSecondaryButton
import com.calberio.design.idfm.compose.components.wheelpicker.WheelHoursPicker
import com.calberio.design.idfm.compose.components.wheelpicker.WheelMinutesPicker
import com.calberio.feature.interop.route.RouteSelectedDate

import java.time.LocalTime
import java.time.ZoneId
import java.util.Calendar
import java.util.Date

import kotlin.Pair

import kotlinx.collections.immutable.ImmutableList

@Composable
fun HourPicker(
    date: Date,
    selectedDateType: RouteSelectedDate.RouteSelectedDateType,
    onValidate: (LocalTime) -> Unit,
    onChangeDay: (Date) -> Unit,
    onShowCalendar: (Date) -> Unit,
    modifier: Modifier = Modifier,
    allowedDateRanges: ImmutableList<Pair<Date, Date>>? = null,
    onSelectedTypeChange: (RouteSelectedDate.RouteSelectedDateType) -> Unit = {}
) {
    // Keyed on date, so a new Date from the caller resets the wheels to that date's time and drops
    // unsaved edits, while plain recompositions keep them. The conversion uses the system default
    // zone, so the same instant can show different times on devices in different zones.
    val time = remember(date) {
        mutableStateOf(
            date.toInstant().atZone(ZoneId.systemDefault()).toLocalTime()
        )
    }
    Column(
        modifier = modifier.padding(
            horizontal = MaterialTheme.spacings.small,
            vertical = MaterialTheme.spacings.medium
        ),
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.small),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DateTypeSelector(
            selectedDateType = selectedDateType,
            modifier = Modifier.padding(horizontal = MaterialTheme.spacings.small),
            onSelectedTypeChange = onSelectedTypeChange
        )
        // Both lambdas read time.value when they are invoked, not when they are composed. For
        // example, with the wheels at 18:30, picking another day reports that day at 18:30.
        HourPickerHeader(
            date = date,
            allowedDateRanges = allowedDateRanges,
            onShowCalendar = { onShowCalendar(atTime(date, time.value)) },
            onChangeDay = { onChangeDay(atTime(it, time.value)) }
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.small),
            verticalAlignment = Alignment.CenterVertically
        ) {
            WheelHoursPicker(
                time = time.value,
                rowCount = 3,
                style = MaterialTheme.typography.h5
            ) {
                // LocalTime.of keeps only hour and minute, so 10:15:42 becomes 09:15 after hour 9
                // is picked. It throws DateTimeException for hours outside 0 to 23 or minutes
                // outside 0 to 59.
                time.value = LocalTime.of(it, time.value.minute)
            }
            // The colon is hidden from accessibility services, so screen readers announce only the
            // two wheels.
            Text(
                text = ":",
                modifier = Modifier.semantics { invisibleToUser() },
                style = MaterialTheme.typography.h5
            )
            WheelMinutesPicker(
                time = time.value,
                rowCount = 3,
                style = MaterialTheme.typography.h5
            ) {
                time.value = LocalTime.of(time.value.hour, it)
            }
        }
        // Only the LocalTime is reported here, and the day is not merged in as it is for the
        // header callbacks.
        IdfmPrimaryButton(
            text = stringResource(id = com.calberio.core.R.string.validate),
            modifier = Modifier.primaryAction(),
            onClick = { onValidate(time.value) }
        )
        // This button only reports NOW through the same callback as the toggle. Any visible change
        // depends on the caller passing a new selectedDateType.
        IdfmSecondaryButton(
            text = stringResource(id = com.calberio.core.R.string.departurenow),
            onClick = { onSelectedTypeChange(RouteSelectedDate.RouteSelectedDateType.NOW) }
        )
    }
}


@Composable
fun DateTypeSelector(
    selectedDateType: RouteSelectedDate.RouteSelectedDateType,
    modifier: Modifier = Modifier,
    onSelectedTypeChange: (RouteSelectedDate.RouteSelectedDateType) -> Unit = {}
) {
    // The border is drawn before the clip, and the clip makes the selected button's background
    // follow the rounded shape instead of overflowing its corners.
    Row(
        modifier = modifier
            .border(
                border = BorderStroke(1.dp, colorResource(id = R.color.idfm_button_stroke_color)),
                shape = MaterialTheme.shapes.medium
            )
            .clip(MaterialTheme.shapes.medium),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Departure counts as selected for every type other than ARRIVAL, including NOW, so
        // exactly one button is always highlighted. Tapping it while in NOW sends DEPARTURE.
        DateTypeButton(
            titleRes = stringResource(id = com.calberio.core.R.string.route_toolbar_departure_date_label),
            selected = selectedDateType != RouteSelectedDate.RouteSelectedDateType.ARRIVAL,
            onClick = {
                onSelectedTypeChange(RouteSelectedDate.RouteSelectedDateType.DEPARTURE)
            }
        )
        DateTypeButton(
            titleRes = stringResource(id = com.calberio.core.R.string.route_toolbar_arrival_date_label),
            selected = selectedDateType == RouteSelectedDate.RouteSelectedDateType.ARRIVAL,
            onClick = {
                onSelectedTypeChange(RouteSelectedDate.RouteSelectedDateType.ARRIVAL)
            }
        )
    }
}

/**
 * The RowScope receiver is required for weight(1f), which splits the row's width equally between
 * the buttons.
 */
@Composable
fun RowScope.DateTypeButton(
    titleRes: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    val backgroundColor = if (selected) {
        colorResource(id = R.color.idfm_button_background_color)
    } else {
        MaterialTheme.colors.surface
    }
    // The background is applied before clickable so the ripple draws over the fill. The 32 dp
    // minimum height keeps a tappable height even with short text.
    Box(
        modifier = modifier
            .weight(1f)
            .background(backgroundColor)
            .defaultMinSize(minHeight = 32.dp)
            .clickable(role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = titleRes,
            color = if (selected) {
                colorResource(id = R.color.idfm_button_text_color)
            } else {
                MaterialTheme.colors.primary
            },
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.button
        )
    }
}

/**
 * Replaces the hour-of-day and minute of date in the default time zone, while keeping its day,
 * seconds and milliseconds. For example, a date at 08:05:30.250 with time 18:30 gives 18:30:30.250
 * on the same calendar day. The Calendar works on its own copy, so the passed Date is not
 * modified.
 */
private fun atTime(date: Date, time: LocalTime): Date {
    val calendar = Calendar.getInstance()
    calendar.time = date
    calendar.set(Calendar.HOUR_OF_DAY, time.hour)
    calendar.set(Calendar.MINUTE, time.minute)
    return calendar.time
}

@Preview
@Composable
private fun HourPickerPreview() {
    PreviewInstantTheme {
        // NOW is shown here, so the preview renders the Departure tab as selected.
        HourPicker(
            date = Date(),
            selectedDateType = RouteSelectedDate.RouteSelectedDateType.NOW,
            onValidate = {},
            onChangeDay = {},
            onShowCalendar = {}
        )
    }
}
