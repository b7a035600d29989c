/*
 * Renders Calendar with its selection kept in remembered state, starting as a one-element list
 * holding the current instant, and one allowed range built from the current date with add. The
 * remembered onSelectDay handler stays current because it reads and writes that state through its
 * delegate, and each tap swaps in a new immutable list, which triggers recomposition.
 */
package com.calberio.design.idfm.compose.components.calendar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.`is`.android.sharedextensions.CalendarType
import com.`is`.android.sharedextensions.add
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import java.util.Date

internal object ComposableSingletonsCalendarKt {
    internal val lambda_1: @Composable () -> Unit = {
        var selectedDates by remember { mutableStateOf(listOf(Date()).toImmutableList()) }
        Calendar(
            selectedDates,
            Date(),
            allowedDateRanges = persistentListOf(
                Date().add(CalendarType.DATE, -1) to Date().add(CalendarType.MONTH, 3)
            ),
            onSelectDay = remember {
                { selectedDay: Date ->
                    // Toggles the tapped day in the selection
                    selectedDates = if (selectedDates.contains(selectedDay)) {
                        // Date equality compares exact milliseconds, so only an identical instant
                        // is removed.
                        selectedDates.filter { it != selectedDay }
                    } else {
                        selectedDates + selectedDay
                    }.toImmutableList()
                }
            },
        )
    }
}
