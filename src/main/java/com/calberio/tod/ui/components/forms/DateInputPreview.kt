/*
 * Renders DateInput with sample data: two current-time entries, PreviewFragmentManager, no-op
 * callbacks and empty extra-row content.
 */
package com.calberio.tod.ui.components.forms

import androidx.compose.runtime.Composable
import kotlinx.collections.immutable.persistentListOf
import java.util.Date

/**
 * Each Date() here is evaluated again whenever this lambda recomposes.
 */
private val DateInputPreview: @Composable () -> Unit = {
    DateInput(
        selectedDate = Date(),
        availableDates = persistentListOf(Date(), Date()),
        fragmentManager = PreviewFragmentManager,
        onDatePickerDialog = {},
        onItemClick = {},
        maxElements = 3,
        addMoreElementsRowContent = {}
    )
}
