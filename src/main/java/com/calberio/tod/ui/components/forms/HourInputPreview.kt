/*
 * Renders HourInput with PreviewFragmentManager, the current time as selected date, and a no-op
 * add-hour callback.
 */
package com.calberio.tod.ui.components.forms

import androidx.compose.runtime.Composable
import java.util.Date

private val HourInputPreview: @Composable () -> Unit = {
    HourInput(
        fragmentManager = PreviewFragmentManager,
        selectedDate = Date(),
        onAddHourClicked = {}
    )
}
