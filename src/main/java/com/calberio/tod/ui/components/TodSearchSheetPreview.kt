/*
 * Holds a composable that renders TodSearchSheet in a search state with sample endpoints and two
 * passengers. It passes PreviewFragmentManager as the parent fragment manager and six no-op
 * callbacks.
 */
package com.calberio.tod.ui.components

import androidx.compose.runtime.Composable

import com.calberio.model.core.data.place.Poi
import com.calberio.model.maas.data.tod.TodForm
import com.calberio.tod.data.TodState
import com.`is`.android.sharedextensions.CalendarType
import com.`is`.android.sharedextensions.add

import java.util.Date

import kotlinx.collections.immutable.persistentListOf

/**
 * The timesheet pairs the current time with the result of add(CalendarType.HOUR_OF_DAY, 1), and
 * both are evaluated on each run. TodForm gets 2 as its first positional argument.
 */
private val TodSearchSheetPreview: @Composable () -> Unit = {
    TodSearchSheet(
        state = TodState.TodSearch(
            from = Poi("from", "from", 40.2, 40.2),
            to = Poi("to", "to", 40.4, 40.4),
            timeSheet = persistentListOf(Date(), Date().add(CalendarType.HOUR_OF_DAY, 1))
        ),
        form = TodForm(2, passengers = 2),
        parentFragmentManager = PreviewFragmentManager,
        { _, _ -> },
        {},
        {},
        {},
        {}
    ) {}
}
