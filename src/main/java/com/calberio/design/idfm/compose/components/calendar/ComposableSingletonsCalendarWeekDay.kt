/*
 * Holds one composable lambda that renders CalendarWeekDay for Monday only.
 */
package com.calberio.design.idfm.compose.components.calendar

import androidx.compose.runtime.Composable
import java.time.DayOfWeek

internal object ComposableSingletonsCalendarWeekDayKt {
    internal val lambda_1: @Composable () -> Unit = {
        CalendarWeekDay(DayOfWeek.MONDAY)
    }
}
