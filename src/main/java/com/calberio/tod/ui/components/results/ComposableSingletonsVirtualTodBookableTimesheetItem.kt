/*
 * Builds TodBookableTimesheetItem samples and passes each one to VirtualTodBookableTimesheetItem:
 * one sample has two time slots and the other has an empty list. Times are parsed from ISO-8601
 * UTC strings through the aliased parseIsoZulu import.
 */
package com.calberio.tod.ui.components.results

import androidx.compose.runtime.Composable
import com.calberio.model.core.data.tod.TodBookableTimesheetItem
import app.util.parseIsoZulu as toDateFromIso8601
import java.util.Date

// Preview content for VirtualTodBookableTimesheetItem, with and without time items.
object ComposableSingletonsVirtualTodBookableTimesheetItem {
    /**
     * The two slots, with ids 1 and 2, each span 25 minutes (for example 12:30 to 12:55 UTC) and
     * start one hour apart. Each !! throws during composition if a string fails to parse.
     */
    internal val lambda1: @Composable () -> Unit = {
        VirtualTodBookableTimesheetItem(
            bookableTimesheet = TodBookableTimesheetItem(
                serviceDate = Date(),
                timeList = listOf(
                    TodBookableTimesheetItem.TimeItem(
                        id = 1,
                        startDate = "2023-06-01T12:30:00Z".toDateFromIso8601()!!,
                        startEndDate = "2023-06-01T12:55:00Z".toDateFromIso8601()!!
                    ), TodBookableTimesheetItem.TimeItem(
                        id = 2,
                        startDate = "2023-06-01T13:30:00Z".toDateFromIso8601()!!,
                        startEndDate = "2023-06-01T13:55:00Z".toDateFromIso8601()!!
                    )
                )
            ),
            onTimeItemAction = { _, _ -> }
        )
    }

    /**
     * The empty timeList exercises the component with no slots, while serviceDate still takes the
     * current time.
     */
    internal val lambda2: @Composable () -> Unit = {
        VirtualTodBookableTimesheetItem(
            bookableTimesheet = TodBookableTimesheetItem(
                serviceDate = Date(),
                timeList = listOf()
            ),
            onTimeItemAction = { _, _ -> }
        )
    }
}
