/*
 * Shows the on-demand trip booking results as one scrolling list: a header with the start and end
 * place names and the passengers, one row per bookable timesheet, then a validate button. All data
 * comes from a TodState.TodBook, and the composable keeps no state of its own beyond a cached list
 * of selected times. Taps on a time are sent to onSelectItem with an Int and a Date. A changed
 * selection shows up only when the caller passes in a new state.
 */
package com.calberio.tod.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import design.compose.common.LoadableButton
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.primaryAction
import com.calberio.tod.R
import com.calberio.tod.data.TodState
import com.calberio.tod.ui.components.results.TodResultHeader
import com.calberio.tod.ui.components.results.VirtualTodBookableTimesheetItem

import java.util.Date

@Composable
fun VirtualTodResultsSheet(
    state: TodState.TodBook,
    onValidate: () -> Unit,
    onRecapClick: () -> Unit,
    onSelectItem: (Int, Date) -> Unit,
    modifier: Modifier = Modifier
) {
    val bookableTimesheet = state.bookableTimesheet
    // Times selected across all timesheets
    val validatedTimes = remember(bookableTimesheet) {
        state.bookableTimesheet.map { it.times.filter { time -> time.isSelected } }.flatten()
    }
    LazyColumn(
        modifier = modifier.fillMaxWidth()
    ) {
        // Fixed string keys keep the header and the button separate from the timesheet rows, which
        // are keyed by id.
        item("tod_header") {
            TodResultHeader(
                startAddress = state.from.name,
                endAddress = state.to.name,
                passengers = state.passengers,
                onRecapClick = onRecapClick
            ) {
                Text(text = stringResource(R.string.tod_results_title))
            }
        }

        // Lazy list keys must be unique, so two timesheets with the same id would make Compose
        // throw.
        items(
            items = state.bookableTimesheet,
            key = { it.id }
        ) {
            VirtualTodBookableTimesheetItem(it, onSelectItem = onSelectItem)
        }

        item("book_button") {
            // The button is enabled only when at least one time is selected in any timesheet, and
            // it shows its loading state from state.isLoading.
            LoadableButton(
                loading = state.isLoading,
                onClick = onValidate,
                modifier = Modifier
                    .padding(start = 24.dp, end = 24.dp, bottom = 16.dp)
                    .primaryAction(),
                false,
                enabled = validatedTimes.isNotEmpty(),
                shape = MaterialTheme.shapes.large,
            ) {
                Text(text = stringResource(R.string.validate))
            }
        }
    }
}

@Preview
@Composable
private fun VirtualTodResultsSheetPreview() {
    PreviewInstantTheme {
        VirtualTodResultsSheet(
            state = TodState.TodBook(
                from = Place("", "Domarin", PlaceType.poi, ""),
                to = Place("", "Decines Charpieu", PlaceType.poi, ""),
                passengers = Passengers(3, listOf(bike, handicap, dog)),
                bookableTimesheet = listOf(
                    makeTodBookableTimesheetVirtual(
                        (0..9).map {
                            // Selecting the first time in each timesheet shows the button enabled.
                            // getOrNull(0) skips the toggle when the list is empty.
                            makeTodBookableTime(it, Operator(String(), String(), Color(0xFF000000)))
                        }.also { it.getOrNull(0)?.toggle() }
                    ),
                    makeTodBookableTimesheetVirtual(
                        (0..3).map {
                            makeTodBookableTime(it, Operator(String(), String(), Color(0xFF000000)))
                        }.also { it.getOrNull(0)?.toggle() }
                    ),
                    makeTodBookableTimesheetVirtual(
                        (0..3).map {
                            makeTodBookableTime(it, Operator(String(), String(), Color(0xFF000000)))
                        }.also { it.getOrNull(0)?.toggle() }
                    ),
                ),
            ),
            onValidate = {},
            onRecapClick = {},
            onSelectItem = { _, _ -> },
        )
    }
}
