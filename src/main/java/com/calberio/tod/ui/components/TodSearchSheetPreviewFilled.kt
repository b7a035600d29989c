/*
 * Renders TodSearchSheet in a TodSearch state, with a form set to timeIndex 3 and two passengers;
 * all six callbacks are no-ops.
 */
package com.calberio.tod.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.calberio.model.core.data.place.Poi
import com.calberio.model.maas.data.tod.TodForm
import com.calberio.tod.data.TodState
import com.`is`.android.sharedextensions.CalendarType
import com.`is`.android.sharedextensions.add

import java.util.Date

import kotlinx.collections.immutable.persistentListOf

@Preview
@Composable
private fun TodSearchSheetPreviewFilled() {
    // Both timesheet dates are read from the clock on each render, so the times shown shift
    // between renders.
    TodSearchSheet(
        state = TodState.TodSearch(
            from = Poi("from", "from", 40.2, 40.2),
            to = Poi("to", "to", 40.4, 40.4),
            timeSheet = persistentListOf(Date(), Date().add(CalendarType.HOUR_OF_DAY, 1))
        ),
        form = TodForm(timeIndex = 3, passengers = 2),
        parentFragmentManager = PreviewFragmentManager,
        { _, _ -> },
        {},
        {},
        {},
        {}
    ) {}
}
