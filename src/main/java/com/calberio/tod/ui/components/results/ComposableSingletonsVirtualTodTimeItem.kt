/*
 * Renders VirtualTodTimeItem for one TimeItem that spans 12:30 to 12:55 UTC, with a click handler
 * that does nothing.
 */
package com.calberio.tod.ui.components.results

import androidx.compose.runtime.Composable
import com.calberio.model.core.data.tod.TodBookableTimesheetItem
import app.util.parseIsoZulu as toDateFromIso8601

// Preview content for VirtualTodTimeItem.
object ComposableSingletonsVirtualTodTimeItem {
    /**
     * Both strings go through parseIsoZulu, and !! throws if either parse returns null.
     */
    internal val lambda1: @Composable () -> Unit = {
        VirtualTodTimeItem(
            time = TodBookableTimesheetItem.TimeItem(
                id = 1,
                startDate = "2023-06-01T12:30:00Z".toDateFromIso8601()!!,
                startEndDate = "2023-06-01T12:55:00Z".toDateFromIso8601()!!
            ),
            onTimeClick = {}
        )
    }
}
