/*
 * Lets the user pick one day on a calendar, shows it as text and reports the outcome through
 * onValidate. The selection is local state: Calendar receives it as a list and writes changes back
 * through onSelectDay. Validate sends the current selection; cancel sends null.
 */
package com.calberio.design.idfm.compose.components.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.calberio.core.R
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.primaryAction
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.button.IdfmPrimaryButton
import com.calberio.design.idfm.compose.components.button.IdfmSecondaryButton
import app.util.formatDateStyle as toStandardDateString

import java.util.Date

import kotlin.Pair
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

@Composable
fun DayPicker(
    date: Date,
    modifier: Modifier = Modifier,
    allowedDateRanges: ImmutableList<Pair<Date, Date>>? = null,
    onValidate: (Date?) -> Unit = {},
) {
    // The remember call has no key, so a later change to the date parameter does not reset the
    // selection. The first date passed in stays selected until the user picks another day.
    var selectedDate by remember { mutableStateOf(date) }

    Column(
        modifier = modifier.padding(MaterialTheme.spacings.medium),
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.small),
        horizontalAlignment = Alignment.Start,
    ) {

        // Keyed on selectedDate, so the list is rebuilt only when the selection changes. Because
        // selectedDate is a non-null Date, the list always holds exactly one day.
        val dates = remember(selectedDate) {
            listOfNotNull(selectedDate).toImmutableList()
        }

        // startDate stays the initial date even after the selection changes.
        Calendar(
            selectedDates = dates,
            startDate = date,
            allowedDateRanges = allowedDateRanges,
            onSelectDay = { selectedDay -> selectedDate = selectedDay },
        )
        // This label reads the state, so it recomposes each time a day is picked.
        Text(text = selectedDate.toStandardDateString(0), style = MaterialTheme.typography.body2)
        // Validating sends the day picked in Calendar, which can differ from the date parameter.
        IdfmPrimaryButton(
            text = stringResource(id = R.string.validate),
            modifier = Modifier.primaryAction(),
            onClick = { onValidate(selectedDate) }
        )
        // Cancelling reports no selected date
        IdfmSecondaryButton(
            text = stringResource(id = R.string.cancel),
            modifier = Modifier.primaryAction(),
            onClick = { onValidate(null) }
        )
    }
}


/**
 * Renders the picker in the preview theme with the current time as its initial date. It uses no
 * allowed ranges and the default no-op callback.
 */
@Preview
@Composable
private fun CalendarDialogPreview() {
    PreviewInstantTheme(content = {
        DayPicker(date = Date())
    })
}
