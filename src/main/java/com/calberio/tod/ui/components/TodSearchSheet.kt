/*
 * Builds the scrollable content of an on-demand transport search sheet: the two stop names, date
 * or date-time rows, an hour picker, a passenger counter and a search button. It holds no state of
 * its own. It reads everything from TodState.TodSearch and TodForm and reports each user edit
 * through a callback, so the caller must update the state for any change to appear. Which sections
 * render depends on which TodForm limits are non-null: maxDateTimes adds date-time rows, maxDates
 * adds date rows plus the hour picker, and maxPassengers adds the counter. The two previews differ
 * only in whether maxDates is null or 1.
 */
package com.calberio.tod.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.calberio.design.compose.common.ArrivalDepartureItem
import design.compose.common.LoadableButton
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.primaryAction
import com.calberio.model.maas.data.tod.TodForm
import com.calberio.tod.R
import com.calberio.tod.data.TodState
import com.calberio.tod.ui.components.forms.DateInput
import com.calberio.tod.ui.components.forms.DateTimeInput
import com.calberio.tod.ui.components.forms.HourInput
import com.calberio.tod.ui.components.forms.PassengerCountSelector

import kotlinx.collections.immutable.persistentListOf

import java.util.Date

/**
 * Precondition: when form.maxDates is non-null, state.dates must not be empty, because the hour
 * picker reads state.dates.first(), which throws NoSuchElementException on an empty list. The date
 * lists are capped by the form limits only inside the input components, not here.
 */
@Composable
fun TodSearchSheet(
    state: TodState.TodSearch,
    form: TodForm,
    fragmentManager: FragmentManager,
    onEditDate: (Date?, Date) -> Unit,
    onAddDate: (Date) -> Unit,
    onDeleteDate: (Date) -> Unit,
    onTimeSelected: (Date?) -> Unit,
    onPassengersChanged: (count: Int) -> Unit,
    modifier: Modifier = Modifier,
    onValidate: () -> Unit
) {

    LazyColumn(
        modifier = modifier.padding(horizontal = 24.dp),
        contentPadding = PaddingValues(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {

        // Fixed string keys let LazyColumn keep each item's composition state when the date rows
        // before or after it are added or removed.
        item(key = "arrival-departure") {
            ArrivalDepartureItem(
                arrival = state.from.name,
                departure = state.to.name,
                modifier = Modifier.padding(vertical = 16.dp),
                circlesColor = MaterialTheme.colors.secondary,
                circlesSize = 16.dp,
                firstTextStyle = MaterialTheme.typography.subtitle2.copy(fontWeight = FontWeight.Bold),
                secondTextStyle = MaterialTheme.typography.subtitle2.copy(fontWeight = FontWeight.Bold)
            )
        }

        // Keys are prefixed so both date lists can be shown in the same column
        form.maxDateTimes?.let { max ->
            items(state.dates, key = { date -> "date-time-${date.time}" }) { date ->
                DateTimeInput(
                    date = date,
                    dates = state.dates,
                    fragmentManager = fragmentManager,
                    onDateAdd = onAddDate,
                    onDateDelete = onDeleteDate,
                    max = max,
                    isBigQuickDepartmentButtonVisible = max > 1,
                    onEditDate = onEditDate
                )
            }
        }

        // Both date lists key on date.time, so every date in state.dates must differ to the
        // millisecond, or LazyColumn fails on duplicate keys. If both limits are set, the same
        // dates render twice, once per list. With max = 1 the big quick button is hidden, and with
        // max = 2 it shows.
        form.maxDates?.let { max ->

            items(state.dates, key = { date -> "date-${date.time}" }) { date ->
                DateInput(
                    date = date,
                    dates = state.dates,
                    fragmentManager = fragmentManager,
                    onDateAdd = onAddDate,
                    onDateDelete = onDeleteDate,
                    max = max,
                    isBigQuickDepartmentButtonVisible = max > 1,
                    onEditDate = onEditDate
                )
            }

        }

        item(key = "passenger_input") {
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The hour picker appears only in dates mode and edits the time of the first date
                // only. Its weight of 0.5f shares the row with the passenger selector.
                form.maxDates?.let {
                    HourInput(
                        fragmentManager = fragmentManager,
                        date = state.dates.first(),
                        modifier = Modifier.weight(0.5f),
                        onTimeSelected = onTimeSelected
                    )
                }

                // The selector takes half the row width through fillMaxWidth(0.5f) instead of a
                // weight. It receives the current passengers and the form maximum, and it reports
                // new counts through onPassengersChanged.
                form.maxPassengers?.let { max ->
                    PassengerCountSelector(
                        state.passengers,
                        max,
                        Modifier.fillMaxWidth(0.5f),
                        onPassengersChanged
                    )
                }
            }

        }

        item(key = "validation_button") {

            // Clicks pass straight to onValidate, and isLoading comes from the state. The button
            // is enabled only when at least one date exists. For example, an empty dates list
            // disables it even if the passenger count is set.
            LoadableButton(
                isLoading = state.isLoading,
                onClick = onValidate,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .primaryAction(),
                false,
                enabled = state.dates.firstOrNull() != null,
                shape = MaterialTheme.shapes.large
            ) {
                // The label comes from a string resource, so its text varies with the device
                // locale.
                Text(
                    text = stringResource(id = R.string.tod_research_button_text)
                )
            }

        }

    }

}

/**
 * Preview of date-time mode only: maxDates is null, so no date rows and no hour picker render.
 * Three dates are shown against a maxDateTimes of 2. The cast requires the preview host context to
 * be a FragmentActivity, or it throws ClassCastException.
 */
@Preview
@Composable
private fun TodSearchSheetPreview() {

    PreviewInstantTheme {

        TodSearchSheet(
            state = TodState.TodSearch(
                persistentListOf(
                    Date(),
                    Date(Date().time + 1_000_000),
                    Date(Date().time + 2_000_000)
                ),
                Passengers(2),
                MapStop("1", "2"),
                MapStop("3", "4"),
                emptySet(),
                isLoading = false,
                requestError = false
            ),
            form = TodForm(
                maxPassengers = 3,
                maxDateTimes = 2,
                maxDates = null,
                privacy = null
            ),
            fragmentManager = (LocalContext.current as FragmentActivity).supportFragmentManager,
            onEditDate = { _, _ -> },
            onAddDate = {},
            onDeleteDate = {},
            onTimeSelected = {},
            onPassengersChanged = {},
            onValidate = { }
        )

    }

}

/**
 * Preview with maxDateTimes 2 and maxDates 1 both set, so each of the three dates appears in both
 * lists and the hour picker shows the first date. isLoading and requestError are left to their
 * defaults here.
 */
@Composable
@Preview
private fun TodSearchSheetDatesTimePreview() {

    PreviewInstantTheme {

        TodSearchSheet(
            state = TodState.TodSearch(
                persistentListOf(
                    Date(),
                    Date(Date().time + 1_000_000),
                    Date(Date().time + 2_000_000)
                ),
                Passengers(2),
                MapStop("1", "2"),
                MapStop("3", "4"),
                emptySet()
            ),
            form = TodForm(
                maxPassengers = 3,
                maxDateTimes = 2,
                maxDates = 1,
                privacy = null
            ),
            fragmentManager = (LocalContext.current as FragmentActivity).supportFragmentManager,
            onEditDate = { _, _ -> },
            onAddDate = {},
            onDeleteDate = {},
            onTimeSelected = {},
            onPassengersChanged = {},
            onValidate = { }
        )

    }

}
