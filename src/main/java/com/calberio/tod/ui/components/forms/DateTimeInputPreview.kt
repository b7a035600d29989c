/*
 * Renders DateTimeInput with sample data: two current-time entries, PreviewFragmentManager, no-op
 * callbacks and empty extra-row content.
 */
package com.calberio.tod.ui.components.forms

import androidx.compose.runtime.Composable
import kotlinx.collections.immutable.persistentListOf
import java.util.Date

/**
 * Each Date() here is created afresh whenever this lambda recomposes.
 */
private val DateTimeInputPreview: @Composable () -> Unit = {
    DateTimeInput(
        selectedDateTime = Date(),
        availableDateTimes = persistentListOf(Date(), Date()),
        fragmentManager = PreviewFragmentManager,
        onDateTimePickerDialog = {},
        onItemClick = {},
        maxElements = 3,
        addMoreElementsRowContent = {}
    )
}
